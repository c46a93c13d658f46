/*
 * Hosts a GiftCodeExchangeViewModel: createViewModel builds it through buildGiftCodeModel,
 * onViewAttached casts the attached model back to that type and passes it to the empty
 * bindGiftCodeModel, and start launches the screen with a bare intent.
 */
package com.branetix.extrasms.view.activity.user;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.account.GiftCodeExchangeViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelActivity;

public class GiftCodeActivity extends ViewModelActivity {
    @Override
    public BaseViewModel createViewModel() {
        return buildGiftCodeModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindGiftCodeModel((GiftCodeExchangeViewModel) viewModel);
    }

    public static void start(Context context){
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        context.startActivity(new Intent(context, GiftCodeActivity.class));
    }

    public GiftCodeExchangeViewModel buildGiftCodeModel() {
        return new GiftCodeExchangeViewModel();
    }

    public void bindGiftCodeModel(GiftCodeExchangeViewModel viewModel) {
    }
}
