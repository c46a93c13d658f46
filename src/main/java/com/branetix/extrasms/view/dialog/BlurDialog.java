/*
 * A full-screen dialog that back presses cannot cancel. Its view model is created once in the
 * constructor around the given action. The same instance is handed out every time createViewModel
 * runs, and onStart stretches the window over the whole screen.
 */
package com.branetix.extrasms.view.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.branetix.extrasms.R;
import com.branetix.extrasms.start.TouristDialogViewModel;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelDialog;

/**
 * BlurDialog
 *
 */
public class BlurDialog extends ViewModelDialog {
    private TouristDialogViewModel actionViewModel;


    @Override
    public BaseViewModel createViewModel() {
        // Returns the constructor's instance, so repeated calls share one view model and its
        // action.
        return getActionViewModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindActionViewModel((TouristDialogViewModel) viewModel);
    }

    public void bindActionViewModel(TouristDialogViewModel viewModel) {

    }

    public BlurDialog(Context context, Action0 action0) {
        super(context, R.style.DialogGaussianTheme);
        // Back presses and outside touches do not close it, so it stays until dismissed from code.
        this.setCancelable(false);
        actionViewModel = new TouristDialogViewModel(action0);
    }

    public TouristDialogViewModel getActionViewModel() {
        return actionViewModel;
    }


    /**
     * set dialog's match_parent
     */
    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
