/*
 * A crop screen's model. It loads the image at the constructor's path into the crop view once the
 * view attaches, and on save hands the crop back to the calling activity as a file path.
 */
package com.branetix.extrasms.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.CropBinding;
import com.branetix.extrasms.utils.CacheDirHelper;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.util.Bitmaps;

import java.io.File;

/**
 * Crop screen for the image at the given path. Save writes the cropped square to a JPEG file in
 * the cache folder and finishes with RESULT_OK and that file's path in the "data" extra; cancel
 * finishes with RESULT_CANCELED.
 */
public class ImageCropViewModel extends BaseViewModel<ActivityInterface<CropBinding>> {
    private final String path;

    public ImageCropViewModel(String path) {
        this.path = path;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    public void onViewAttached(View view) {
        // Loading happens here, once the binding's crop view is available.
        getView().getBinding().cropView.extensions().load(path);
    }

    public void cancel(View view) {
        // The result must be set before finish, because finishing delivers whatever result is set
        // at that moment.
        getView().getActivity().setResult(Activity.RESULT_CANCELED);
        getView().getActivity().finish();
    }

    /**
     * Does nothing while the picture has not been shown yet (crop() gives null).
     */
    public void save(View view) {
        Bitmap bitmap = getView().getBinding().cropView.crop();
        if (bitmap == null) {
            return;
        }
        // The millisecond timestamp gives each save its own name, so an earlier crop file is not
        // overwritten.
        File file = new File(CacheDirHelper.getCacheDirectory(getContext()), "avatar_" + System.currentTimeMillis() + ".jpg");
        // 90 is the JPEG quality passed to the encoder, on a scale of 0 to 100.
        Bitmaps.toJPEGFile(bitmap, file, 90);
        getView().getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("data", file.getAbsolutePath()));
        getView().getActivity().finish();
    }
}
