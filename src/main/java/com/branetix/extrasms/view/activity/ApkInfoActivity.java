/*
 * Screen bound to a PackageInfoViewModel. The createViewModel hook builds it through
 * createInfoModel, and onViewAttached passes the same instance to bindModel, whose body is empty.
 */
package com.branetix.extrasms.view.activity;

import com.branetix.extrasms.viewmodel.PackageInfoViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelActivity;

/**
 * {@link com.branetix.extrasms.viewmodel.PackageInfoViewModel}
 */
public class ApkInfoActivity extends ViewModelActivity {

    @Override
    public BaseViewModel createViewModel() {
        return createInfoModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        // The cast holds because createViewModel only ever returns a PackageInfoViewModel.
        bindModel((PackageInfoViewModel) viewModel);
    }

    public PackageInfoViewModel createInfoModel() {
        return new PackageInfoViewModel();
    }

    public void bindModel(PackageInfoViewModel vm) {
    }
}
