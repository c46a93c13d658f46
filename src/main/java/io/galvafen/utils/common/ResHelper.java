/*
 * Resolves string, dimension, drawable and color resources through BaseApp.me(), so callers need
 * no Context of their own.
 */
package io.galvafen.utils.common;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import io.galvafen.library.BaseApp;

/**
 * 从应用资源读取字符串、尺寸、颜色、图片（不需要界面）
 */
public class ResHelper {

    public static String getString(@StringRes int resId) {
        return BaseApp.me().getString(resId);
    }

    public static String getString(@StringRes int resId, Object... args) {
        // The resource is used as a format pattern; for example "%1$d items" with 3 gives "3
        // items".
        return BaseApp.me().getString(resId, args);
    }

    public static int getDimensionPixelOffsets(@DimenRes int resId) {
        // A pixel offset truncates the scaled value toward zero, so 10.7px becomes 10.
        return BaseApp.me().getResources().getDimensionPixelOffset(resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(BaseApp.me(), resId);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(BaseApp.me(), resId);
    }
}
