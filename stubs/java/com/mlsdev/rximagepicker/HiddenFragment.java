package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.ObservableEmitter;

/**
 * Part of the RxImagePicker stand-in (see {@link RxImagePicker}): a view-less fragment that starts
 * the picker for result and hands the answer to the emitter. It is added under {@link #TAG} while
 * the pick is open. The gallery answers with the image's Uri, whose content is copied to the
 * file; the camera (with no output Uri given) answers with the picture as a Bitmap in the "data"
 * extra, which is written to the file as JPEG.
 */
public class HiddenFragment extends Fragment {
    public static final String TAG = "RxImagePicker";
    private ObservableEmitter<File> emitter;

    static void start(Activity activity, Intent intent, ObservableEmitter<File> emitter) {
        HiddenFragment fragment = new HiddenFragment();
        fragment.emitter = emitter;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (emitter == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            emitter.onComplete();
            return;
        }
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri uri = data.getData();
            if (uri != null) {
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } else {
                // With no output Uri, the camera app puts only a small preview bitmap in this
                // extra, so the file gets that reduced image, unlike RxImagePicker, which gives
                // the camera an output Uri and gets the full picture.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } catch (IOException | RuntimeException e) {
            emitter.onError(e);
            return;
        }
        emitter.onNext(file);
        emitter.onComplete();
    }
}
