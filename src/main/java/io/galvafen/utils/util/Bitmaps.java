/*
 * Draws watermark and QR code images onto a copy of a bitmap, and writes bitmaps to JPEG files.
 * Both watermark methods share alphaPaint. The two-image version first builds the single-mark
 * result, then draws the QR code onto that same copy.
 */
package io.galvafen.utils.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class Bitmaps {

    /**
     * 在图片右下角加水印：alpha为水印透明度(0-255)，margin为水印距右、下边缘的像素
     */
    public static Bitmap addImageWaterMark(Bitmap src, @DrawableRes int markRes, int alpha, int margin, Resources resources) {
        // A mutable ARGB_8888 copy leaves src untouched and gives the Canvas something it can draw
        // into.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Bitmap mark = BitmapFactory.decodeResource(resources, markRes);
        if (mark != null) {
            // Example: a 1000x800 image, a 100x50 mark and margin 20 put the mark's top-left
            // corner at (880, 730). A resource that fails to decode is skipped.
            canvas.drawBitmap(mark, result.getWidth() - mark.getWidth() - margin,
                    result.getHeight() - mark.getHeight() - margin, alphaPaint(alpha));
        }
        return result;
    }

    /**
     * 同上，另在左下角加二维码
     */
    public static Bitmap addImageWaterMark(Bitmap src, @DrawableRes int markRes, @DrawableRes int qrCodeRes, int alpha, int margin, Resources resources) {
        Bitmap result = addImageWaterMark(src, markRes, alpha, margin, resources);
        Bitmap qrCode = BitmapFactory.decodeResource(resources, qrCodeRes);
        if (qrCode != null) {
            // With the same 1000x800 image, a 120x120 code and margin 20, the code's top-left
            // corner lands at (20, 660).
            new Canvas(result).drawBitmap(qrCode, margin, result.getHeight() - qrCode.getHeight() - margin, alphaPaint(alpha));
        }
        return result;
    }

    private static Paint alphaPaint(int alpha) {
        // FILTER_BITMAP_FLAG turns bitmap filtering on; alpha 255 draws the image opaque and 0
        // makes it invisible.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        return paint;
    }

    /**
     * Saves as JPEG. A failure leaves no complete file, which callers check with exists().
     */
    public static void toJPEGFile(Bitmap bitmap, File file, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
