/*
 * Holds the ViewStubProxy for a layout's ViewStub and the StubViewModel to be forwarded to
 * whatever it inflates; ViewStubBinding supplies the binding logic.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.view.View;

import io.galvafen.viewmodel.widget.StubViewModel;

public abstract class ViewStubBindingBase extends ViewDataBinding {
    @NonNull
    public final ViewStubProxy viewStub;

    @Bindable
    protected StubViewModel mViewModel;

    protected ViewStubBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ViewStubProxy viewStub
    ) {
        super(bindingComponent, root, localFieldCount);
        this.viewStub = viewStub;
    }
}
