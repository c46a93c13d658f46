/*
 * Shows the settings screen. start launches it without extras, and newViewModel builds a
 * SettingsViewModel with no arguments.
 */
package com.branetix.extrasms.view.activity.setting;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.settings.SettingsViewModel;

/**
 * 设置
 *
 */
public class SettingActivity extends LifecycleActivity<SettingsViewModel> {

    @Override
    public SettingsViewModel createViewModel() {
        return newViewModel();
    }

    /**
     * bindViewModel is empty, so attaching the view model does no extra work here.
     */
    @Override
    public void onViewAttached(SettingsViewModel viewModel) {
        bindViewModel(viewModel);
    }

    public static void start(Context context) {
        // No extras are needed, because newViewModel reads nothing from the intent.
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public SettingsViewModel newViewModel() {
        return new SettingsViewModel();
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(SettingsViewModel viewModel) {

    }
}
