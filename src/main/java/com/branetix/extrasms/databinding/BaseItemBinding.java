/*
 * Abstract data-binding base that only carries a bindable HeaderViewModel variable and passes the
 * binding component, root view and observed-field count to ViewDataBinding. It declares no views
 * or binding logic of its own.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.branetix.extrasms.viewmodel2.HeaderViewModel;

public abstract class BaseItemBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected HeaderViewModel viewModel;

    protected BaseItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
