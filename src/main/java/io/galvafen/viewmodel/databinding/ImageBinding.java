/*
 * Abstract base for ItemImageViewModelBinding, which sets the viewModel field and registers it as
 * the one observed local field.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import io.galvafen.viewmodel.widget.ImageViewModel;

/**
 * Base for the image item layout. It holds only the bindable ImageViewModel.
 */
public abstract class ImageBinding extends ViewDataBinding {
    @Bindable
    protected ImageViewModel viewModel;

    protected ImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
