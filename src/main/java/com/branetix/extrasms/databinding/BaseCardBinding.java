/*
 * Abstract base for card bindings that holds a bindable DictionaryItemViewModel;
 * ItemTitleIconBinding extends it, assigns the field in setViewModel and reads it when rebinding
 * its views.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.branetix.extrasms.viewmodel.dictionary.DictionaryItemViewModel;

public abstract class BaseCardBinding extends ViewDataBinding {

    @Bindable
    protected DictionaryItemViewModel viewModel;

    protected BaseCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
