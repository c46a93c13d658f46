/*
 * View model for a dialog with a content field, a confirm button and a close button; both clicks
 * arrive through data-binding handlers and act on the dialog held by the attached DialogInterface.
 */
package com.branetix.extrasms.preview;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.PriceItemBindingBase;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.DialogInterface;

public class LiveDialogViewModel extends BaseViewModel<DialogInterface<PriceItemBindingBase>> {
    private Action0 confirmAction;
    public ObservableField<String> content;

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_live;
    }

    @Override
    public void onViewAttached(View view) {

    }

    /**
     * Runs confirmAction only when one is present; with none, the tap does nothing and the dialog
     * stays open.
     */
    public void onConfirmClick(View view) {
        if (confirmAction != null) {
            confirmAction.call();
        }
    }

    public void onCloseClick(View view) {
        getView().getDialog().dismiss();
    }
}
