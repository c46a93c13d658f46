/*
 * Handles one payment attempt. start builds a PayReq from the data, registers this service for
 * application-wide activity callbacks and sends the request; the outcome arrives later in
 * onActivityDestroyed. Every ending goes through finish, which calls exactly one callback method,
 * stops the service in PayManager and releases it, after which the service can't start again.
 */
package com.branetix.library.pay.wxpay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.branetix.library.pay.core.PayCallback;
import com.branetix.library.pay.core.PayManager;
import com.branetix.library.pay.core.PayResult;
import com.branetix.library.pay.core.PayService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

/**
 * Single-use WeChat payment: sends the PayReq through the WeChat SDK, then waits for the pay
 * result screen (a WXPayBaseActivity) to close and reads the "wxpay_result" and "wxpay_extra" it
 * put into its intent. When WeChat cannot take the request the payment fails at once.
 */
final class WxPayService implements PayService, Application.ActivityLifecycleCallbacks {
    /**
     * Held weakly, so the caller's screen can be collected while the payment waits; start returns
     * false when the screen is already gone.
     */
    private WeakReference<Activity> activityRef;
    private PayCallback callback;
    private WXPayData payData;
    private Application application;

    /**
     * Set only by release; once it is true, start throws.
     */
    private boolean released = false;

    WxPayService(Activity activity, PayCallback callback, WXPayData data) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.payData = data;
    }

    @Override
    public boolean start() {
        if (released) {
            throw new IllegalStateException("IPayService already release, you can not reuse a IPayService");
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            // Nothing has been registered at this point, so returning here leaves no lifecycle
            // listener behind.
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WxConfig.getAppId());
        api.registerApp(WxConfig.getAppId());
        PayReq req = new PayReq();
        // Without data, the request goes out with its fields unset.
        if (payData != null) {
            req.appId = payData.getAppId();
            req.partnerId = payData.getPartnerId();
            req.prepayId = payData.getPrepayId();
            req.packageValue = payData.getPackageValue();
            req.nonceStr = payData.getNonceStr();
            req.timeStamp = payData.getTimeStamp();
            req.sign = payData.getSign();
        }
        application = activity.getApplication();
        // Registered before the request is sent, so the listener is in place before the pay result
        // screen can appear.
        application.registerActivityLifecycleCallbacks(this);
        // When WeChat isn't installed, sendReq is not tried. Either failure is reported through
        // finish, which releases the service before false is returned.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            finish("code_fail", null);
            return false;
        }
        return true;
    }

    /**
     * code_success reports success, code_cancel a cancel, anything else a failure; then the
     * service stops.
     */
    private void finish(String code, PayResult result) {
        // Read into a local first, because release, called at the end, clears the field.
        PayCallback callback = this.callback;
        if (result == null) {
            result = new PayResult();
            result.payType = "wxpay";
            // When the screen supplied no result, a placeholder with code "-1" is reported
            // instead.
            result.code = "-1";
        }
        if (callback != null) {
            if ("code_success".equals(code)) {
                callback.onSuccess(result);
            } else if ("code_cancel".equals(code)) {
                callback.onCancel(result);
            } else {
                callback.onFailure(result);
            }
        }
        PayManager.stopService(this);
        release();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only a destroyed pay result screen that carries a result counts. Other activities
        // closing, and a result screen without the extra, are ignored.
        if (activity instanceof WXPayBaseActivity && activity.getIntent().hasExtra("wxpay_result")) {
            finish(activity.getIntent().getStringExtra("wxpay_result"),
                    (PayResult) activity.getIntent().getParcelableExtra("wxpay_extra"));
        }
    }

    @Override
    public void release() {
        synchronized (this) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
                application = null;
            }
            payData = null;
            callback = null;
            // Only the weak reference is cleared; the activity itself is untouched.
            activityRef.clear();
            released = true;
        }
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    /**
     * The remaining lifecycle callbacks have nothing to do and are left empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
