/*
 * Fixed-size dialog around a LoginDialogViewModel that receives the caller's Action1<ShareType>
 * callback; the model is built in the constructor and kept in a field, so createViewModel and
 * getModel return the same instance, which onViewAttached forwards to bindShareModel.
 */
package com.branetix.extrasms.view.dialog;

import android.content.Context;

import com.branetix.extrasms.R;
import com.branetix.library.enums.ShareType;
import com.branetix.extrasms.start.LoginDialogViewModel;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelDialog;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.Systems;

public class ShareDialog extends ViewModelDialog {
    private LoginDialogViewModel model;
    @Override
    public BaseViewModel createViewModel() {
        return getModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindShareModel((LoginDialogViewModel) viewModel);
    }

    public ShareDialog(Context context, Action1<ShareType> share) {
        super(context);
        model = new LoginDialogViewModel(share);
    }

    public LoginDialogViewModel getModel() {
        return model;
    }

    public void bindShareModel(LoginDialogViewModel viewModel) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        int width = Systems.getScreenWidth(getContext()) * 234 / 375;
        // The size comes from the dp_234 and dp_147 dimension resources, so it follows screen
        // density rather than screen width.
        getWindow().setLayout(ResHelper.getDimensionPixelOffsets(R.dimen.dp_234), ResHelper.getDimensionPixelOffsets(R.dimen.dp_147));
    }
}
