/*
 * Base for a layout bound to a FrameViewModel that exposes its FrameLayout as container. The
 * constructor only passes the binding component, root and local field count up and keeps the view;
 * subclasses handle variables and rebinding.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.branetix.extrasms.viewmodel.FrameViewModel;

@SuppressWarnings("all")
public abstract class FrameBinding extends ViewDataBinding {
    @Bindable
    protected FrameViewModel viewModel;

    @NonNull
    public final FrameLayout container;

    protected FrameBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
                           FrameLayout container) {
        super(bindingComponent, root_, localFieldCount);
        this.container = container;
    }
}
