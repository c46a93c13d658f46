/*
 * Hosts a ModifyAgeViewModel: createViewModel builds it through buildAgeModel, onViewAttached
 * casts the attached model back to that type for the empty bindAgeModel, and start opens the
 * screen with a bare intent.
 */
package com.branetix.extrasms.view.activity.user;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.account.ModifyAgeViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelActivity;

public class AgeActivity extends ViewModelActivity {
    @Override
    public BaseViewModel createViewModel() {
        return buildAgeModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindAgeModel((ModifyAgeViewModel) viewModel);
    }

    public static void start(Context context){
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
        context.startActivity(new Intent(context, AgeActivity.class));
    }

    public ModifyAgeViewModel buildAgeModel() {
        return new ModifyAgeViewModel();
    }

    public void bindAgeModel(ModifyAgeViewModel viewModel) {
    }
}
