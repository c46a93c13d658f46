/*
 * Keeps the six views of a purchase record row as public final fields, along with the
 * PurchaseItemViewModel variable named product that a subclass sets and binds. The subclass passes
 * the views it found and its observed slot count to the constructor. The constructor gives the
 * root and count to ViewDataBinding before storing the views.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.account.PurchaseItemViewModel;

/**
 * Base for a purchase record row tied to a PurchaseItemViewModel product. flTags and ivCover are
 * found by id and filled by the view model; the four texts are bound.
 */
public abstract class ProductDetailBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flTags;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView introductionText;
    @NonNull
    public final TextView productNameText;
    @NonNull
    public final TextView totalFeeText;
    @NonNull
    public final TextView payTimeText;

    @Bindable
    protected PurchaseItemViewModel product;

    /**
     * localFieldCount sizes the observer slots held by ViewDataBinding.
     */
    protected ProductDetailBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout flTags
        , ImageView ivCover
        , TextView introductionText
        , TextView productNameText
        , TextView totalFeeText
        , TextView payTimeText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.flTags = flTags;
        this.ivCover = ivCover;
        this.introductionText = introductionText;
        this.productNameText = productNameText;
        this.totalFeeText = totalFeeText;
        this.payTimeText = payTimeText;
    }
}
