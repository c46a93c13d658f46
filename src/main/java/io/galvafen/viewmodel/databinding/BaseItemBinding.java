/*
 * Abstract binding base for item layouts that exposes a bindable TextViewModel field, which
 * subclasses assign and then use to drive their view updates.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import io.galvafen.viewmodel.widget.TextViewModel;

public abstract class BaseItemBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected TextViewModel viewModel;

    protected BaseItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
