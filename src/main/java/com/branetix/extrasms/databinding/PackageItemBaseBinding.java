/*
 * Holds the eight views of a subscription package card as public final fields, so callers reach
 * them directly once the binding exists, together with the SubscriptionItemViewModel variable. A
 * subclass supplies the binding logic: it passes the views it found and its count of observed
 * slots up through the constructor. The constructor hands the root and that count to
 * ViewDataBinding before storing each view.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.account.SubscriptionItemViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base for a big subscription package card tied to a SubscriptionItemViewModel. ivAvatar is found
 * by id; the other views are bound.
 */
public abstract class PackageItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final ImageView subscribeIcon;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView coverView;

    @Bindable
    protected SubscriptionItemViewModel viewModel;

    /**
     * localFieldCount is passed straight to ViewDataBinding, which sizes its observer slots by it.
     */
    protected PackageItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CircleImageView ivAvatar
        , ImageView subscribeIcon
        , TextView priceView
        , TextView dateView
        , TextView titleView
        , TextView descriptionView
        , TextView subtitleView
        , TextView coverView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivAvatar = ivAvatar;
        this.subscribeIcon = subscribeIcon;
        this.priceView = priceView;
        this.dateView = dateView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.subtitleView = subtitleView;
        this.coverView = coverView;
    }
}
