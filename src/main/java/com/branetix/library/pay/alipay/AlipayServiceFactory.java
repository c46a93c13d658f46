/*
 * Holds the arguments of one Alipay payment until PayManager asks for the service, then builds an
 * AlipayService from them. The activity is held weakly; if it was collected first, the service
 * gets null and its start returns false.
 */
package com.branetix.library.pay.alipay;

import android.app.Activity;

import com.branetix.library.pay.core.PayCallback;
import com.branetix.library.pay.core.PayService;
import com.branetix.library.pay.core.PayServiceFactory;

import java.lang.ref.WeakReference;

class AlipayServiceFactory implements PayServiceFactory {
    private String orderInfo;
    private WeakReference<Activity> activityRef;
    private PayCallback callback;

    AlipayServiceFactory(Activity activity, PayCallback callback, String orderInfo) {
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.orderInfo = orderInfo;
    }

    @Override
    public PayService createService() {
        return new AlipayService(activityRef.get(), callback, orderInfo);
    }
}
