/*
 * Shows a titled, horizontally scrolling list with one StoryIntroViewModel per story entity.
 * setItems copies the entities into an internal list. If the view is not attached yet they wait
 * there, and onViewAttached renders them after building the title and the RecyclerView adapter;
 * otherwise setItems renders them at once. selectedIndex is a public observable, -1 by default,
 * changed through a chainable setter.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ContinuedListBinding;
import com.branetix.extrasms.entity.response.StoryIntroductionItemEntity;
import com.branetix.extrasms.viewmodel2.DividerTitleViewModel;

import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class ContinuedStoryViewModel extends BaseViewModel<ViewInterface<ContinuedListBinding>> {
    private ViewModelAdapter<ViewDataBinding> adapter;
    public ObservableInt selectedIndex = new ObservableInt(-1);

    private List<StoryIntroductionItemEntity> items = new ArrayList<>();

    @Override
    public void onViewAttached(View view) {
        bindTitle();
        // setupList must run before renderItems, because renderItems uses the adapter created
        // here.
        setupList();
        renderItems(items);
    }

    private void bindTitle() {
        DividerTitleViewModel viewModel = new DividerTitleViewModel(ResHelper.getString(R.string.continued_story));
        ViewModelHelper.bind(getView().getBinding().titleDots, this, viewModel);
    }

    private void setupList() {
        adapter = new ViewModelAdapter<>(getContext(), this);
        // Load-more is turned off because rows come only from setItems and onViewAttached.
        adapter.disableLoadMore();
        getView().getBinding().contentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        getView().getBinding().contentList.setAdapter(adapter);
    }

    public void setItems(List<StoryIntroductionItemEntity> items) {
        // Copies the caller's entities, so later changes to the caller's list don't reach this
        // view model.
        this.items.clear();
        this.items.addAll(items);
        // The adapter is null until onViewAttached, and the stored items are rendered there.
        if (adapter != null) {
            renderItems(this.items);
        }
    }

    private void renderItems(List<StoryIntroductionItemEntity> items) {
        List<BaseViewModel> storyItems = new ArrayList<>();
        StoryIntroViewModel introViewModel;
        for (StoryIntroductionItemEntity item : items) {
            introViewModel = new StoryIntroViewModel(item);
            storyItems.add(introViewModel);
        }

        // Clearing before adding replaces every row on each render instead of appending.
        adapter.clear();
        adapter.addAll(storyItems);
        adapter.notifyDataSetChanged();
    }

    public ContinuedStoryViewModel setSelectedIndex(int selectedIndex) {
        this.selectedIndex.set(selectedIndex);
        return this;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_continued_list;
    }
}
