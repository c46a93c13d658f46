/*
 * Drives a hint dialog with a title, message, confirm and cancel labels and a text size,
 * configured through HintDialogBuilder. The builder starts every string empty and the text size at
 * 16, collects optional confirm and cancel actions, and build hands itself to the constructor,
 * which copies the values into observables for data binding. Confirm and cancel each run their
 * action when one was set and then dismiss the dialog; close only dismisses.
 */
package com.branetix.extrasms.viewmodel2;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.HintDialogBinding;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.DialogInterface;

public class HintDialogViewModel extends BaseViewModel<DialogInterface<HintDialogBinding>> {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> message = new ObservableField<>();
    public ObservableField<String> confirmText = new ObservableField<>();
    public ObservableField<String> cancelText = new ObservableField<>();
    /**
     * Holds the builder's integer as given, 16 unless setTextSize was called; no unit conversion
     * happens here.
     */
    public ObservableInt textSize = new ObservableInt();
    private Action0 confirmAction;
    private Action0 cancelAction;

    /**
     * Public, so a builder can also be passed here directly instead of calling build.
     */
    public HintDialogViewModel(HintDialogBuilder builder) {
        title.set(builder.title);
        message.set(builder.message);
        confirmText.set(builder.confirmText);
        cancelText.set(builder.cancelText);
        textSize.set(builder.textSize);
        confirmAction = builder.confirmAction;
        cancelAction = builder.cancelAction;
    }

    public void onCloseClick(View view) {
        // Dismisses without calling either action.
        getView().getDialog().dismiss();
    }

    public void onConfirmClick(View view) {
        // A missing action is skipped, so a dialog with only a confirm action still closes on
        // cancel.
        if (confirmAction != null) {
            confirmAction.call();
        }
        // The action runs first, while the dialog is still showing, and cannot prevent this
        // dismiss.
        getView().getDialog().dismiss();
    }

    public void onCancelClick(View view) {
        if (cancelAction != null) {
            cancelAction.call();
        }
        getView().getDialog().dismiss();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_hint;
    }

    @Override
    public void onViewAttached(View view) {

    }

    /**
     * Each setter returns the builder for chaining, and build can be called more than once, with
     * every model sharing the same action instances.
     */
    public static class HintDialogBuilder {
        private String title = "";
        private String message = "";
        private String confirmText = "";
        private String cancelText = "";
        private int textSize = 16;
        private Action0 confirmAction;
        private Action0 cancelAction;

        public HintDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public HintDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public HintDialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public HintDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public HintDialogBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public HintDialogBuilder setConfirmAction(Action0 confirmAction) {
            this.confirmAction = confirmAction;
            return this;
        }

        public HintDialogBuilder setCancelAction(Action0 cancelAction) {
            this.cancelAction = cancelAction;
            return this;
        }

        public HintDialogViewModel build() {
            return new HintDialogViewModel(this);
        }
    }
}
