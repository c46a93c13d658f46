/*
 * Abstract base for a switch row's binding. It declares only the SwitchViewModel slot, which
 * SwitchItemBindingImpl sets and reads to fill the title and the switch state.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.branetix.extrasms.viewmodel2.SwitchViewModel;

public abstract class SwitchItemBinding extends ViewDataBinding {

    @Bindable
    protected SwitchViewModel switchViewModel;

    protected SwitchItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }


}
