/*
 * Turns the message posted by AlipayService's worker thread into a PayResult, on the thread whose
 * Looper created this handler. It reports the result to the PayCallback as success, cancel or
 * failure, then stops the owning service through PayManager. The service is held weakly so a
 * pending message does not keep it alive. The callback is dropped after one report, or when the
 * service calls clearCallback.
 */
package com.branetix.library.pay.alipay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.branetix.library.pay.core.PayCallback;
import com.branetix.library.pay.core.PayManager;
import com.branetix.library.pay.core.PayResult;
import com.branetix.library.pay.core.PayService;

import java.lang.ref.WeakReference;

final class AlipayHandler extends Handler {
    private WeakReference<PayService> serviceRef;
    private PayCallback callback;

    AlipayHandler(PayCallback callback, PayService service) {
        this.callback = callback;
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what == 1 is handled, which is the code AlipayService sets on the message carrying
        // the SDK's result map.
        if (msg.what == 1) {

            //封装SDK返回数据
            PayResult result = new PayResult();
            AlipayResultParser payResult = new AlipayResultParser(msg.obj.toString());
            String status = payResult.getResultStatus();
            result.payType = "alipay";
            result.result = payResult.getResult();
            result.code = status;
            result.message = payResult.getMessage();

            Log.e("TAG", "handleMessage:payStatus: " + status);
            Log.e("TAG", "handleMessage: " + msg.obj.toString());

            // A null callback means the service was released or a result was already delivered, so
            // the service is only stopped and nothing is reported.
            if (callback == null) {
                PayService service = serviceRef.get();
                if (service != null) {
                    PayManager.stopService(service);
                }
                return;
            }

            //支付成功
            if (statusMatches(status, "9000")) {
                callback.onSuccess(result);
            }

            //支付取消
            else if (statusMatches(status, "6001")) {
                callback.onCancel(result);
            }

            //支付失败
            else {
                // Any other status, including null, is reported as a failure.
                callback.onFailure(result);
            }

            // Clearing the callback first means a later message only stops the service and cannot
            // report twice.
            callback = null;
            PayService service = serviceRef.get();
            if (service != null) {
                PayManager.stopService(service);
            }
        }
    }

    /**
     * Null-safe equality, so a missing status falls through to failure instead of throwing.
     */
    private boolean statusMatches(String status, String targetCode) {
        return status != null && targetCode != null && status.equals(targetCode);
    }

    void clearCallback() {
        callback = null;
    }
}
