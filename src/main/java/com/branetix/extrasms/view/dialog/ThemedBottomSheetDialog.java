/*
 * Bottom sheet dialog that hosts a new GenderDialogViewModel; createViewModel builds it,
 * onViewAttached casts it back to that type for the empty bindThemedBottomSheetModel, and the
 * constructor takes only a context.
 */
package com.branetix.extrasms.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.branetix.extrasms.R;
import com.branetix.extrasms.viewmodel2.GenderDialogViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelDialog;

public class ThemedBottomSheetDialog extends ViewModelDialog {
    @Override
    public BaseViewModel createViewModel() {
        return buildThemedBottomSheetModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindThemedBottomSheetModel((GenderDialogViewModel) viewModel);
    }

    public ThemedBottomSheetDialog(Context context) {
        super(context, R.style.Theme_Design_Light_BottomSheetDialog);
    }

    public GenderDialogViewModel buildThemedBottomSheetModel() {
        return new GenderDialogViewModel();
    }

    public void bindThemedBottomSheetModel(GenderDialogViewModel viewModel) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, once the window exists: full screen width, content height, anchored to
        // the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
