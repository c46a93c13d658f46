/*
 * Abstract binding base that holds an icon ImageView and a title TextView as public final fields,
 * plus a bindable LoadingItemViewModel for subclasses to fill. Its constructor passes the root
 * view and observed-field count upward, then stores the two views.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class ImageTitleBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView titleText;
    @Bindable
    protected com.branetix.extrasms.conversation.LoadingItemViewModel viewModel;

    protected ImageTitleBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView iconView
        , android.widget.TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
    }
}
