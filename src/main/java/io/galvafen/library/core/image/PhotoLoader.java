/*
 * Static helpers that load images through Glide into an ImageView or into a caller's Target. Most
 * paths build options with getLoadOptions, which sets the placeholder, error drawable, size
 * multiplier and resource disk caching. They then pass those options to the four-argument
 * displayImage or to an inline Glide chain. The circle, rounded and blur variants put a bitmap
 * transformation on top of those options. One displayImage overload forwards target callbacks to a
 * GlideTargetListener, and recycleBitmap frees the drawing-cache bitmap of a view.
 */
package io.galvafen.library.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import io.galvafen.library.R;
import io.galvafen.utils.common.ResHelper;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 加载图片Manager
 */

public class PhotoLoader {
    private static final int DEFAULT_HOLDER = R.color.color_312c43;
    /**
     * One lazily created instance shared by every caller of the two-argument getLoadOptions; each
     * such call rewrites its placeholder, error drawable and multiplier.
     */
    private static RequestOptions mOptions = null;


    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static RequestOptions getOptions() {
        if (mOptions == null) {
            mOptions = new RequestOptions();
        }
        return mOptions;
    }

    /**
     * 默认配置
     */
    public static RequestOptions getLoadOptions(Drawable holder, Float sizeMultiplier) {

        return getLoadOptions(getOptions(), holder, sizeMultiplier);

    }

    public static RequestOptions getLoadOptions(RequestOptions options, Drawable holder, Float sizeMultiplier) {
        // The results of the chained calls are discarded and options itself is returned, so the
        // settings take effect only because these calls change the passed object in place. A null
        // holder falls back to DEFAULT_HOLDER, resolved through ResHelper, for both the
        // placeholder and the error drawable. A null multiplier becomes 1.0f, which is full size;
        // 0.5f would load at half the target dimensions. RESOURCE caches only the decoded,
        // transformed result on disk.
        options.placeholder(holder == null ? ResHelper.getDrawable(DEFAULT_HOLDER) : holder)
                .error(holder == null ? ResHelper.getDrawable(DEFAULT_HOLDER) : holder)
                .sizeMultiplier(sizeMultiplier == null ? 1.0f : sizeMultiplier)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        return options;
    }

    public static void displayImage(Context context, ImageView imageView, Bitmap url, Drawable holder) {
        // Delegates with a multiplier of 1.0f, so the image loads at the view's full size.
        displayImage(context, imageView, url, holder, 1.0f);
    }

    public static void displayImage(Context context, ImageView imageView, Bitmap url, Drawable holder, Float sizeMultiplier) {

        RequestOptions options = getLoadOptions(holder, sizeMultiplier);
        displayImage(context, imageView, options, url);
    }

    public static void displayImage(Context context, ImageView imageView, RequestOptions options, Object model) {

        // Ties the request to the lifecycle of context. The model may be any type Glide can load,
        // such as a String, Bitmap or resource id.
        Glide.with(context).load(model)
                .apply(options)
                .into(imageView);

    }

    public static void displayImage(Context context, ImageView imageView, Drawable drawable, Drawable holder) {

        // Always loads at full size, and builds the chain inline instead of delegating to the
        // four-argument overload.
        RequestOptions options = getLoadOptions(holder, 1.0f);
        Glide.with(context).load(drawable)
                .apply(options)
                .into(imageView);

    }


    public static void displayImage(Context context, ImageView imageView, String url, Drawable holder) {
        displayImage(context, imageView, url, holder, 1.0f);
    }

    public static void displayImage(Context context, ImageView imageView, String url, Drawable holder, Float sizeMultiplier) {
        RequestOptions options = getLoadOptions(holder, sizeMultiplier);
        displayImage(context, imageView, options, url);


    }

    public static void displayImage(Context context, ImageView imageView, @DrawableRes int res, Drawable holder, Float sizeMultiplier) {
        RequestOptions options = getLoadOptions(holder, sizeMultiplier);
        // The int is boxed to Integer and loaded through the Object overload.
        displayImage(context, imageView, options, res);

    }

    public static void displayImage(Context context, ImageView imageView, @DrawableRes int res, Drawable holder) {
        displayImage(context, imageView, res, holder, 1.0f);

    }

    public static void displayImage(Context context, ImageView imageView, String url, Drawable holder, Float sizeMultiplier,GlideTargetListener targetListener) {
        RequestOptions options = getLoadOptions(holder, sizeMultiplier);
        // The argument order differs in the listener variant: options come before the view.
        displayImage(context,options,imageView,url,targetListener);


    }

    /**
     * BitmapImageViewTarget 实现可以参照DrawableImageViewTarget
     */
    public static void displayImage(final Context context, RequestOptions options, ImageView imageView, String url, final GlideTargetListener targetListener) {
        // Uses an anonymous DrawableImageViewTarget, so the superclass still sets the view. Each
        // override runs the default behaviour first and then forwards to targetListener when it is
        // non-null.
        Glide.with(context)
                .load(url)
                .apply(options)
            .into(new DrawableImageViewTarget(imageView) {
                @Override
                    protected void setResource(@Nullable Drawable resource) {
                        super.setResource(resource);
                        if (targetListener!=null)
                        targetListener.setResource(resource);
                    }

                @Override
                public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    super.onResourceReady(resource, transition);
                    if (targetListener!=null)
                        targetListener.onResourceReady(resource,transition);

                }

                @Override
                public void onStart() {
                    super.onStart();
                    if (targetListener!=null)
                        targetListener.onStart();
                }

                @Override
                public void onStop() {
                    super.onStop();
                    if (targetListener!=null)
                        targetListener.onStop();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Reports the failure without the error drawable; the superclass still shows
                    // that drawable in the view.
                    super.onLoadFailed(errorDrawable);
                    if (targetListener!=null)
                        targetListener.onFailed();
                }
            });


    }

    public static void loadImageAsBitmap(Context context, String url, Drawable holder, Target<Bitmap> target) {

        // Decodes to a Bitmap and delivers it to the caller's target instead of a view.
        RequestOptions options = PhotoLoader.getLoadOptions(holder, 1.0f);

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(target);


    }

    public static void displayCircleImage(Context context, ImageView imageView, String url, Drawable holder) {
        // The circle crop is set first, and the default load options are then merged into that new
        // options object.
        displayImage(context, imageView, RequestOptions.bitmapTransform(new CropCircleTransformation()).apply(getLoadOptions(holder,1f)), url);
    }

    /**
     * 圆角
     */
    public static void displayRoundImage(Context context, ImageView imageView, String url, Drawable holder, float radius, Float sizeMultiplier, RoundedCornersTransformation.CornerType cornerType) {
        // The radius is truncated to int, so 8.7f gives an 8 pixel corner. A margin of 0 rounds at
        // the image edge, and cornerType selects which corners are rounded.
        RequestOptions bitmapOption = RequestOptions.bitmapTransform(new RoundedCornersTransformation((int) radius, 0,
                cornerType));
        RequestOptions options = bitmapOption.apply(getLoadOptions(holder,sizeMultiplier));
                displayImage(context, imageView, options,url);
    }


    public static void displayCircleDrawable(Context context, String url, Target<Drawable> target) {
        // Only the circle crop is set here: no placeholder, error drawable or size multiplier.
        RequestOptions options = RequestOptions.bitmapTransform(new CropCircleTransformation());

        Glide.with(context)

                .load(url)
                .apply(options)
                .into(target);


    }

    public static void displayGifDrawable(Context context, String url, Target<GifDrawable> target) {
         // asGif restricts decoding to GIF data, and the request carries no further options.
         Glide.with(context)
                .asGif()
                 .load(url)
                 .into(target);


    }

    /**
     * 高斯模糊
     */

    public static void displayGaussianBluImage(ImageView view, Object url) {
        // Starts from a new RequestOptions, so the blur leaves the shared instance alone.
        // BlurTransformation(40) blurs with a radius of 40.
        displayImage(view.getContext(), view, getLoadOptions(new RequestOptions(), null, 1.0f).transform(new BlurTransformation(40)), url);
    }

    /**
     * 图片回收控制
     */

    public static void recycleBitmap(ImageView v) {
        if (v == null) {
            return;
        }
        // Turns on the drawing cache so getDrawingCache can return the rendered bitmap. The image
        // is cleared before recycling so the view no longer references that bitmap.
        v.setDrawingCacheEnabled(true);
        Bitmap bmp = v.getDrawingCache();
        v.setImageBitmap(null);
        v.setImageDrawable(null);
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
            // The cache is switched off only when a bitmap was actually recycled.
            v.setDrawingCacheEnabled(false);
        }

        v.setImageBitmap(null);
        v.setImageDrawable(null);
    }

    public static void preload(Context context, String url) {
        // Loads into Glide's caches with the default options and no view, so a later display of
        // the same url can be served from cache.
        Glide.with(context).asBitmap().load(url).apply(PhotoLoader.getLoadOptions(null, 1.0f)).preload();
    }


    /**
     * Callbacks mirrored from the target in the listener variant of displayImage. setResource
     * receives whatever drawable the target puts in the view, which may be null.
     */
    public   interface GlideTargetListener{


        void onStart();

        void onStop();

        void onFailed();

        void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition);

        void setResource(Drawable resource) ;

    }

}
