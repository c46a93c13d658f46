/*
 * Abstract binding base exposing a title TextView as a public final field and a bindable
 * PurchaseTitleViewModel. Subclasses hand in the view already found in their layout and fill the
 * model.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class TitleTextBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView titleText;
    @Bindable
    protected com.branetix.extrasms.detail.PurchaseTitleViewModel viewModel;

    protected TitleTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }
}
