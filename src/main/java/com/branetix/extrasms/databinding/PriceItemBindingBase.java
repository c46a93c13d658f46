/*
 * Abstract base for the price-item binding, keeping the image view and two text views that
 * PriceItemBinding passes from its mapped array, plus the bindable LiveDialogViewModel item.
 * PriceItemBinding formats the price into titleView and assigns item in setItem; this class itself
 * binds nothing.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.preview.LiveDialogViewModel;

public abstract class PriceItemBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @Bindable protected LiveDialogViewModel item;

    protected PriceItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   ImageView iconView, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
