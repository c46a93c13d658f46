/*
 * Public entry for an Alipay payment: wraps the activity, callback and order string in a factory,
 * registers the built service with PayManager and starts it at once.
 */
package com.branetix.library.pay.alipay;

import android.app.Activity;

import com.branetix.library.pay.core.PayCallback;
import com.branetix.library.pay.core.PayManager;

public class AlipayLauncher {

    /**
     * @param activity activity
     * @param callback 回调
     * @param orderInfo 订单信息
     */
    public void pay(Activity activity, PayCallback callback, String orderInfo) {
        PayManager
                .startService(
                        new AlipayServiceFactory(
                                activity, callback, orderInfo))
                .start();
    }
}
