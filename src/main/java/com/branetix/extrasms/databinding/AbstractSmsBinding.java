/*
 * Base binding type for layouts bound to a ButtonViewModel; subclasses keep the model in the
 * @Bindable mItem and announce a new one through notifyPropertyChanged.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.view.View;

import com.branetix.extrasms.viewmodel2.ButtonViewModel;

public abstract class AbstractSmsBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected ButtonViewModel mItem;

    /**
      * @param bindingComponent bindingComponent
      * @param root view
      * @param localFieldCount local field
      */
    protected AbstractSmsBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
