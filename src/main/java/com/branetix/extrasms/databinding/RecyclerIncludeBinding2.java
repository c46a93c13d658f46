/*
 * Holds the views of a layout that embeds an included recycler binding beside an icon and title,
 * subtitle and detail texts, along with a bindable MorePictureViewModel. Subclasses supply the
 * mapped views and the included binding to the constructor.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class RecyclerIncludeBinding2 extends ViewDataBinding {
    @Bindable
    protected com.branetix.extrasms.detail.MorePictureViewModel viewModel;
    @NonNull
    public final io.galvafen.library.databinding.IncludeRecyclerBinding recyclerBinding;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.TextView detailView;

    protected RecyclerIncludeBinding2(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, io.galvafen.library.databinding.IncludeRecyclerBinding recyclerBinding, android.widget.ImageView iconView, android.widget.TextView titleView, android.widget.TextView subtitleView, android.widget.TextView detailView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerBinding = recyclerBinding;
        // Registers the included recycler binding as contained in this binding, so it is tied to
        // this binding instead of standing alone.
        setContainedBinding(this.recyclerBinding);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }
}
