/*
 * Hides the shared loading indicator, but only for a non-null view model that is still attached;
 * otherwise it does nothing.
 */
package com.branetix.extrasms.utils;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.utils.common.LoadingHelper;

public class LoadingUtil {
    public static void hideLoading(BaseViewModel viewModel) {
        if (viewModel == null || !viewModel.isAttach()) {
            return;
        }
        LoadingHelper.hideMaterLoading();
    }
}
