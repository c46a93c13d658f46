/*
 * Keeps the six views of a small monthly subscription row as public final fields, plus the
 * MonthlySubscriptionItemViewModel variable named subscriptionItem. A subclass passes the views it
 * found and its observed slot count to the constructor. The constructor gives the root and count
 * to ViewDataBinding and then stores each view.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.detail.MonthlySubscriptionItemViewModel;

/**
 * Base for the small monthly subscription row: title, price tag, price, suffix and button texts,
 * with the arrow found by id, tied to a MonthlySubscriptionItemViewModel.
 */
public abstract class ProductSubscriptionSmallBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivRightArror;
    @NonNull
    public final TextView suffixText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView priceTagText;
    @NonNull
    public final TextView buttonText;
    @NonNull
    public final TextView titleText;

    @Bindable
    protected MonthlySubscriptionItemViewModel subscriptionItem;

    /**
     * localFieldCount sizes the observer slots held by ViewDataBinding.
     */
    protected ProductSubscriptionSmallBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivRightArror
        , TextView suffixText
        , TextView priceText
        , TextView priceTagText
        , TextView buttonText
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivRightArror = ivRightArror;
        this.suffixText = suffixText;
        this.priceText = priceText;
        this.priceTagText = priceTagText;
        this.buttonText = buttonText;
        this.titleText = titleText;
    }
}
