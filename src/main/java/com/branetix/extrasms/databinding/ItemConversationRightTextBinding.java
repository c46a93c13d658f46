/*
 * Holds an ImageView and a TextView for one message row, together with a bindable
 * ConversationRightTextViewModel. Only storage lives here: the subclass supplies the views and
 * does all reading of the model.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.conversation.ConversationRightTextViewModel;

/**
 * Base for an outgoing text message: the sender's avatar and the message text, with the
 * ConversationRightTextViewModel variable.
 */
public abstract class ItemConversationRightTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView messageText;
    /**
     * The field keeps the m prefix, so subclass code refers to it as mViewModel. It starts null.
     */
    @Bindable
    protected ConversationRightTextViewModel mViewModel;

    protected ItemConversationRightTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , TextView messageText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.messageText = messageText;
    }
}
