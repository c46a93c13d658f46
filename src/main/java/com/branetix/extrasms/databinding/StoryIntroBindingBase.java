/*
 * Base binding for a story intro layout that exposes a Guideline, a cover ImageView and a
 * clickable TextView, with a StoryIntroViewModel as its bindable variable; the subclass supplies
 * the views and performs the updates.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.detail.StoryIntroViewModel;

public abstract class StoryIntroBindingBase extends ViewDataBinding {


    @NonNull
    public final Guideline guideLine;
    @NonNull
    public final ImageView coverImage;



    @NonNull
    public final TextView clickView;


    @Bindable
    protected StoryIntroViewModel viewModel;

    protected StoryIntroBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Guideline guideLine
        , ImageView coverImage
        , TextView clickView
        ) {
        // localFieldCount is the number of observable slots the subclass will register.
        super(bindingComponent, root, localFieldCount);
        this.guideLine = guideLine;
        this.coverImage = coverImage;
        this.clickView = clickView;
    }
}
