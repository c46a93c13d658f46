/*
 * A centered, content-sized dialog for a message string. Each time createViewModel calls
 * buildViewModel, the text given to the constructor is wrapped in a new
 * DownloadPhotoDialogViewModel. onStart sizes and places the window after the base class has
 * started.
 */
package com.branetix.extrasms.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.branetix.extrasms.R;
import com.branetix.extrasms.viewmodel2.DownloadPhotoDialogViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelDialog;

/**
 * MessageDialog
 */
public class MessageDialog extends ViewModelDialog {

    private String message;

    @Override
    public BaseViewModel createViewModel() {
        return buildViewModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindMessageViewModel((DownloadPhotoDialogViewModel) viewModel);
    }

    public void bindMessageViewModel(DownloadPhotoDialogViewModel viewModel) {

    }

    public MessageDialog(Context context,String message) {
        super(context, R.style.Theme_Design_Light_BottomSheetDialog);
        this.message=message;
    }

    public DownloadPhotoDialogViewModel buildViewModel() {
        // A fresh view model per call; a null message is passed through as is.
        return new DownloadPhotoDialogViewModel(message);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Although the theme is the bottom-sheet one, the window wraps its content and sits in the
        // center.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }
}
