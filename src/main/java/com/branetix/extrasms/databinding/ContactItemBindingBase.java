/*
 * Keeps references to the icon, title, subtitle, time label and divider of a row, plus a bindable
 * PayStatusViewModel item. It only stores the views and passes the local field count up to
 * ViewDataBinding; nothing in this class fills the views from item.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.detail.PayStatusViewModel;

public abstract class ContactItemBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final View divider;

    protected ContactItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView icon
        , TextView titleText
        , TextView subtitleText
        , TextView timeText
        , View divider) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.divider = divider;
    }

    @Bindable
    protected PayStatusViewModel item;

}
