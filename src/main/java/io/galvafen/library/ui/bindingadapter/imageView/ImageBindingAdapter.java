/*
 * Static setters that load an image into an ImageView through PhotoLoader, using the view's own
 * context, or set a drawable resource directly.
 */
package io.galvafen.library.ui.bindingadapter.imageView;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import io.galvafen.library.core.image.PhotoLoader;

/**
 * ImageView的绑定方法，图片由PhotoLoader加载
 */
public class ImageBindingAdapter {

    public static void onBindImageUrl(ImageView view, String url, Drawable placeholder, Float sizeMultiplier, PhotoLoader.GlideTargetListener listener) {
        // The URL, placeholder, size multiplier and listener are all passed on as they are.
        PhotoLoader.displayImage(view.getContext(), view, url, placeholder, sizeMultiplier, listener);
    }

    public static void onBindImageUrl(ImageView view, Drawable image, Drawable placeholder) {
        PhotoLoader.displayImage(view.getContext(), view, image, placeholder);
    }

    public static void onBindCircleImage(ImageView view, String url, Drawable placeholder) {
        // Same as the URL form, but through PhotoLoader's circle display call.
        PhotoLoader.displayCircleImage(view.getContext(), view, url, placeholder);
    }

    public static void onBindImageDrawableRes(ImageView view, int resId) {
        // Loads the resource synchronously without PhotoLoader.
        view.setImageResource(resId);
    }
}
