/*
 * Declares three text views and a MorePopup item for a popup action layout, and leaves setItem for
 * a subclass to implement. The constructor passes the binding component, root and observed-slot
 * count to ViewDataBinding and keeps the three views in final fields.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.popup.MorePopup;

public abstract class TextActionsBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    @Bindable
    protected MorePopup mItem;

    protected TextActionsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView firstText, TextView secondText, TextView thirdText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
    public abstract void setItem(@Nullable MorePopup Item);
}
