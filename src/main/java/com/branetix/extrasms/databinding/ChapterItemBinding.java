/*
 * Declares the chapter row's view model field and has no views of its own; the subclass sets the
 * field and binds it.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.branetix.extrasms.detail.ChapterItemViewModel;

/**
 * Base for a chapter row. It has no view fields and holds only the ChapterItemViewModel.
 */
public abstract class ChapterItemBinding extends ViewDataBinding {

    @Bindable
    protected ChapterItemViewModel viewModel;

    protected ChapterItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
