/*
 * Shows the illustration screen. start launches it without extras, and newViewModel builds a
 * PhotoListViewModel with no arguments.
 */
package com.branetix.extrasms.view.activity.illustration;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.viewmodel.photo.PhotoListViewModel;

/**
 * 图鉴
 *
 */
public class IllustrationActivity extends LifecycleActivity<PhotoListViewModel> {

    @Override
    public PhotoListViewModel createViewModel() {
        return newViewModel();
    }

    /**
     * The hook reaches only an empty bindViewModel, so no binding work is done in this class.
     */
    @Override
    public void onViewAttached(PhotoListViewModel viewModel) {
        bindViewModel(viewModel);
    }

    public static void start(Context context) {
        // The intent carries no extras, because newViewModel reads nothing from it.
        context.startActivity(new Intent(context, IllustrationActivity.class));
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public PhotoListViewModel newViewModel() {
        return new PhotoListViewModel();
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(PhotoListViewModel viewModel) {

    }
}
