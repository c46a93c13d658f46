/*
 * Row holder that also acts as the view of the ViewModel it shows. When a recycled holder is given
 * a new item, it detaches the item it held before, sets the new one as the binding's data
 * variable, attaches it and runs the bindings at once.
 */
package io.galvafen.library.ui.adapter.v7.hodler;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import io.galvafen.library.BR;
import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.AdapterInterface;

/**
 * 列表的一行：它的binding，也是这一行ViewModel的View
 */
public class BaseViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder implements AdapterInterface<B> {

    private final B binding;
    private final ViewModelAdapter<B> adapter;
    /**
     * The item this row last showed; null until the first bind.
     */
    private BaseViewModel viewModel;

    public BaseViewHolder(B binding, ViewModelAdapter<B> adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = adapter;
    }

    /**
     * Shows the item in this row. The item shown before loses its view unless it already moved
     * to another row.
     */
    @SuppressWarnings("unchecked")
    public void bindViewModel(BaseViewModel item) {
        // Only the previous item's view is cleared, and only when it still points to this holder;
        // an item that has since been bound in another row keeps that row as its view. The same
        // item bound again is not detached, and its callbacks run again.
        if (viewModel != null && viewModel != item && viewModel.getView() == this) {
            viewModel.detachView();
        }
        viewModel = item;
        binding.setVariable(BR.data, item);
        // Attached after the data variable is set, so onViewAttached sees a binding that already
        // holds the item.
        item.attachView(this);
        // Runs the bindings now instead of on the next frame, so the row is right before it is
        // laid out.
        binding.executePendingBindings();
    }

    @Override
    public B getBinding() {
        return binding;
    }

    @Override
    public Context getContext() {
        // The adapter's context, which for lists from RecyclerViewModel is the context given at
        // construction.
        return adapter.getContext();
    }

    @Override
    public ViewModelAdapter<B> getAdapter() {
        return adapter;
    }
}
