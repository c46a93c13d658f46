/*
 * Shows a photo preview backed by the PhotoPreviewViewModel from the detail package. start stores
 * photoUrl under "data", and newViewModel reads that key back to build the view model.
 */
package com.branetix.extrasms.view.activity.story;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.detail.PhotoPreviewViewModel;

/**
 * 图片预览
 *
 */
public class ActivityPhotoPreviewActivity extends LifecycleActivity<PhotoPreviewViewModel> {

    @Override
    public PhotoPreviewViewModel createViewModel() {
        return newViewModel();
    }

    @Override
    public void onViewAttached(PhotoPreviewViewModel viewModel) {
        bindViewModel(viewModel);
    }

    public static void start(Context context, String photoUrl) {
        final Intent intent = new Intent(context, ActivityPhotoPreviewActivity.class);
        // The key has to stay "data" in both places. If only one side changes, getStringExtra
        // finds nothing and the view model gets null.
        intent.putExtra("data", photoUrl);
        context.startActivity(intent);
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public PhotoPreviewViewModel newViewModel() {
        // This is null when the launching intent came from somewhere other than start and has no
        // "data" extra.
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
