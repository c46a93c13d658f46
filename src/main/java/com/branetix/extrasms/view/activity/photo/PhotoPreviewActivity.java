/*
 * Shows a preview of one photo. start stores photoUrl under the "data" extra, and newViewModel
 * reads the same key back to build the PhotoPreviewViewModel from the preview package.
 */
package com.branetix.extrasms.view.activity.photo;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.preview.PhotoPreviewViewModel;

/**
 * 图片预览
 *
 */
public class PhotoPreviewActivity extends LifecycleActivity<PhotoPreviewViewModel> {

    @Override
    public PhotoPreviewViewModel createViewModel() {
        return newViewModel();
    }

    @Override
    public void onViewAttached(PhotoPreviewViewModel viewModel) {
        bindViewModel(viewModel);
    }

    public static void start(Context context, String photoUrl) {
        final Intent intent = new Intent(context, PhotoPreviewActivity.class);
        // This key must match the one newViewModel reads; any other key leaves the view model with
        // a null url.
        intent.putExtra("data", photoUrl);
        context.startActivity(intent);
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public PhotoPreviewViewModel newViewModel() {
        // getStringExtra returns null when the activity was started by an intent that has no
        // "data" extra, for example one not built by start.
        final String data = getIntent().getStringExtra("data");
        return new PhotoPreviewViewModel(data);
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(PhotoPreviewViewModel viewModel) {

    }
}
