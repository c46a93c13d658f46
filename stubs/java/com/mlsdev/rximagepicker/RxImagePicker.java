package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Stand-in for RxImagePicker (com.mlsdev.rximagepicker, not served), in the form the app calls
 * it: {@code with(context).requestImage(source)} gives the picked image as a File. It starts
 * Android's own picker for the source (the camera's capture or the gallery's pick intent) from
 * the activity behind the context, through {@link HiddenFragment}, and emits the image copied to
 * a file in the cache folder; a cancelled pick completes with nothing. Subscribe on the main
 * thread.
 */
public class RxImagePicker {
    private final Context context;

    private RxImagePicker(Context context) {
        this.context = context;
    }

    public static RxImagePicker with(Context context) {
        return new RxImagePicker(context);
    }

    /**
     * This stub takes an int source and emits a File, where RxImagePicker takes a Sources enum
     * value and emits the image's Uri.
     */
    public Observable<File> requestImage(final int source) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) {
                Intent intent;
                if (source == Sources.CAMERA) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                } else {
                    intent = new Intent(Intent.ACTION_PICK).setType("image/*");
                }
                HiddenFragment.start(activityOf(context), intent, emitter);
            }
        });
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
