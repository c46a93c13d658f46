/*
 * Keeps the ivImage reference and a bindable NoviceGuideViewModel. The class does no binding
 * itself: a subclass passes the image view in and sets listeners or content from the model.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.branetix.extrasms.start.NoviceGuideViewModel;

/**
 * Base for the novice guide dialog: the guide image the view model loads, with the
 * NoviceGuideViewModel variable.
 */
public abstract class NoviceGuideBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivImage;
    /**
     * Starts null, and nothing in this class assigns it.
     */
    @Bindable
    protected NoviceGuideViewModel viewModel;

    protected NoviceGuideBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivImage
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivImage = ivImage;
    }
}
