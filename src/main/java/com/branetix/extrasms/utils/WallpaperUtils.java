/*
 * Sets the device wallpaper either from an image URL or from a video path. An image is loaded as a
 * Bitmap through PhotoLoader and applied with WallpaperManager once it is ready, while a video
 * path is handed to VideoWallpaperService. The image case is asynchronous: setWallpaperFromUrl
 * returns before the image arrives.
 */
package com.branetix.extrasms.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;

import io.galvafen.library.core.image.PhotoLoader;

import java.io.IOException;

public class WallpaperUtils {
    public static void setWallpaperFromUrl(final Context context, String url) {
        PhotoLoader.loadImageAsBitmap(context, url, null, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                applyBitmap(resource, transition);
            }

            // WallpaperManager gets the application context, while the toast string comes from the
            // caller's context; an IOException from setBitmap is only printed, so no success toast
            // appears and no failure is shown.
            public void applyBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    WallpaperManager.getInstance(AppContext.getInstance()).setBitmap(resource);
                    ToastUtils.showSuccess(context.getString(R.string.set_wallpaper_success));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clearing the old wallpaper, saving the path and opening the picker all happen in
     * VideoWallpaperService.setLiveWallpaper.
     */
    public static void setLiveWallpaper(Context context, String path) {
        VideoWallpaperService.setLiveWallpaper(context, path);
    }
}
