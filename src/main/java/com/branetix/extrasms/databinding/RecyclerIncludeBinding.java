/*
 * Holds a nested recycler binding, an image view and a title view for a layout bound to a share
 * dialog view model. The constructor stores the views and registers the nested binding with
 * setContainedBinding, so the nested binding is tied to this one as its container.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.share.ShareDialogViewModel;

import io.galvafen.library.databinding.IncludeRecyclerBinding;

public abstract class RecyclerIncludeBinding extends ViewDataBinding {
    @NonNull
    public final IncludeRecyclerBinding recyclerInclude;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;

    @Bindable
    protected ShareDialogViewModel mItem;

    protected RecyclerIncludeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, IncludeRecyclerBinding recyclerInclude, ImageView imageView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerInclude = recyclerInclude;
        setContainedBinding(this.recyclerInclude);
        this.imageView = imageView;
        this.titleView = titleView;
    }
}
