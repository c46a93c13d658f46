/*
 * Provides a list item whose title and author fields start with fixed texts. Nothing in this class
 * changes them after construction, and attaching the view does no work.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.AbstractTitleBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class ProducerViewModel extends BaseViewModel<ViewInterface<AbstractTitleBinding>> {
    public ObservableField<String> title = new ObservableField<>("制作人");
    public ObservableField<String> author = new ObservableField<>("张三");

    @Override
    public int getItemLayoutId() {
        return R.layout.item_producer;
    }

    @Override
    public void onViewAttached(View view) {
    }
}
