/*
 * Declares the header binding's item and has no view fields of its own; a subclass sets mItem and
 * pushes it into the views.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.branetix.extrasms.viewmodel2.HeaderViewModel;

/**
 * Base for the chapter detail header. It has no view fields and holds only the HeaderViewModel
 * item.
 */
public abstract class AbstractItemCardBinding extends ViewDataBinding {

    @Bindable
    protected HeaderViewModel mItem;

    /**
     * localFieldCount passes straight to ViewDataBinding, which sizes its observer slots by it.
     */
    protected AbstractItemCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
