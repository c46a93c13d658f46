/*
 * Abstract base for separator bindings that holds a bindable DivideViewModel; SeparatorBinding
 * extends it, sets the field in setViewModel and reads it in executeBindings to style its divider.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.branetix.extrasms.viewmodel2.DivideViewModel;

public abstract class BaseSeparatorBinding extends ViewDataBinding {

    @Bindable
    protected DivideViewModel viewModel;

    protected BaseSeparatorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
