/*
 * Holds a bindable ModifyAgeViewModel and an included header binding for a layout.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class HeaderBaseBinding2 extends ViewDataBinding {

    @android.databinding.Bindable
    protected com.branetix.extrasms.account.ModifyAgeViewModel model;
    @android.support.annotation.NonNull
    public final com.branetix.extrasms.databinding.ViewHeaderBinding header;

    protected HeaderBaseBinding2(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , com.branetix.extrasms.databinding.ViewHeaderBinding header
    ) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        // Makes this binding the header binding's containing binding.
        setContainedBinding(this.header);
    }

}
