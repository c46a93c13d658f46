/*
 * Produces a blurred copy of a bitmap by shrinking it to 40% of its size and running
 * RenderScript's intrinsic blur on it, so the result is smaller than the input. For example, a
 * 1000x500 input yields a 400x200 blurred bitmap.
 */
package com.branetix.extrasms.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        float scaleFactor = 0.4f;
        float radius = 15f;

        Bitmap overlay = Bitmap.createScaledBitmap(bitmap,
                Math.round(bitmap.getWidth() * scaleFactor),
                Math.round(bitmap.getHeight() * scaleFactor), false);
        Bitmap blurredBitmap = Bitmap.createBitmap(overlay);

        RenderScript rs = RenderScript.create(context);

        // Element.U8_4 describes four 8-bit channels per pixel, matching allocations made from
        // 32-bit bitmaps.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, overlay);
        Allocation tmpOut = Allocation.createFromBitmap(rs, blurredBitmap);

        blurScript.setRadius(radius);
        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);
        tmpOut.copyTo(blurredBitmap);

        // All RenderScript objects are destroyed before returning, and the pixels survive in
        // blurredBitmap because copyTo has already run.
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        rs.destroy();

        return blurredBitmap;
    }
}
