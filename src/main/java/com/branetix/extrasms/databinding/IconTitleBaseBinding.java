/*
 * Abstract base binding that stores a bindable RankAvatarViewModel plus an icon ImageView and a
 * title TextView, both handed in by a subclass constructor and exposed as public final fields.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.detail.RankAvatarViewModel;

public abstract class IconTitleBaseBinding extends ViewDataBinding {
    @Bindable
    protected RankAvatarViewModel viewModel;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;

    /**
     * The two views are stored as given after super runs; localFieldCount tells ViewDataBinding
     * how many observable slots the subclass will register.
     */
    protected IconTitleBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   ImageView iconView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
    }
}
