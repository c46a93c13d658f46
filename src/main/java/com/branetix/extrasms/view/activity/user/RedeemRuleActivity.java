/*
 * Hosts a RedeemRuleViewModel: createViewModel builds it through buildRedeemRuleModel,
 * onViewAttached casts the attached model back to that type and passes it to the empty
 * bindRedeemRuleModel, and start launches the screen with a bare intent.
 */
package com.branetix.extrasms.view.activity.user;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.account.RedeemRuleViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelActivity;

public class RedeemRuleActivity extends ViewModelActivity {
    @Override
    public BaseViewModel createViewModel() {
        return buildRedeemRuleModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindRedeemRuleModel((RedeemRuleViewModel) viewModel);
    }

    public RedeemRuleViewModel buildRedeemRuleModel() {
        return new RedeemRuleViewModel();
    }

    public static void start(Context context){
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        context.startActivity(new Intent(context,RedeemRuleActivity.class));
    }

    public void bindRedeemRuleModel(RedeemRuleViewModel viewModel) {
    }
}
