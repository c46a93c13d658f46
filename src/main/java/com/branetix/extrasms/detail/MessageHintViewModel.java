package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.TextItemBaseBinding;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

/**
 * Text item with a confirm action.
 */
public class MessageHintViewModel extends BaseViewModel<ViewInterface<TextItemBaseBinding>> {

    public ObservableField<String> text = new ObservableField<>("");
    private Action0 callback;

    public MessageHintViewModel(String text, Action0 onConfirm){
        this.text.set(text);
        this.callback = onConfirm;
    }

    /**
     * onConfirm must be non-null; a null callback makes this throw NullPointerException.
     */
    public void onConfirm() {
        callback.call();
    }

    public void setText(String text){
        this.text.set(text);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_message_hint;
    }

    @Override
    public void onViewAttached(View v) {

    }
}
