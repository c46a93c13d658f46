/*
 * Pairs a left and a right TextView with a bindable ConversationOptionViewModel. The class is
 * abstract and only stores what its subclass passes to the constructor. Binding the model to the
 * two views is not done here.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.conversation.ConversationOptionViewModel;

/**
 * Base for a pair of reply choices: the left and right option views, with the
 * ConversationOptionViewModel variable.
 */
public abstract class ItemConversationOptionBinding extends ViewDataBinding {

    @NonNull
    public final TextView leftOptionView;
    @NonNull
    public final TextView rightOptionView;
    /**
     * Starts null. It is marked bindable so that a change to it can be announced as a property.
     */
    @Bindable
    protected ConversationOptionViewModel viewModel;

    protected ItemConversationOptionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView leftOptionView
        , TextView rightOptionView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.leftOptionView = leftOptionView;
        this.rightOptionView = rightOptionView;
    }
}
