/*
 * Holds a StatusViewModel as a protected @Bindable field for subclasses and passes the root view
 * and the local observable slot count straight to ViewDataBinding.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.branetix.extrasms.viewmodel2.StatusViewModel;

public abstract class SimpleBaseBinding extends ViewDataBinding {
    @Bindable
    protected StatusViewModel viewModel;
    protected SimpleBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
