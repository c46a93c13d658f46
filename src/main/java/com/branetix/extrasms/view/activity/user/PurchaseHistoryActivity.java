/*
 * Hosts a PurchaseHistoryViewModel: createViewModel builds it through buildPurchaseHistoryModel,
 * onViewAttached casts the attached model back to that type and passes it to the empty
 * bindPurchaseHistoryModel, and start launches the screen with a bare intent.
 */
package com.branetix.extrasms.view.activity.user;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.account.PurchaseHistoryViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelActivity;

public class PurchaseHistoryActivity extends ViewModelActivity {
    @Override
    public BaseViewModel createViewModel() {
        return buildPurchaseHistoryModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindPurchaseHistoryModel((PurchaseHistoryViewModel) viewModel);
    }

    public static void start(Context context){
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
        context.startActivity(new Intent(context, PurchaseHistoryActivity.class));
    }

    public PurchaseHistoryViewModel buildPurchaseHistoryModel() {
        return new PurchaseHistoryViewModel();
    }

    public void bindPurchaseHistoryModel(PurchaseHistoryViewModel viewModel) {
    }
}
