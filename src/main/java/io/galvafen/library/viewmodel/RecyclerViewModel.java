/*
 * ViewModel for the include_recycler list layout. It holds the adapter, layout manager, decoration
 * and span size lookup that the layout's binding reads, with fluent setters for them. The adapter
 * is created in the constructor, so items can be added before the list is bound, but each change
 * must be followed by a notify call on the adapter.
 */
package io.galvafen.library.viewmodel;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.galvafen.library.R;
import io.galvafen.library.databinding.IncludeRecyclerBinding;
import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;
import io.galvafen.library.viewmodel.view.ViewInterface;

/**
 * 列表ViewModel（布局include_recycler）：每一项是一个ViewModel（类型T），由getAdapter()持有。
 * adapter在构造时就有，绑定前即可添加项；改动后调用adapter的notify方法刷新。
 */
public class RecyclerViewModel<T extends BaseViewModel, B extends ViewDataBinding>
        extends BaseViewModel<ViewInterface<IncludeRecyclerBinding>> {

    /**
     * Created with this ViewModel as its parent; setRecyclerAdapter can replace it.
     */
    private ViewModelAdapter<B> adapter;
    /**
     * A vertical LinearLayoutManager unless replaced by a factory or layoutManager().
     */
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Null by default, which the binding setter treats as no lookup.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * Whether the edge glow shows when the list is pulled past its end.
     */
    private boolean overScroll;

    public RecyclerViewModel(Context context) {
        adapter = new ViewModelAdapter<>(context, this);
        layoutManager = new LinearLayoutManager(context);
    }

    /**
     * Items are laid out from the start, not reversed; the default manager from the constructor is
     * replaced.
     */
    public static RecyclerViewModel<BaseViewModel, ViewDataBinding> linerLayout(Context context, int orientation) {
        return new RecyclerViewModel<BaseViewModel, ViewDataBinding>(context)
                .layoutManager(new LinearLayoutManager(context, orientation, false));
    }

    public static RecyclerViewModel<BaseViewModel, ViewDataBinding> linerLayoutWithLayoutManager(Context context, RecyclerView.LayoutManager layoutManager) {
        return new RecyclerViewModel<BaseViewModel, ViewDataBinding>(context).layoutManager(layoutManager);
    }

    /**
     * For example, spanCount 3 with VERTICAL puts three items in each row unless a span size
     * lookup says otherwise.
     */
    public static RecyclerViewModel<BaseViewModel, ViewDataBinding> gridLayout(Context context, int spanCount, int orientation) {
        return new RecyclerViewModel<BaseViewModel, ViewDataBinding>(context)
                .layoutManager(new GridLayoutManager(context, spanCount, orientation, false));
    }

    /**
     * Returns this so the setters can be chained after a factory.
     */
    public RecyclerViewModel<T, B> layoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public RecyclerViewModel<T, B> itemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
        return this;
    }

    /**
     * Used when the layout manager is a GridLayoutManager.
     */
    public RecyclerViewModel<T, B> spanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
        return this;
    }

    /**
     * Replaces the adapter; must be called before binding.
     */
    public void setRecyclerAdapter(ViewModelAdapter<B> adapter) {
        // Not generic over T, so the list's items can still be any ViewModel.
        this.adapter = adapter;
    }

    public ViewModelAdapter<B> getAdapter() {
        return adapter;
    }

    /**
     * Null before binding.
     */
    public RecyclerView getRecyclerView() {
        // Read from the bound include_recycler binding, so it is null until attached.
        return isAttach() ? getView().getBinding().recyclerView : null;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public boolean isOverScroll() {
        return overScroll;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.include_recycler;
    }

    @Override
    public void onViewAttached(View view) {
    }
}
