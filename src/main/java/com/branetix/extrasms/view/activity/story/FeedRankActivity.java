/*
 * Shows the feeding ranking. start puts an int position under "data" and a tab index under
 * "target_tab", and newViewModel reads both to build FeedRankViewModel.
 */
package com.branetix.extrasms.view.activity.story;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.detail.FeedRankViewModel;

/**
 * 投喂排名
 *
 */
public class FeedRankActivity extends LifecycleActivity<FeedRankViewModel> {

    @Override
    public FeedRankViewModel createViewModel() {
        return newViewModel();
    }

    @Override
    public void onViewAttached(FeedRankViewModel viewModel) {
        bindViewModel(viewModel);
    }

    /**
     * type becomes the tab index that the view model receives. The names differ, but the values
     * pass through unchanged.
     */
    public static void start(Context context, int position, int type) {
        final Intent intent = new Intent(context, FeedRankActivity.class);
        intent.putExtra("data", position);
        intent.putExtra("target_tab", type);
        context.startActivity(intent);
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public FeedRankViewModel newViewModel() {
        // Missing extras default to position 1 and tab 0. An intent with no extras therefore
        // builds FeedRankViewModel(1, 0).
        final int position = getIntent().getIntExtra("data", 1);
        final int tabIndex = getIntent().getIntExtra("target_tab", 0);
        return new FeedRankViewModel(position, tabIndex);
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(FeedRankViewModel viewModel) {

    }
}
