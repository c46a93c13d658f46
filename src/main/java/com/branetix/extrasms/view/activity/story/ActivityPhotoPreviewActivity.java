package com.branetix.extrasms.view.activity.story;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.viewmodel.detail.ActivityPhotoPreviewViewModel;

/**
 * 图片预览
 *
 */
public class ActivityPhotoPreviewActivity extends LifecycleActivity<ActivityPhotoPreviewViewModel> {

    @Override
    public ActivityPhotoPreviewViewModel createViewModel() {
        return newViewModel();
    }

    @Override
    public void onViewAttached(ActivityPhotoPreviewViewModel viewModel) {
        bindViewModel(viewModel);
    }

    public static void start(Context context, String photoUrl) {
        final Intent intent = new Intent(context, ActivityPhotoPreviewActivity.class);
        // The photo URL is stored under "data" and read back under the same key in newViewModel.
        // Renaming one side alone silently yields null.
        intent.putExtra("data", photoUrl);
        context.startActivity(intent);
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public ActivityPhotoPreviewViewModel newViewModel() {
        // A missing "data" extra gives null here, and it is handed unchecked to the view model.
        final String data = getIntent().getStringExtra("data");
        return new ActivityPhotoPreviewViewModel(data);
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(ActivityPhotoPreviewViewModel viewModel) {

    }
}
