/*
 * Holds what the signature edit layout shares: the edit text, the included header binding and a
 * bindable ModifySignatureViewModel that a subclass sets and reads. Building it registers the
 * header as a contained binding.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.branetix.extrasms.account.ModifySignatureViewModel;

public abstract class ContactInputBindingBase extends ViewDataBinding {

    @NonNull
    public final EditText nameInput;
    @NonNull
    public final ViewHeaderBinding viewHeader;

    protected ContactInputBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText nameInput
        , ViewHeaderBinding viewHeader) {
        super(bindingComponent, root, localFieldCount);
        this.nameInput = nameInput;
        this.viewHeader = viewHeader;
        // Makes the header a child of this binding so its rebinds are driven from this one.
        setContainedBinding(this.viewHeader);
    }

    @Bindable
    protected ModifySignatureViewModel model;

}
