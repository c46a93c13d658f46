/*
 * Shows the selected-chapter screen. start launches it without extras, and newViewModel builds a
 * SelectedChapterViewModel with no arguments.
 */
package com.branetix.extrasms.view.activity.story;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.detail.SelectedChapterViewModel;

/**
 * 甄选章节
 */
public class SelectedChapterActivity extends LifecycleActivity<SelectedChapterViewModel> {

    @Override
    public SelectedChapterViewModel createViewModel() {
        return newViewModel();
    }

    /**
     * bindViewModel has an empty body, so attaching the view model adds nothing here.
     */
    @Override
    public void onViewAttached(SelectedChapterViewModel viewModel) {
        bindViewModel(viewModel);
    }

    public static void start(Context context) {
        // Nothing is added to the intent, because newViewModel reads nothing from it.
        context.startActivity(new Intent(context, SelectedChapterActivity.class));
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public SelectedChapterViewModel newViewModel() {
        return new SelectedChapterViewModel();
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(SelectedChapterViewModel viewModel) {

    }
}
