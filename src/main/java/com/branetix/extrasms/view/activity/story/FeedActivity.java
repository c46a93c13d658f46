/*
 * Runs the feeding screen backed by PayViewModel. start puts originUid under "data" and targetUid
 * under "flag", and newViewModel reads the two keys back in that order to build the view model.
 */
package com.branetix.extrasms.view.activity.story;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.detail.PayViewModel;

/**
 * 投喂
 *
 */
public class FeedActivity extends LifecycleActivity<PayViewModel> {

    @Override
    public PayViewModel createViewModel() {
        return newViewModel();
    }

    @Override
    public void onViewAttached(PayViewModel viewModel) {
        bindViewModel(viewModel);
    }

    public static void start(Context context, String originUid, String targetUid) {
        final Intent intent = new Intent(context, FeedActivity.class);
        // "data" carries the origin uid and "flag" the target uid. Any change here must also be
        // made in newViewModel, or the two uids arrive swapped or null.
        intent.putExtra("data", originUid);
        intent.putExtra("flag", targetUid);
        context.startActivity(intent);
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public PayViewModel newViewModel() {
        // Each value is null if its extra is absent, and it is passed to PayViewModel unchanged.
        final String originUid = getIntent().getStringExtra("data");
        final String targetUid = getIntent().getStringExtra("flag");
        return new PayViewModel(originUid, targetUid);
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(PayViewModel viewModel) {

    }
}
