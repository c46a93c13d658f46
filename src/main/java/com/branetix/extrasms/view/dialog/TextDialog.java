/*
 * Dialog showing one string through a ProducerDialogViewModel; the constructor keeps the text and
 * buildTextModel wraps it when createViewModel runs, before onViewAttached forwards the model to
 * the empty bindTextModel.
 */
package com.branetix.extrasms.view.dialog;

import android.content.Context;

import com.branetix.extrasms.detail.ProducerDialogViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelDialog;
import io.galvafen.utils.util.Systems;

public class TextDialog extends ViewModelDialog {
    private String text;

    @Override
    public BaseViewModel createViewModel() {
        return buildTextModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindTextModel((ProducerDialogViewModel) viewModel);
    }

    public TextDialog(Context context,String text) {
        super(context);
        this.text = text;
    }

    public ProducerDialogViewModel buildTextModel() {
        return new ProducerDialogViewModel(text);
    }

    public void bindTextModel(ProducerDialogViewModel viewModel) { }

    @Override
    protected void onStart() {
        super.onStart();
        int width = Systems.getScreenWidth(getContext()) * 234 / 375;
        // Both sides scale with the screen: on 1080x1920 the width is 1080*234/375 = 673 px and
        // the height 1920*371/667 = 1067 px after integer truncation.
        int height = Systems.getScreenHeight(getContext()) * 371 / 667;
        getWindow().setLayout(width, height);
    }
}
