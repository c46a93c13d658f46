/*
 * Base for a section that wraps a vertical list in header, footer, empty and loading areas taken
 * from one RecyclerBinding. On attach it first calls the onInit hooks with each area, then creates
 * the list model and binds it into the nested recycler binding. After that it registers itself as
 * the adapter's load-more listener and makes the list fill its parent. updateEmptyView later
 * switches the empty and loading areas based on the adapter's size.
 */
package io.galvafen.viewmodel.widget;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.galvafen.library.ui.adapter.v7.LoadMoreListener;
import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.RecyclerViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.databinding.RecyclerBinding;

/**
 * Functions：列表上下布局的ViewModel主类
 */

public abstract class HeaderFooterRecyclerViewModel<T extends ViewInterface<RecyclerBinding>> extends BaseViewModel<T> implements LoadMoreListener {
    /*item总高度是否match_parent, 默认是*/
    private boolean fillParent = true;
    private ObservableBoolean headerShown = new ObservableBoolean(true);
    private ObservableBoolean footerShown = new ObservableBoolean(false);
    private ObservableBoolean emptyShown = new ObservableBoolean(false);
    /**
     * Null until onAttach creates it, so getRecyclerView and getAdapter return null before then.
     */
    private RecyclerViewModel<BaseViewModel, ViewDataBinding> recyclerModel;

    @Override
    public void onAttach() {
        super.onAttach();
        // These hooks run before recyclerModel exists, so a subclass cannot reach getAdapter or
        // getRecyclerView from inside them.
        onInitHeader(getHeaderView());
        onInitFooter(getFooterView());
        onInitEmpty(getEmptyView());
        recyclerModel = createRecyclerModel();
        ViewModelHelper.bind(((RecyclerBinding) getView().getBinding()).recyclerBinding, this, recyclerModel);
        // Needs the adapter, so it must come after the bind above.
        getAdapter().setLoadMoreListener(this);
        setFillParent(true);
    }


    /**
     * Overridable; the default builds a vertical linear list.
     */
    protected RecyclerViewModel<BaseViewModel, ViewDataBinding> createRecyclerModel() {
        return RecyclerViewModel.linerLayout(getContext(), RecyclerView.VERTICAL);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * see {@link #updateEmptyView}
     *
     * @param emptyView
     */
    public void onInitEmpty(ViewGroup emptyView) {

    }

    public void onInitFooter(ViewGroup footerView) {

    }

    public void onInitHeader(ViewGroup headerView) {

    }

    /**
     * 显示EmptyView
     */
    public void updateEmptyView() {
        if (!isAttach()) {
            return;
        }

        // Example: with 0 items the loading area is hidden and the empty area is shown; with 3
        // items both are hidden.
        getLoadingView().setVisibility(View.GONE);
        if (getAdapter().size() == 0) {
            getEmptyView().setVisibility(View.VISIBLE);
        } else {
            getEmptyView().setVisibility(View.GONE);
        }
    }

    public void setFillParent(boolean fill) {
        fillParent = fill;
        // Assumes the recycler's parent gives it FrameLayout.LayoutParams and that onAttach has
        // already created recyclerModel; fillParent only records the last choice.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                getRecyclerView().getLayoutParams();
        if (fill) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        getRecyclerView().setLayoutParams(layoutParams);
    }

    public RecyclerView getRecyclerView() {
        if (recyclerModel == null) {
            return null;
        }

        return recyclerModel.getRecyclerView();
    }

    public ViewModelAdapter<ViewDataBinding> getAdapter() {
        if (recyclerModel == null) {
            return null;
        }

        return recyclerModel.getAdapter();
    }

    public ObservableBoolean getEmptyShown() {
        return emptyShown;
    }

    public ObservableBoolean getFooterShown() {
        return footerShown;
    }

    public ObservableBoolean getHeaderShown() {
        return headerShown;
    }

    /**
     * Header, footer, empty and loading areas map to rightLayout, centerLayout, leftLayout and
     * headerFrame of the binding, and each area getter reads the binding again on every call.
     */
    public ViewGroup getHeaderView() {
        return getView().getBinding().rightLayout;
    }

    public ViewGroup getFooterView() {
        return getView().getBinding().centerLayout;
    }

    public ViewGroup getEmptyView() {
        return getView().getBinding().leftLayout;
    }

    public View getLoadingView() {
        return getView().getBinding().headerFrame;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.include_hf_recycler;
    }
}
