/*
 * Base for a layout that includes another bound layout. The constructor keeps the included
 * ViewHeaderBinding as header and registers it with setContainedBinding, which attaches the nested
 * binding to this one. A bindable RedeemRuleViewModel slot is declared for subclasses to fill.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

@SuppressWarnings("all")
public abstract class ContainerBinding extends ViewDataBinding {
    @NonNull
    public final ViewHeaderBinding header;

    @Bindable
    protected com.branetix.extrasms.account.RedeemRuleViewModel viewModel;

    protected ContainerBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
                               ViewHeaderBinding header) {
        super(bindingComponent, root_, localFieldCount);
        this.header = header;
        setContainedBinding(this.header);
    }
}
