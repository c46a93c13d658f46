/*
 * Declares the ImageView reference and the view-model field for the subscription feature row. A
 * subclass passes the view it found and its count of observed slots to the constructor.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.branetix.extrasms.detail.SubscriptionFeatureViewModel;

/**
 * Base for one subscription benefit row. ivDot is found by id and coloured by the
 * SubscriptionFeatureViewModel itself.
 */
public abstract class SubscriptionFeatureBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivDot;

    @Bindable
    protected SubscriptionFeatureViewModel mViewModel;

    protected SubscriptionFeatureBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivDot
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivDot = ivDot;
    }
}
