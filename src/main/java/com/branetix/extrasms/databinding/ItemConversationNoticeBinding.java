/*
 * Keeps three TextView references and a bindable ConversationNoticeViewModel for a subclass to
 * fill in. Nothing here reads the model or sets text, icons or listeners. The constructor only
 * forwards the component, root and slot count to ViewDataBinding and stores the views.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.conversation.ConversationNoticeViewModel;

/**
 * Base for a system notice in a conversation: the three option buttons, whose icons the view model
 * sets, with the ConversationNoticeViewModel variable.
 */
public abstract class ItemConversationNoticeBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstOptionView;
    @NonNull
    public final TextView secondOptionView;
    @NonNull
    public final TextView thirdOptionView;
    @Bindable
    protected ConversationNoticeViewModel viewModel;

    protected ItemConversationNoticeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView firstOptionView
        , TextView secondOptionView
        , TextView thirdOptionView
        ) {
        // The views are stored in the order they arrive, first, second, then third, so a subclass
        // has to pass them in that order.
        super(bindingComponent, root, localFieldCount);
        this.firstOptionView = firstOptionView;
        this.secondOptionView = secondOptionView;
        this.thirdOptionView = thirdOptionView;
    }
}
