/*
 * Holds a WeChat payment's activity, callback and WXPayData until PayManager calls createService,
 * then builds a WxPayService from them. The activity is held weakly, so if it was collected first
 * the service receives null.
 */
package com.branetix.library.pay.wxpay;

import android.app.Activity;

import com.branetix.library.pay.core.PayCallback;
import com.branetix.library.pay.core.PayService;
import com.branetix.library.pay.core.PayServiceFactory;

import java.lang.ref.WeakReference;

class WxPayServiceFactory implements PayServiceFactory {

    private PayCallback callback;
    private WXPayData payData;
    private WeakReference<Activity> activityRef;

    WxPayServiceFactory(Activity activity, PayCallback callback, WXPayData data) {
        this.payData = data;
        this.callback = callback;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public PayService createService() {
        return new WxPayService(activityRef.get(), callback, payData);
    }

}
