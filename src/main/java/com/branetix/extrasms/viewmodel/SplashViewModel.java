/*
 * Starts a main-thread timer when the view attaches. When the timer fires, it launches the start
 * screen and finishes the splash activity.
 */
package com.branetix.extrasms.viewmodel;

import android.view.View;

import com.branetix.extrasms.view.activity.StartActivity;

import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxVMLifecycle;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Shows the splash for a moment, then opens the start screen and closes itself. Opened from a
 * notification ("isNotificationOpen"), it goes on at once.
 */
public class SplashViewModel extends FrameViewModel {

    @Override
    public void onViewAttached(View view) {
        // For example, a notification launch gives 0 ms, so the timer fires at once, while a
        // normal launch waits 1000 ms.
        long delay = getView().getActivity().getIntent().getBooleanExtra("isNotificationOpen", false) ? 0 : 1000;
        Observable.timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxVMLifecycle.bindViewModel(this))
                .subscribe(t -> {
                    StartActivity.launch(getContext());
                    getView().getActivity().finish();
                }, RxActions.printThrowable());
    }
}
