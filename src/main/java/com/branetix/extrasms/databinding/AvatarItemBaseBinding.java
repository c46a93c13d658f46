/*
 * Holds the views and the observable view model shared by avatar rows: a circular avatar image
 * plus title and subtitle texts. Subclasses pass the mapped views into the constructor, and keep
 * viewModel, which their setters assign and their rebind passes read.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class AvatarItemBaseBinding extends ViewDataBinding {
    @Bindable
    protected com.branetix.extrasms.detail.MessageItemViewModel viewModel;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;

    /**
     * localFieldCount goes to ViewDataBinding and sets how many observer slots the subclass may
     * register.
     */
    protected AvatarItemBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, de.hdodenhof.circleimageview.CircleImageView avatarView, android.widget.TextView titleView, android.widget.TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
