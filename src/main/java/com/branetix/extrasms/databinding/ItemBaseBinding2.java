/*
 * Abstract binding base that gives subclasses a bindable BindPhoneViewModel slot and passes the
 * root view and observable slot count to ViewDataBinding.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.branetix.extrasms.detail.BindPhoneViewModel;

public abstract class ItemBaseBinding2 extends ViewDataBinding {

    @Bindable
    protected BindPhoneViewModel viewModel;

    protected ItemBaseBinding2(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }

}
