/*
 * Reads display metrics and package info from the given Context.
 */
package io.galvafen.utils.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 系统信息：屏幕尺寸、单位换算、版本名
 */
public class Systems {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Example: density 1.5 and 3dp give 4.5, which Math.round makes 5; density 2.0 and 4.5dp
        // give 9.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The manifest's versionName, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when the manifest omits it, so it gets the same fallback as
            // a failed lookup.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
