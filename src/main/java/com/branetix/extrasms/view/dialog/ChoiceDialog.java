/*
 * Bottom-anchored picker dialog around an ImagePickerDialogViewModel that carries the caller's
 * Action1<Integer> callback; the model is created once in the constructor and kept in a field, so
 * createViewModel and getModel both return that same instance.
 */
package com.branetix.extrasms.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.branetix.extrasms.R;
import com.branetix.extrasms.viewmodel2.ImagePickerDialogViewModel;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelDialog;

public class ChoiceDialog extends ViewModelDialog {
    private ImagePickerDialogViewModel model;
    @Override
    public BaseViewModel createViewModel() {
        return getModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindChoiceModel((ImagePickerDialogViewModel) viewModel);
    }

    public ChoiceDialog(Context context, Action1<Integer> choosePic) {
        super(context, R.style.Theme_Design_Light_BottomSheetDialog);
        model = new ImagePickerDialogViewModel(choosePic);
    }

    public ImagePickerDialogViewModel getModel() {
        return model;
    }

    public void bindChoiceModel(ImagePickerDialogViewModel viewModel) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done in onStart, once the window exists, so the sheet spans the full screen width, wraps
        // its content height and sits on the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
