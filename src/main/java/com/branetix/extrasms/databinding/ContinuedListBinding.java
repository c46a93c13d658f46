/*
 * Base binding for a layout with an included title-dots binding and a RecyclerView, with a
 * ContinuedStoryViewModel as its bindable variable; the subclass supplies the views through the
 * constructor and performs the updates.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branetix.extrasms.detail.ContinuedStoryViewModel;

public abstract class ContinuedListBinding extends ViewDataBinding {


    @NonNull
    public final TitleDotsBaseBinding titleDots;
    @NonNull
    public final RecyclerView contentList;



    @Bindable
    protected ContinuedStoryViewModel viewModel;

    protected ContinuedListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TitleDotsBaseBinding titleDots
        , RecyclerView contentList
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleDots = titleDots;
        // Marks this binding as the container of titleDots, so the included layout's rebinds are
        // driven through this binding.
        setContainedBinding(this.titleDots);
        this.contentList = contentList;
    }
}
