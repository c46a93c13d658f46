/*
 * Hosts the phone-binding screen with a BindPhoneViewModel built without arguments. Only
 * createIntent is offered, so the caller starts the returned intent itself. The back key calls the
 * view model's close instead of finishing the activity directly.
 */
package com.branetix.extrasms.view.activity.story;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.detail.BindPhoneViewModel;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends LifecycleActivity<BindPhoneViewModel> {

    @Override
    public BindPhoneViewModel createViewModel() {
        return newViewModel();
    }

    @Override
    public void onViewAttached(BindPhoneViewModel viewModel) {
        bindViewModel(viewModel);
    }

    /**
     * 创建打开当前界面的intent
     *
     * @param context 上下文
     * @return 当前界面的intent
     */
    public static Intent createIntent(Context context) {
        // No extras are added, because newViewModel reads nothing from the intent.
        return new Intent(context, BindPhoneActivity.class);
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public BindPhoneViewModel newViewModel() {
        return new BindPhoneViewModel();
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(BindPhoneViewModel viewModel) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so pressing back does only what close does.
        getViewModel().close();
    }
}
