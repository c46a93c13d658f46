/*
 * Shows the subscription-service explanation screen. start launches it with a bare intent, and
 * newViewModel builds a SubscriptionIntroductionViewModel that takes no arguments.
 */
package com.branetix.extrasms.view.activity.story;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.detail.SubscriptionIntroductionViewModel;

/**
 * 订阅服务说明
 *
 */
public class SubscriptionIntroductionActivity extends LifecycleActivity<SubscriptionIntroductionViewModel> {

    @Override
    public SubscriptionIntroductionViewModel createViewModel() {
        return newViewModel();
    }

    /**
     * The attach hook only forwards to bindViewModel, whose body is empty, so no binding happens
     * here.
     */
    @Override
    public void onViewAttached(SubscriptionIntroductionViewModel viewModel) {
        bindViewModel(viewModel);
    }

    public static void start(Context context) {
        // No extras are put on the intent, because newViewModel does not read the intent.
        context.startActivity(new Intent(context, SubscriptionIntroductionActivity.class));
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public SubscriptionIntroductionViewModel newViewModel() {
        return new SubscriptionIntroductionViewModel();
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(SubscriptionIntroductionViewModel viewModel) {

    }
}
