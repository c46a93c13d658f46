/*
 * Payment options shown as menu entries, each with an icon, a title and a parameter string such as
 * "wechat_app". LoginPayManager.pay compares its argument with WECHAT and ALIPAY to choose a
 * launcher.
 */
package com.branetix.library.enums;

import com.branetix.library.R;
import com.branetix.menu.MenuMarkerB;

/**
 * 支付方式
 */
public enum PayMethod implements MenuMarkerB {
    WECHAT(R.drawable.ic_wechat_pay, R.string.wechat, "wechat_app"),
    ALIPAY(R.drawable.ic_alipay, R.string.alipay, "alipay_app");

    private int iconRes;
    private int titleRes;
    private String param;

    PayMethod(int iconRes, int titleRes, String param) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.param = param;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getParam() {
        return param;
    }
}
