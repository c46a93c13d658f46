/*
 * Login options shown as menu entries, each with a background drawable, an icon, a title string
 * and a parameter string. LoginPayManager.login matches QQ and WECHAT by identity to pick the
 * ShareSDK platform.
 */
package com.branetix.library.enums;

import com.branetix.library.R;
import com.branetix.menu.MenuMarker;

/**
 * 登录类型
 */
public enum LoginType implements MenuMarker {
    QQ(R.drawable.ripple_oval_f5a623, R.drawable.ic_qq_, R.string.qq, "qq"),
    WECHAT(R.drawable.ripple_oval_63b10d, R.drawable.ic_wechat_, R.string.wechat, "wechat");

    private int backgroundRes;
    private int iconRes;
    private int titleRes;
    /**
     * The value getParam returns, for example "qq" for QQ.
     */
    private String param;

    LoginType(int backgroundRes, int iconRes, int titleRes, String param) {
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.param = param;
    }

    public int getBackgroundRes() {
        return backgroundRes;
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
