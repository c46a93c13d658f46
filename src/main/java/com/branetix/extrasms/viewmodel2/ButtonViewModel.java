/*
 * Backs a reusable button: the label and an enabled flag, true by default, are observables for
 * data binding, and each click is forwarded to the action passed to the constructor. The view it
 * inflates is view_common_button.
 */
package com.branetix.extrasms.viewmodel2;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.AbstractSmsBinding;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class ButtonViewModel extends BaseViewModel<ViewInterface<AbstractSmsBinding>> {
    public ObservableField<String> text = new ObservableField<>();
    public ObservableBoolean enabled = new ObservableBoolean(true);
    public Action0 clickAction;

    public ButtonViewModel(String text, Action0 clickAction) {
        this.text.set(text);
        this.clickAction = clickAction;
    }


    public void onClick(View view) {
        // No null check here, so the action given at construction must be non-null before any
        // click.
        clickAction.call();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_common_button;
    }

    @Override
    public void onViewAttached(View view) {

    }
}
