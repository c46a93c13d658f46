/*
 * Abstract binding base that only carries a bindable RankTitleViewModel for subclasses. Its
 * constructor passes the component, root view and observed-field count straight to
 * ViewDataBinding.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class TextBaseBinding extends ViewDataBinding {

    @Bindable
    protected com.branetix.extrasms.detail.RankTitleViewModel viewModel;

    protected TextBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
