/*
 * Adapter that makes a list scroll endlessly. When it holds more than three items, it reports
 * Integer.MAX_VALUE items. It then folds every adapter position back into the data range with a
 * modulo before binding or choosing a view type.
 */
package com.branetix.extrasms.view.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;

import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;
import io.galvafen.library.ui.adapter.v7.hodler.BaseViewHolder;
import io.galvafen.library.viewmodel.BaseViewModel;

public class LoopAdapter<B extends ViewDataBinding> extends ViewModelAdapter<B> {

    public LoopAdapter(Context context, BaseViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public void onBindViewBinding(BaseViewHolder<B> holder, int position) {
        // Example: with 5 items, position 12 becomes 12 % 5 = 2, so the third item is bound.
        position %= getData().size();
        super.onBindViewBinding(holder, position);
    }

    @Override
    public int getItemCount() {
        // Only lists of four or more items loop; with three or fewer, the real count is used and
        // no item repeats.
        if (getData().size() > 3)
            return Integer.MAX_VALUE;
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same modulo as binding, so the view type matches the item actually bound at
        // that position.
        position %= getData().size();
        return super.getItemViewType(position);
    }
}
