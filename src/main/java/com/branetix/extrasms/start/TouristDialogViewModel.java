/*
 * Confirmation dialog whose confirm button runs the action given at construction and then closes,
 * while the close button only dismisses.
 */
package com.branetix.extrasms.start;

import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.TouristDialogBinding;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.DialogInterface;

public class TouristDialogViewModel extends BaseViewModel<DialogInterface<TouristDialogBinding>> {
    private Action0 confirmAction;

    public TouristDialogViewModel(Action0 confirmAction) {
        this.confirmAction = confirmAction;
    }

    @Override
    public void onViewAttached(View view) {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_tourist;
    }

    public void onCloseClick(View view) {
        getView().getDialog().dismiss();
    }

    public void onConfirmClick(View view) {
        // The action runs before dismissal and is called without a null check, so the constructor
        // needs a non-null action.
        this.confirmAction.call();
        getView().getDialog().dismiss();
    }
}
