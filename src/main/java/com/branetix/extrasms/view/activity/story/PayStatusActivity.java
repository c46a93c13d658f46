/*
 * Shows the result of a feeding payment. start puts the OrderEntity under "data" and the chapter
 * id under "flag", and newViewModel reads both back to build PayStatusViewModel.
 */
package com.branetix.extrasms.view.activity.story;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.entity.OrderEntity;
import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.detail.PayStatusViewModel;

/**
 * 投喂结果
 *
 */
public class PayStatusActivity extends LifecycleActivity<PayStatusViewModel> {

    @Override
    public PayStatusViewModel createViewModel() {
        return newViewModel();
    }

    @Override
    public void onViewAttached(PayStatusViewModel viewModel) {
        bindViewModel(viewModel);
    }

    public static void start(Context context, OrderEntity orderEntity,String chapterId) {
        final Intent intent = new Intent(context, PayStatusActivity.class);
        // OrderEntity has to be Parcelable, because newViewModel reads it back through
        // getParcelableExtra. The chapter id stays a String.
        intent.putExtra("data", orderEntity);
        intent.putExtra("flag", chapterId);
        context.startActivity(intent);
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public PayStatusViewModel newViewModel() {
        // Either value comes back null if the activity was started without these extras.
        final OrderEntity data = getIntent().getParcelableExtra("data");
        final String chapterId = getIntent().getStringExtra("flag");
        return new PayStatusViewModel(data,chapterId);
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(PayStatusViewModel viewModel) {

    }
}
