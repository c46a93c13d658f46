package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.branetix.extrasms.viewmodel2.GradualTitleViewModel;

/**
 * Base for bindings of a GradualTitleViewModel. item holds the bound item for subclasses.
 */
public abstract class AbstractCallBinding extends ViewDataBinding {

    @Bindable
    protected GradualTitleViewModel item;

    /**
      * @param bindingComponent bindingComponent
      * @param root view
      * @param localFieldCount local field
      */
    protected AbstractCallBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
