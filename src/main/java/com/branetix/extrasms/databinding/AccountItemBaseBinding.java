/*
 * Abstract base for the account item binding: it holds the avatar ImageView and title TextView
 * passed in by a subclass, plus a bindable ConversationLeftTextViewModel slot that the subclass
 * fills in setViewModel.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.conversation.ConversationLeftTextViewModel;

public abstract class AccountItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final TextView titleText;

    @Bindable
    protected ConversationLeftTextViewModel viewModel;

    protected AccountItemBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView avatarImage
        , TextView titleText
        ) {
        // localFieldCount sets how many observable slots the framework tracks for this binding.
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.titleText = titleText;
    }

}
