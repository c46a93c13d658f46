/*
 * Abstract list screen that places a RecyclerViewModel inside a SwipeRefreshLayout, with separate
 * containers for a header above the list, a footer below it, an empty state and a loading view.
 * onAttach first lets subclasses fill those containers through the setup hooks. It then creates
 * the inner recycler model, binds it into the included recycler layout, and registers this object
 * as the adapter's load-more listener and the layout's refresh listener. The container getters go
 * through getView, so they are for use while attached; refreshEmptyState checks this itself.
 */
package io.galvafen.viewmodel.widget;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import io.galvafen.library.ui.adapter.v7.LoadMoreListener;
import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.RecyclerViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.util.log.Logger;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.databinding.RecyclerBindingBase;

/**
 * <p>实现下拉刷新、可以添加首层headerView、footerView的RecyclerViewModel</p>
 */
public abstract class SwipeRefreshRecyclerViewModel<T extends ViewInterface<RecyclerBindingBase>> extends BaseViewModel<T> implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {

    /**
     * 展示主体的RecyclerViewModel
     */
    private RecyclerViewModel<BaseViewModel, ViewDataBinding> recyclerViewModel;
    /**
     * 加载进度的可观察对象
     */
    private ObservableBoolean progressVisible = new ObservableBoolean(true);
    /**
     * 内容可见性的可观察对象
     */
    private ObservableBoolean contentVisible = new ObservableBoolean(true);
    /**
     * 空状态可见性的可观察对象
     */
    private ObservableBoolean emptyVisible = new ObservableBoolean(true);

    @Override
    public void onAttach() {
        super.onAttach();
        // The hooks run before the inner recycler model exists, so getAdapter returns null inside
        // setupHeader, setupFooter and setupEmpty.
        setupHeader(getHeaderContainer());
        // getTopContainer returns bottomLayout, so the footer goes into the bottom container.
        setupFooter(getTopContainer());
        setupEmpty(getEmptyContainer());
        // Must come before the adapter call below; getAdapter returns null until this field is
        // set.
        recyclerViewModel = createRecyclerViewModel();
        ViewModelHelper.bind(getView().getBinding().includedRecycler, this, recyclerViewModel);
        getAdapter().setLoadMoreListener(this);
        getSwipeRefreshLayout().setColorSchemeResources(R.color.refresh_one, R.color.refresh_two, R.color.refresh_three);
        getSwipeRefreshLayout().setOnRefreshListener(this);
    }


    /**
     * 创建RecyclerViewModel实例对象
     */
    protected RecyclerViewModel<BaseViewModel, ViewDataBinding> createRecyclerViewModel() {
        // Vertical linear list by default; override to use another layout manager.
        return RecyclerViewModel.linerLayout(getContext(), LinearLayoutManager.VERTICAL);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.include_hf_swipe_recycler;
    }

    /**
     * 刷新空状态
     */
    public void refreshEmptyState() {
        // Once attached, the loading view is hidden and the empty container is shown only when the
        // adapter has no items: size 0 shows it, size 3 hides it.
        if (!isAttach()) {
            Logger.d("call: View Model Detached");
            return;
        }
        getLoadingView().setVisibility(View.GONE);
        if (getAdapter().size() == 0)
            getEmptyContainer().setVisibility(View.VISIBLE);
        else
            getEmptyContainer().setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // While the initial loading view is visible, a pull is ended at once; otherwise the
        // spinner keeps running until something calls setRefreshing(false).
        if (getLoadingView().getVisibility() == View.VISIBLE) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Null while detached, so callers outside onAttach must check the result.
        if (!isAttach())
            return null;
        return getView().getBinding().swipeLayout;
    }

    /**
     * Does nothing here; the adapter calls it through the listener set in onAttach.
     */
    @Override
    public void onLoadMore() {

    }

    public ViewModelAdapter<ViewDataBinding> getAdapter() {
        if (recyclerViewModel == null) {
            return null;
        }
        return recyclerViewModel.getAdapter();
    }

    /**
     * 获取空状态可见性的可观察对象
     */
    public ObservableBoolean getEmptyVisible() {
        return emptyVisible;
    }

    /**
     * 获取内容可见性的可观察对象
     */
    public ObservableBoolean getContentVisible() {
        return contentVisible;
    }

    /**
     * 获取进度的可观察对象
     */
    public ObservableBoolean getProgressVisible() {
        return progressVisible;
    }



    /**
     * 设置RecyclerView首层的HeaderView（会一直展示在最顶部）
     */
    public void setupHeader(ViewGroup container) {

    }

    /**
     * 设置RecyclerView首层的FooterView（会一直展示在最底部）
     */
    public void setupFooter(ViewGroup container) {

    }

    /**
     * 设置RecyclerView空状态视图
     */
    public void setupEmpty(ViewGroup container) {

    }

    public ViewGroup getTopContainer() {
        return getView().getBinding().bottomLayout;
    }

    public ViewGroup getHeaderContainer() {
        return getView().getBinding().topLayout;
    }

    public ViewGroup getEmptyContainer() {
        return getView().getBinding().contentLayout;
    }

    public View getLoadingView() {
        return getView().getBinding().frameContainer;
    }


}
