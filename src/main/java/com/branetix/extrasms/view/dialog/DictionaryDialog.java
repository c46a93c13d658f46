/*
 * Dialog that shows one DictionaryItemEntity: the constructor keeps the entry,
 * buildDictionaryModel wraps it in a NounDialogViewModel when createViewModel runs, and
 * onViewAttached forwards that model to the empty bindDictionaryModel.
 */
package com.branetix.extrasms.view.dialog;

import android.content.Context;
import android.view.WindowManager;

import com.branetix.extrasms.entity.response.DictionaryItemEntity;
import com.branetix.extrasms.viewmodel.dictionary.NounDialogViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelDialog;
import io.galvafen.utils.util.Systems;

public class DictionaryDialog extends ViewModelDialog {
    private DictionaryItemEntity entry;

    @Override
    public BaseViewModel createViewModel() {
        return buildDictionaryModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindDictionaryModel((NounDialogViewModel) viewModel);
    }

    public DictionaryDialog(Context context,DictionaryItemEntity entity) {
        super(context);
        this.entry = entity;
    }

    public NounDialogViewModel buildDictionaryModel() {
        return new NounDialogViewModel(entry);
    }

    public void bindDictionaryModel(NounDialogViewModel viewModel) { }

    @Override
    protected void onStart() {
        super.onStart();
        // Width is 280/375 of the screen width while the height wraps the content; for a 1080 px
        // screen that is 302400/375 = 806 px after integer truncation.
        int width = Systems.getScreenWidth(getContext()) * 280 / 375;
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
