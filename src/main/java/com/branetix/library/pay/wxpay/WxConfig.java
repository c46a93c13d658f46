/*
 * Process-wide static holder for the WeChat app id, set by WxPayLauncher and read by
 * WXPayBaseActivity.
 */
package com.branetix.library.pay.wxpay;

class WxConfig {
    private static String appId;

    public static void setAppId(String appId) {
        WxConfig.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }

}
