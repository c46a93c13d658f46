/*
 * Abstract base that declares a bindable GeneralStatusDialogViewModel for its subclass to set and
 * bind; the constructor only passes its arguments to the base.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.branetix.extrasms.viewmodel2.GeneralStatusDialogViewModel;

/**
 * Holds only a GeneralStatusDialogViewModel and no view fields; localFieldCount is passed straight
 * to ViewDataBinding.
 */
public abstract class GeneralStatusDialogBinding extends ViewDataBinding {

    /**
     * Protected so the subclass's setViewModel and executeBindings can use it directly.
     */
    @Bindable
    protected GeneralStatusDialogViewModel viewModel;

    protected GeneralStatusDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
