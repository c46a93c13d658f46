/*
 * Declares a status dialog model with a status text and a loading flag as public observable fields
 * for data binding; it inflates dialog_general_status, and attaching a view does nothing.
 */
package com.branetix.extrasms.viewmodel2;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.GeneralStatusDialogBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.DialogInterface;

public class GeneralStatusDialogViewModel extends BaseViewModel<DialogInterface<GeneralStatusDialogBinding>> {
    public ObservableField<String> statusText;
    public ObservableBoolean isLoading;

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_general_status;
    }

    @Override
    public void onViewAttached(View view) {

    }
}
