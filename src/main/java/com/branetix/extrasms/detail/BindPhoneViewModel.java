/*
 * Runs a phone-binding screen drawn over a blurred snapshot of the activity returned by
 * AppManager.beforeActivity(). The layout binds phone and verifyCode. The request-code click
 * checks the number with Regs.isMobile and asks UserRepository to send an SMS code; when that
 * completes, a 60-step countdown rewrites countdownText and canResend once per second. The submit
 * click needs a mobile number and a non-empty code before it calls bindPhone; on completion it
 * refreshes the user profile and finishes the activity with RESULT_OK. Each request shows a
 * loading indicator, hidden on completion or error, and all three streams are bound to this view
 * model's lifecycle.
 */
package com.branetix.extrasms.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.databinding.ItemBaseBinding2;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.utils.BlurUtils;

import io.galvafen.library.AppManager;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelActivity;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.LoadingHelper;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.Regs;
import io.galvafen.utils.util.Strings;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public class BindPhoneViewModel extends BaseViewModel<ActivityInterface<ItemBaseBinding2>> {
    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> verifyCode = new ObservableField<>("");
    /**
     * Starts as the get-code label; only startCountdown overwrites it.
     */
    public ObservableField<String> countdownText = new ObservableField<>(ResHelper.getString(R.string.str_get_verify_code));
    public ObservableBoolean canResend = new ObservableBoolean(false);

    @Override
    public void onViewAttached(View view) {
        // Runs on attach because it sets the background of this view model's root view.
        showBlurredBackground();
    }

    public void onRequestCodeClick() {
        String phone = this.phone.get();
        // An invalid number returns silently, with no request, no loading indicator and no
        // message.
        if (!Regs.isMobile(phone)) {
            return;
        }
        requestVerifyCode(phone);
    }

    public void close() {
        getView().getActivity().finish();
        // Calling overridePendingTransition(0, 0) right after finish() removes the exit animation,
        // so the overlay disappears without a transition.
        getView().getActivity().overridePendingTransition(0, 0);
    }

    public void onSubmitClick() {
        String phone = this.phone.get();
        String verifyCode = this.verifyCode.get();

        // Both checks must pass. An empty code or a number that Regs.isMobile rejects ends the
        // click without feedback.
        boolean canSubmit = Regs.isMobile(phone) && Strings.isNotEmpty(verifyCode);
        if (!canSubmit) {
            return;
        }
        submitBindPhone(phone, verifyCode);
    }

    @SuppressLint("checkResult")
    private void startCountdown() {
        // intervalRange(1, 60, 0, 1, SECONDS) emits 1 through 60, the first value at once and then
        // one per second, so the stream completes after about 59 seconds.
        Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .compose(RxVMLifecycle.bindViewModel(this))
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long delta) throws Exception {
                        // Delta 1 gives 59 seconds left and the count-down label; the last value,
                        // 60, gives 0 and switches to the str_regain label.
                        Long secondsLeft = 60 - delta;
                        if (secondsLeft > 0) {
                            countdownText.set(ResHelper.getString(R.string.str_regain_count_down, String.valueOf(secondsLeft)));
                        } else {
                            countdownText.set(ResHelper.getString(R.string.str_regain));
                        }
                        // canResend is true while 59 down to 1 seconds remain, and it becomes
                        // false on the final tick, when secondsLeft is 0.
                        canResend.set(secondsLeft <= 0 ? false : true);
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
    }

    private void showBlurredBackground() {
        // The result is cast to ViewModelActivity, so it must be one. When it is null, the blur is
        // skipped and the layout's own background stays.
        ViewModelActivity activity = (ViewModelActivity) AppManager.beforeActivity();
        if (activity != null) {
            View snapView = activity.getViewModel().getRootView();
            // The snapshot takes the view's current size, so the view must already be laid out;
            // Bitmap.createBitmap rejects zero width or height. ARGB_4444 stores 2 bytes per
            // pixel.
            Bitmap snapBitmap = Bitmap.createBitmap(snapView.getWidth(), snapView.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(snapBitmap);
            snapView.draw(canvas);
            Bitmap blurBitmap = BlurUtils.blurBitmap(getContext(), snapBitmap);
            // The snapshot is recycled only after the blurred bitmap has been handed to the
            // background drawable.
            getRootView().setBackgroundDrawable(new BitmapDrawable(AppContext.getInstance().getResources(), blurBitmap));
            // clear
            snapBitmap.recycle();
        }
    }

    @SuppressLint("checkResult")
    private void requestVerifyCode(String phone) {
        // The indicator is hidden in doOnError and in doOnComplete, so the flow dismisses it on
        // either outcome.
        LoadingHelper.showMaterLoading(getContext());

        UserRepository.getInstance().sendSmsCode(phone)
                .compose(RxVMLifecycle.bindViewModel(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingHelper.hideMaterLoading();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingHelper.hideMaterLoading();
                        canResend.set(true);
                        // The countdown's first tick fires immediately and overwrites both
                        // countdownText and canResend.
                        startCountdown();
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
    }

    @SuppressLint("checkResult")
    private void submitBindPhone(String phone, String verifyCode) {
        LoadingHelper.showMaterLoading(getContext());

        UserRepository.getInstance().bindPhone(phone, verifyCode)
                .compose(RxVMLifecycle.bindViewModel(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingHelper.hideMaterLoading();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Refreshes the cached profile so it reflects the newly bound phone before
                        // the caller receives RESULT_OK.
                        UserManager.getInstance().refreshProfile();

                        LoadingHelper.hideMaterLoading();
                        // RESULT_OK is set only on this success path. On error the screen stays
                        // open with the indicator hidden.
                        getView().getActivity().setResult(Activity.RESULT_OK);
                        getView().getActivity().finish();
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_bind_phone;
    }
}
