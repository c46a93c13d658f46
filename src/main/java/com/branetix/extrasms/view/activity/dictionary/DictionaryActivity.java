/*
 * Shows the dictionary screen. start launches it with no extras, and newViewModel builds a
 * DictionaryListViewModel that takes no arguments.
 */
package com.branetix.extrasms.view.activity.dictionary;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.viewmodel.dictionary.DictionaryListViewModel;
import com.branetix.extrasms.view.activity.LifecycleActivity;

/**
 * 词典
 *
 */
public class DictionaryActivity extends LifecycleActivity<DictionaryListViewModel> {

    @Override
    public DictionaryListViewModel createViewModel() {
        return newViewModel();
    }

    /**
     * bindViewModel has an empty body, so attaching the view model adds no setup in this activity.
     */
    @Override
    public void onViewAttached(DictionaryListViewModel viewModel) {
        bindViewModel(viewModel);
    }

    public static void start(Context context) {
        // No extras are sent, because newViewModel reads nothing from the intent.
        context.startActivity(new Intent(context, DictionaryActivity.class));
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public DictionaryListViewModel newViewModel() {
        return new DictionaryListViewModel();
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(DictionaryListViewModel viewModel) {

    }
}
