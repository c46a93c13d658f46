/*
 * Dialog listing gift codes: the constructor wraps the given CodeEntity list in a
 * GiftCodeDialogViewModel kept in a field, which createViewModel returns and onViewAttached hands
 * to bindCodeListModel.
 */
package com.branetix.extrasms.view.dialog;

import android.content.Context;
import android.view.WindowManager;

import com.branetix.extrasms.account.GiftCodeDialogViewModel;
import com.branetix.extrasms.entity.response.CodeEntity;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelDialog;
import io.galvafen.utils.util.Systems;

import java.util.List;

public class CodeListDialog extends ViewModelDialog {
    private GiftCodeDialogViewModel model;

    @Override
    public BaseViewModel createViewModel() {
        return getModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindCodeListModel((GiftCodeDialogViewModel) viewModel);
    }

    public CodeListDialog(Context context, List<CodeEntity> codes) {
        super(context);
        model = new GiftCodeDialogViewModel(codes);
    }

    public GiftCodeDialogViewModel getModel() {
        return model;
    }

    public void bindCodeListModel(GiftCodeDialogViewModel viewModel) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Width is 250/375 of the screen width, multiplied before dividing so integer division
        // does not collapse the ratio to zero: a 1080 px screen gives 1080*250/375 = 720 px.
        int width = Systems.getScreenWidth(getContext()) * 250 / 375;
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
