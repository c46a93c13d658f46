package com.mlsdev.rximagepicker;

/**
 * Stand-in for RxImagePicker's image sources (see {@link RxImagePicker}), as the int codes the
 * app's picker dialog hands over.
 */
public final class Sources {
    public static final int CAMERA = 100;
    public static final int GALLERY = 200;

    private Sources() {
    }
}
