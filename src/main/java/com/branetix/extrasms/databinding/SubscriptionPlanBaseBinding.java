/*
 * Holds the monthly plan card's views as public final fields, so callers reach them without
 * lookups, plus the view model that a subclass binds. The constructor only stores the references
 * it is given; it registers nothing and binds no values. A subclass must therefore supply
 * localFieldCount and the views in parameter order, and all values reach the views through that
 * subclass.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.account.MonthlySubscriptionViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base for the monthly subscription plan card tied to a MonthlySubscriptionViewModel. The
 * container is the layout's root.
 */
public abstract class SubscriptionPlanBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    /**
     * CircleImageView comes from the de.hdodenhof library and draws its image inside a circle.
     */
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextView buttonView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView badgeView;
    @NonNull
    public final TextView priceView;
    /**
     * Every field is final and set once in the constructor, so a binding keeps the same view
     * objects for its whole life.
     */
    @NonNull
    public final TextView footerView;

    /**
     * The field is protected with no setter here, so only a subclass assigns it.
     */
    @Bindable
    protected MonthlySubscriptionViewModel mViewModel;

    protected SubscriptionPlanBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ConstraintLayout container
        , CircleImageView avatarView
        , ImageView statusIcon
        , TextView descriptionView
        , TextView buttonView
        , TextView titleView
        , TextView badgeView
        , TextView priceView
        , TextView footerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.avatarView = avatarView;
        this.statusIcon = statusIcon;
        this.descriptionView = descriptionView;
        this.buttonView = buttonView;
        this.titleView = titleView;
        this.badgeView = badgeView;
        this.priceView = priceView;
        this.footerView = footerView;
    }
}
