/*
 * Renders a view into a bitmap and hands that bitmap to ImageSaver.
 */
package com.branetix.extrasms.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;

/**
 * Saves what a view shows as a picture in the gallery.
 */
public class SnapshotUtils {

    /**
     * Draws the laid-out view into a bitmap of its size and saves it with {@link ImageSaver}.
     * Returns the saved file, or null when saving failed.
     */
    public static File saveView(View view, Context context) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the view and its children, in their current state, onto the canvas backed by
        // the bitmap.
        view.draw(new Canvas(bitmap));
        return ImageSaver.saveBitmapToGallery(context, bitmap, "");
    }
}
