package com.lyft.android.scissors2;

import com.bumptech.glide.Glide;

/**
 * Stand-in for scissors2's CropView extensions (see {@link CropView}): load hands the picture to
 * Glide, as scissors2 does where Glide is present, which shows it in the crop view.
 */
public class CropViewExtensions {
    private final CropView cropView;

    CropViewExtensions(CropView cropView) {
        this.cropView = cropView;
    }

    /**
     * model is anything Glide loads: a file path, a File, a Uri, a URL.
     */
    public void load(Object model) {
        Glide.with(cropView.getContext()).asBitmap().load(model).into(cropView);
    }
}
