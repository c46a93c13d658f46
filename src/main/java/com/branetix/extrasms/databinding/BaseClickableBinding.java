/*
 * Keeps the root container in a final field and the item in a protected field; subclasses bind the
 * login-type model to the view.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.branetix.extrasms.start.LoginTypeViewModel;

/**
 * Base for a clickable login-type entry. The container is the layout's root and holds the
 * LoginTypeViewModel item.
 */
public abstract class BaseClickableBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @Bindable
    protected LoginTypeViewModel item;

    protected BaseClickableBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout container
        ) {
        super(bindingComponent, root, localFieldCount);
        // The container comes from the subclass's view mapping and is kept as given; nothing here
        // checks it against root.
        this.container = container;
    }
}
