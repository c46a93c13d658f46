/*
 * Ranking screen for one story, with two tabs. On attach it binds a title bar whose back action
 * finishes the activity. It then builds a pager holding a "recent" and a "total" ranking list for
 * the same story, wires a tab strip with matching titles to that pager, and selects the starting
 * page.
 */
package com.branetix.extrasms.detail;

import android.view.View;

import com.galvafen.tab.view.ControlScrollViewPager;
import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.TabBinding;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.ui.adapter.ViewModelPagerAdapter;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class FeedRankViewModel extends BaseViewModel<ActivityInterface<TabBinding>> {

    private int storyId;
    /**
     * Pager position shown first: 0 is the recent list and 1 the total list, following the order
     * in which the lists are added.
     */
    private int initialPage;

    public FeedRankViewModel(int scriptId, int page) {
        this.storyId = scriptId;
        this.initialPage = page;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_feed_rank;
    }

    @Override
    public void onViewAttached(View view) {
        bindTitleBar();
        bindPager();
    }

    private void bindTitleBar() {
        HeaderViewModel titleViewModel = new HeaderViewModel
                .HeaderBuilder()
                .setBackAction(new Action0() {
                    @Override
                    public void call() {
                        getView().getActivity().finish();
                    }
                })
                .setTitle(ResHelper.getString(R.string.feed_rank))
                .build();
        ViewModelHelper.bind(getView().getBinding().viewHeader, this, titleViewModel);
    }

    private void bindPager() {
        List<FeedRankListViewModel> rankListViewModels = new ArrayList<>();
        // This order must match the tab order below, where the first tab uses the recently string
        // and the second the history string.
        rankListViewModels.add(new FeedRankListViewModel(storyId, "recent"));
        rankListViewModels.add(new FeedRankListViewModel(storyId, "total"));
        ViewModelPagerAdapter adapter = new ViewModelPagerAdapter(this, rankListViewModels);
        ControlScrollViewPager viewPager = getView().getBinding().viewPager;
        viewPager.setAdapter(adapter);
        io.galvafen.viewmodel.widget.TabViewModel2 tabViewModel = new io.galvafen.viewmodel.widget.TabViewModel2.Builder(getContext())
                .setSelectedIndicatorColor(0)
                .addTab(new RankTitleViewModel(ResHelper.getString(R.string.recently)))
                .addTab(new RankTitleViewModel(ResHelper.getString(R.string.history)))
                .setIndicatorColors(new int[]{ResHelper.getColor(R.color.ff0f87)})
                .setSelectedIndicatorHeight(ResHelper.getDimensionPixelOffsets(R.dimen.dp_2))
                .setControlScrollViewPager(viewPager)
                .build();
        ViewModelHelper.bind(getView().getBinding().frameLayout, this, tabViewModel);
        // Runs after setAdapter, since the pager needs its adapter before it can move to a page.
        viewPager.setCurrentItem(initialPage);
    }
}
