/*
 * Public entry for a WeChat payment: the constructor rejects a null or empty app id and stores it
 * in WxConfig, and pay registers a service through PayManager and starts it.
 */
package com.branetix.library.pay.wxpay;

import android.app.Activity;

import com.branetix.library.pay.core.PayCallback;
import com.branetix.library.pay.core.PayManager;

public class WxPayLauncher {
    public WxPayLauncher(String appId) {
        if (appId == null || appId.equals("")) {
            throw new IllegalArgumentException("No wechat app id registered in GGPay");
        }
        WxConfig.setAppId(appId);
    }

    public void pay(Activity activity, PayCallback callback, WXPayData data) {
        PayManager
                .startService(
                        new WxPayServiceFactory(
                                activity, callback, data))
                .start();
    }
}
