/*
 * Writes a bitmap as a full-quality JPEG into a folder under the external storage root. It then
 * registers the file with MediaStore and broadcasts the new picture, returning the file, or null
 * when none was written.
 */
package com.branetix.extrasms.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.branetix.extrasms.AppContext;

import io.galvafen.utils.util.Bitmaps;

import java.io.File;

public class ImageSaver {
    public static File saveBitmapToGallery(Context context, Bitmap finalBitmap, String image_name) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/yiciyuan");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // The file name is the current time in milliseconds plus .jpg, for example 1234.jpg.
        String fname = Long.toString(System.currentTimeMillis()) + ".jpg";
        File file = new File(myDir, fname);
        Bitmaps.toJPEGFile(finalBitmap, file, 100);

        // Registration runs only if the JPEG write produced a file; the return value makes the
        // same check, so null means nothing was written.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri insertedImage = AppContext.getInstance().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            AppContext.getInstance().sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", insertedImage));
        }

        return file.exists() ? file : null;
    }
}
