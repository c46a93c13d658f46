package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;

/**
 * Part of the RxPermissions stand-in (see {@link RxPermissions}): a view-less fragment that makes
 * the runtime request for an activity and runs the given callback when Android answers. It is
 * added under {@link #TAG} while the request is open.
 */
public class RxPermissionsFragment extends Fragment {
    public static final String TAG = "RxPermissions";
    private Runnable onAnswer;

    static void request(Activity activity, String[] permissions, Runnable onAnswer) {
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fragment.onAnswer = onAnswer;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(permissions, 42);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (onAnswer != null) {
            onAnswer.run();
        }
    }
}
