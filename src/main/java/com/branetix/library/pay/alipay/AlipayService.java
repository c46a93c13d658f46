/*
 * Runs one Alipay payment. start hands the order string to the SDK's PayTask on a new
 * single-thread executor, and the result map of payV2 is posted as a message to AlipayHandler,
 * which reports it and stops this service. release cancels the task, detaches the handler's
 * callback and marks the instance spent.
 */
package com.branetix.library.pay.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.branetix.library.pay.core.PayCallback;
import com.branetix.library.pay.core.PayService;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

final class AlipayService implements PayService {
    private String orderInfo;
    private WeakReference<Activity> activityRef;
    private PayCallback callback;
    private AlipayHandler handler;

    /**
     * Once true, start throws, so each instance serves a single payment.
     */
    private boolean released = false;
    private Future task;

    AlipayService(Activity activity, PayCallback callback, String orderInfo) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.handler = new AlipayHandler(this.callback, this);
        this.orderInfo = orderInfo;
    }

    @Override
    public boolean start() {
        if (released) {
            throw new IllegalStateException("IPayService already release, you can not reuse a IPayService");
        }

        // Nothing is launched if the activity has already been garbage collected.
        if (activityRef.get() == null) {
            return false;
        }

        // Calling start again requests cancellation of a still-running earlier task before
        // submitting a new one.
        if (task != null && !task.isDone()) {
            task.cancel(true);
        }

        Runnable r = new Runnable() {
            public void run() {
                PayTask alipay = new PayTask(activityRef.get());
                // payV2 blocks until the payment flow returns its result map, which is why this
                // runs off the calling thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        task = service.submit(r);

        return true;
    }

    @Override
    public void release() {
        synchronized (this) {
            if (task != null) {
                task.cancel(true);
            }

            if (handler != null) {
                // Clearing the handler's callback keeps a result that arrives after release from
                // being reported.
                handler.clearCallback();
                handler = null;
            }

            orderInfo = null;
            callback = null;
            activityRef.clear();
            released = true;
        }
    }

    @Override
    public boolean isReleased() {
        return released;
    }
}
