/*
 * Holds the included header binding and a bindable ModifyNicknameViewModel for the nickname edit
 * layout. The header is registered as a contained binding during construction, and subclasses
 * store and bind the model.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.branetix.extrasms.account.ModifyNicknameViewModel;

public abstract class SubjectInputBindingBase extends ViewDataBinding {

    @NonNull
    public final ViewHeaderBinding viewHeader;

    protected SubjectInputBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ViewHeaderBinding viewHeader) {
        super(bindingComponent, root, localFieldCount);
        this.viewHeader = viewHeader;
        // Links the header to this binding so its rebinds are driven from here.
        setContainedBinding(this.viewHeader);
    }

    @Bindable
    protected ModifyNicknameViewModel model;

}
