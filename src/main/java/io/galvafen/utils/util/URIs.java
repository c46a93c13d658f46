/*
 * Builds android.resource URIs. The resource ID goes in as a decimal number, not as the resource
 * name.
 */
package io.galvafen.utils.util;

import android.content.ContentResolver;
import android.content.Context;
import android.support.annotation.DrawableRes;

/**
 * Uri工具
 */
public class URIs {

    /**
     * android.resource://包名/资源ID，可作为图片地址交给图片加载
     */
    public static String getResourcesUri(Context context, @DrawableRes int resId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
    }
}
