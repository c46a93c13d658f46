/*
 * Abstract base for an item binding that holds the three text views a concrete subclass passes in,
 * plus the bindable ImagePickerDialogViewModel item that the subclass's setItem assigns and its
 * executeBindings reads. The views are final and assigned once, from the subclass's mapped view
 * array.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.viewmodel2.ImagePickerDialogViewModel;

public abstract class ItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView detailView;
    @Bindable protected ImagePickerDialogViewModel item;

    protected ItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                              TextView titleView, TextView subtitleView, TextView detailView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }
}
