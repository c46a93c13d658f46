/*
 * Backs an outgoing text message that can show a typing animation in place of its text.
 * showLoading clears the text and raises the loading flag. onViewAttached then either starts an
 * animated drawable beside the message or stops any running animation and removes the drawable.
 * setText puts real text in, clears the flag, stops the animation and removes the drawable
 * directly through the binding.
 */
package com.branetix.extrasms.conversation;

import android.databinding.ObservableField;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ItemConversationRightTextBinding;

import io.galvafen.library.rx.RxProperty;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class ConversationRightTextViewModel extends BaseViewModel<ViewInterface<ItemConversationRightTextBinding>> {
    public ObservableField<String> text = new ObservableField<>("");

    public RxProperty<Drawable> leftDrawable;
    public RxProperty<Drawable> rightDrawable;
    private boolean loading = false;
    private AnimationDrawable animation;

    /**
     * Leaves both drawables null; callers fill them through the fluent setters.
     */
    public ConversationRightTextViewModel() {
    }

    public ConversationRightTextViewModel(RxProperty<Drawable> leftDrawable, RxProperty<Drawable> rightDrawable, String text) {
        this.leftDrawable = leftDrawable;
        this.rightDrawable = rightDrawable;
        this.text.set(text);
    }

    public ConversationRightTextViewModel setLeftDrawable(RxProperty<Drawable> leftDrawable) {
        this.leftDrawable = leftDrawable;
        return this;
    }

    public ConversationRightTextViewModel setRightDrawable(RxProperty<Drawable> rightDrawable) {
        this.rightDrawable = rightDrawable;
        return this;
    }

    /**
     * The animation starts only in onViewAttached, so this must be called before the view attaches
     * for the animation to show.
     */
    public ConversationRightTextViewModel showLoading() {
        this.text.set("");
        loading = true;
        return this;
    }

    @Override
    public void onViewAttached(View view) {
        if (loading) {
            // A fresh drawable is loaded on each attach while loading, and the cast requires an
            // AnimationDrawable.
            animation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_choosing);
            getView().getBinding().messageText.setCompoundDrawablesWithIntrinsicBounds(animation, null, null, null);
            animation.start();
        } else {
            if (animation != null) {
                animation.stop();
            }
            getView().getBinding().messageText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Ends the loading state that showLoading started.
     */
    public ConversationRightTextViewModel setText(String text) {
        this.text.set(text);
        loading = false;
        if (animation != null) {
            animation.stop();
        }
        // Works on the binding directly, so getView() must already hold the bound view.
        getView().getBinding().messageText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        return this;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_conversation_right_text;
    }
}
