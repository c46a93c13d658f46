/*
 * Abstract base for a layout with header and footer FrameLayouts, three LinearLayouts, a
 * PercentRelativeLayout container and an included IncludeRecyclerBinding. It also holds the
 * HeaderFooterRecyclerViewModel field. The constructor stores the views and attaches the included
 * binding to this one.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zhy.android.percent.support.PercentRelativeLayout;

import io.galvafen.library.databinding.IncludeRecyclerBinding;
import io.galvafen.viewmodel.widget.HeaderFooterRecyclerViewModel;

public abstract class RecyclerBinding extends ViewDataBinding {

    @NonNull
    public final io.galvafen.library.databinding.IncludeRecyclerBinding recyclerBinding;
    @NonNull
    public final PercentRelativeLayout container;
    @NonNull
    public final android.widget.FrameLayout headerFrame;
    @NonNull
    public final android.widget.LinearLayout leftLayout;
    @NonNull
    public final android.widget.LinearLayout centerLayout;
    @NonNull
    public final android.widget.FrameLayout footerFrame;
    @NonNull
    public final android.widget.LinearLayout rightLayout;
    @Bindable
    protected HeaderFooterRecyclerViewModel viewModel;

    protected RecyclerBinding(DataBindingComponent bindingComponent, View root,
                              int localFieldCount, FrameLayout headerFrame, FrameLayout footerFrame,
                              IncludeRecyclerBinding recyclerBinding, LinearLayout leftLayout,
                              LinearLayout centerLayout, LinearLayout rightLayout,
                              PercentRelativeLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.headerFrame = headerFrame;
        this.footerFrame = footerFrame;
        this.recyclerBinding = recyclerBinding;
        // setContainedBinding makes this binding the container of the included one, so rebind
        // requests from the included binding go through this binding instead of being scheduled on
        // their own.
        setContainedBinding(this.recyclerBinding);
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
        this.container = container;
    }

}
