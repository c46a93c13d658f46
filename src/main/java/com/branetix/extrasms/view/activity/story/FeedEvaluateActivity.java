/*
 * Hosts the evaluation screen shown after feeding. It has no launcher of its own, so whoever
 * starts it must put an OrderEntity under the "data" extra, which newViewModel passes to
 * EvaluatePostViewModel.
 */
package com.branetix.extrasms.view.activity.story;

import com.branetix.extrasms.entity.OrderEntity;
import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.detail.EvaluatePostViewModel;

/**
 * 投喂评价
 *
 */
public class FeedEvaluateActivity extends LifecycleActivity<EvaluatePostViewModel> {

    @Override
    public EvaluatePostViewModel createViewModel() {
        return newViewModel();
    }

    @Override
    public void onViewAttached(EvaluatePostViewModel viewModel) {
        bindViewModel(viewModel);
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public EvaluatePostViewModel newViewModel() {
        // getParcelableExtra returns null when "data" was left out, and that null goes straight to
        // the view model.
        final OrderEntity data = getIntent().getParcelableExtra("data");
        return new EvaluatePostViewModel(data);
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(EvaluatePostViewModel viewModel) {

    }
}
