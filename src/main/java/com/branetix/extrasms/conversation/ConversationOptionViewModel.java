/*
 * Shows a two-choice option row with a left and a right label, set through chained setters. A tap
 * reports index 0 for left or 1 for right to the constructor's callback. Both handlers share one
 * guard on leftClicked and rightClicked. A tap on either side sets leftClicked, and nothing sets
 * rightClicked, so only the first tap on either side reaches the callback.
 */
package com.branetix.extrasms.conversation;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ItemConversationOptionBinding;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class ConversationOptionViewModel extends BaseViewModel<ViewInterface<ItemConversationOptionBinding>> {

    public ObservableField<String> leftText = new ObservableField<>("");
    public ObservableField<String> rightText = new ObservableField<>("");
    private Action1<Integer> callback;
    private boolean leftClicked = false;
    private boolean rightClicked = false;

    public ConversationOptionViewModel(Action1<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public void onViewAttached(View view) {
    }

    public ConversationOptionViewModel setLeftText(String text) {
        this.leftText.set(text);
        return this;
    }

    public ConversationOptionViewModel setRightText(String text) {
        this.rightText.set(text);
        return this;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_conversation_option;
    }

    public void onLeftClick(View v) {
        // Trace: the first tap sees !false || false, which is true, so it calls back and sets
        // leftClicked. Every later tap sees !true || false, which is false, so it is ignored.
        if (!leftClicked || rightClicked) {
            callback.call(0);
            leftClicked = true;
        }
    }

    public void onRightClick(View v) {
        if (!leftClicked || rightClicked) {
            callback.call(1);
            // Sets leftClicked, not rightClicked, so a right tap also blocks any later left tap.
            leftClicked = true;
        }
    }
}
