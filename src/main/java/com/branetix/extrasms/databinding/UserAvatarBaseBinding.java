/*
 * Abstract binding base for a layout with a circle avatar and two text views. It holds these as
 * public final fields next to a bindable TouristInfoViewModel. The constructor only stores the
 * views it receives and passes the root and observed-field count to ViewDataBinding.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.account.TouristInfoViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class UserAvatarBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    // variables
    @Bindable
    protected TouristInfoViewModel viewModel;

    protected UserAvatarBaseBinding(DataBindingComponent bindingComponent, View root, int 
        localFieldCount, CircleImageView avatarView, TextView subtitleView, TextView titleView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
}
