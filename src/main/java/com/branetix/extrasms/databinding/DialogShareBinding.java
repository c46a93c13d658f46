/*
 * Abstract base that gives a subclass a bindable viewModel field to store and read in its own
 * binding code. The constructor does nothing beyond the base call.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.branetix.extrasms.share.ShareBaseViewModel;

/**
 * Holds only a ShareBaseViewModel and no view fields; localFieldCount is passed straight to
 * ViewDataBinding.
 */
public abstract class DialogShareBinding extends ViewDataBinding {

    /**
     * Protected so the subclass that binds the dialog can set and read it directly.
     */
    @Bindable
    protected ShareBaseViewModel viewModel;

    protected DialogShareBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
