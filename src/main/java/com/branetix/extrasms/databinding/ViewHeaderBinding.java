/*
 * Base for bindings over a HeaderViewModel. It holds the title TextView the subclass found in its
 * layout as a public final field, and the protected @Bindable viewModel that DualTextItemBinding
 * assigns in setViewModel.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.branetix.extrasms.viewmodel2.HeaderViewModel;

public abstract class ViewHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleView;
    @Bindable
    protected HeaderViewModel viewModel;
    protected ViewHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, android.widget.TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }
}
