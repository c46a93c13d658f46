/*
 * Share targets shown as menu entries, each with an icon, a title string and a parameter string
 * that getParam returns, such as "qzone" for QZONE. The three getters override MenuItem's methods.
 */
package com.branetix.library.enums;

import com.branetix.library.R;
import com.branetix.menu.MenuItem;

/**
 * 分享款目
 */
public enum ShareType implements MenuItem {
    QQ(R.drawable.ic_share_qq, R.string.share_qq, "qq"),
    QZONE(R.drawable.ic_share_qzone, R.string.share_qzone, "qzone"),
    WECHAT(R.drawable.ic_share_wechat, R.string.share_wechat, "wechat"),
    MOMENT(R.drawable.ic_share_moments, R.string.share_moments, "moments");

    private int iconRes;
    private int titleRes;
    private String parameter;

    ShareType(int iconRes, int titleRes, String parameter) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.parameter = parameter;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public int getTitleRes() {
        return titleRes;
    }

    @Override
    public String getParam() {
        return parameter;
    }
}
