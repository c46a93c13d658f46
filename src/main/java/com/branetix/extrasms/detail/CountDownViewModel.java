/*
 * Shows a countdown message that ticks once per second from the given duration down to zero, using
 * the text and confirm action of the message hint view model it extends. The constructor converts
 * milliseconds to whole seconds and starts the timer straight away. Each tick formats the
 * remaining time into one of two string templates, picked by the ad flag. Confirming reaches the
 * parent's confirm and stops the timer only when that flag is on.
 */
package com.branetix.extrasms.detail;

import android.annotation.SuppressLint;

import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.R;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.log.Logger;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public class CountDownViewModel extends MessageHintViewModel {
    private static int SECONDS_PER_HOUR = 60 * 60;
    private static int SECONDS_PER_DAY = 24 * 60 * 60;
    private Boolean showAd = false;

    private long totalSeconds;
    private String title;

    /**
     * The empty hint text passed to the parent is replaced by the first tick, which fires with no
     * delay. The ad flag needs both the caller's request and the stored "show_ad" preference.
     * Because needShowAd is unboxed by the && operator, a null argument throws.
     */
    public CountDownViewModel(String title, long milliSeconds, Boolean needShowAd, Action0 enterAction) {
        super("", enterAction);
        this.totalSeconds = milliSeconds / 1000;
        this.title = title;
        this.showAd = needShowAd && PreferenceStore.getBoolean("show_ad", false);
        startCountDown();
    }


    private Disposable timerDisposable = null;

    @SuppressLint("checkResult")
    private void startCountDown() {
        // intervalRange emits totalSeconds + 1 values counting up from 0, so with 3 seconds the
        // remaining times shown are 3, 2, 1, 0. The lifecycle binding ends the timer together with
        // the view model.
        timerDisposable = Observable.intervalRange(0, totalSeconds + 1, 0L, 1, TimeUnit
                .SECONDS).compose(RxVMLifecycle.bindViewModel(this))
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateText(aLong);
                    }

                    private void updateText(Long aLong) throws Exception {
                        long currentSeconds = totalSeconds - aLong;
                        String msg;
                        if (showAd) {
                            msg = ResHelper.getString(R.string.str_online_time, title,
                                    formatTime(currentSeconds));
                        } else {
                            msg = ResHelper.getString(R.string.str_online_time_no_ad, title,
                                    formatTime(currentSeconds));
                        }
                        Logger.e("CountDown_" + msg);
                        setText(msg);
                    }

                }).subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
    }

    private String formatTime(long currentSeconds) {
        // Hours appear only above one full day, and the hour part is not wrapped at 24: 90000
        // seconds gives "25:00:00". Up to a day, minutes are not wrapped at 60, so 3725 seconds
        // gives "62:05".
        if (currentSeconds > SECONDS_PER_DAY) {
            return new StringBuilder()
                    .append(padTwoDigits(currentSeconds / SECONDS_PER_HOUR))
                    .append(":")
                    .append(padTwoDigits((currentSeconds % SECONDS_PER_HOUR) / 60))
                    .append(":")
                    .append(padTwoDigits(currentSeconds % 60))
                    .toString();
        }
        return new StringBuilder()
                .append(padTwoDigits(currentSeconds / 60))
                .append(":")
                .append(padTwoDigits(currentSeconds % 60))
                .toString();
    }

    private String padTwoDigits(long value) {
        if (value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }


    @Override
    public void onConfirm() {
        if (!showAd) {
            return;
        }
        super.onConfirm();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }
}
