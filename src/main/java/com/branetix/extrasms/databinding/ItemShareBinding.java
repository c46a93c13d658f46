/*
 * Only forwards its constructor arguments to ViewDataBinding. It keeps a bindable
 * ShareItemViewModel, which stays null until something assigns it.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.branetix.extrasms.share.ShareItemViewModel;

/**
 * Base for one share target cell. It has no view fields and holds only the ShareItemViewModel.
 */
public abstract class ItemShareBinding extends ViewDataBinding {

    @Bindable
    protected ShareItemViewModel viewModel;

    protected ItemShareBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
