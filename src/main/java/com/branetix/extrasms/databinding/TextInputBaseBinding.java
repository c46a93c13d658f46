/*
 * Holds an EditText, an included header binding and a bindable GiftCodeExchangeViewModel for a
 * text input layout. The constructor stores both views and makes this binding the header's
 * containing binding.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class TextInputBaseBinding extends ViewDataBinding {

    @android.support.annotation.NonNull
    public final android.widget.EditText editText;
    /**
     * Written by the subclass's setViewModel, and read both on rebind and by the inverse text
     * listener.
     */
    @android.databinding.Bindable
    protected com.branetix.extrasms.account.GiftCodeExchangeViewModel viewModel;
    @android.support.annotation.NonNull
    public final com.branetix.extrasms.databinding.ViewHeaderBinding headerLayout;

    protected TextInputBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.EditText editText
            , com.branetix.extrasms.databinding.ViewHeaderBinding headerLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.headerLayout = headerLayout;
        setContainedBinding(this.headerLayout);
    }
}
