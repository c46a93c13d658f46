/*
 * Starts an intent from a view-less fragment added to the activity and emits the result through an
 * Observable. Each subscription adds a new ResultFragment that holds the intent and emitter; its
 * onCreate starts the activity, and onActivityResult emits one ActivityResult, completes, then
 * removes the fragment. Nothing starts before subscribe, so an Observable with no subscriber
 * launches nothing, and each extra subscriber launches the intent again.
 */
package io.galvafen.library.rx;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 以Observable的形式启动Activity并取得结果：订阅时启动，结果返回时发出一次后结束
 */
public class RxActivityResult {

    /**
     * One fixed code is enough because each fragment handles only the request it started itself;
     * results with other codes are ignored.
     */
    private static final int REQUEST_CODE = 0x5253;

    public static Observable<ActivityResult> startIntent(final Activity activity, final Intent intent) {
        return Observable.create(new ObservableOnSubscribe<ActivityResult>() {
            @Override
            public void subscribe(ObservableEmitter<ActivityResult> emitter) {
                ResultFragment fragment = new ResultFragment();
                fragment.intent = intent;
                fragment.emitter = emitter;
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state.
                activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
            }
        });
    }

    /**
     * A fragment without a view that starts the intent and receives the result for the activity.
     */
    public static class ResultFragment extends Fragment {
        /**
         * Plain fields, not arguments: after the fragment is recreated from saved state both are
         * null, so nothing is started or emitted, yet the fragment still removes itself on a
         * result.
         */
        Intent intent;
        ObservableEmitter<ActivityResult> emitter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Skipped on recreation so a restored fragment does not launch the intent a second
            // time.
            if (savedInstanceState == null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                if (emitter != null) {
                    emitter.onNext(new ActivityResult(resultCode, data));
                    emitter.onComplete();
                }
                // Removal happens for every result with this code, even when no emitter is
                // present, so the fragment never stays attached after its answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
