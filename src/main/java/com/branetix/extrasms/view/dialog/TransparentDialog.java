/*
 * Dialog using the TransparentTheme style that hosts a new NoviceGuideViewModel, built in
 * createViewModel and cast back in onViewAttached for the empty bindTransparentModel.
 */
package com.branetix.extrasms.view.dialog;

import android.content.Context;

import com.branetix.extrasms.R;
import com.branetix.extrasms.start.NoviceGuideViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelDialog;

public class TransparentDialog extends ViewModelDialog {
    @Override
    public BaseViewModel createViewModel() {
        return buildTransparentModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindTransparentModel((NoviceGuideViewModel) viewModel);
    }

    public TransparentDialog(Context context) {
        super(context, R.style.TransparentTheme);
    }

    public NoviceGuideViewModel buildTransparentModel() {
        return new NoviceGuideViewModel();
    }

    public void bindTransparentModel(NoviceGuideViewModel viewModel) { }

    @Override
    protected void onStart() {
        super.onStart();
        // -1 is the value of MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
    }
}
