/*
 * Hosts a ModifySignatureViewModel: createViewModel builds it through buildPersonalSignModel,
 * onViewAttached casts the attached model back to that type and passes it to the empty
 * bindPersonalSignModel, and start launches the screen with a bare intent.
 */
package com.branetix.extrasms.view.activity.user;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.account.ModifySignatureViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelActivity;

public class PersonalSignActivity extends ViewModelActivity {
    @Override
    public BaseViewModel createViewModel() {
        return buildPersonalSignModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindPersonalSignModel((ModifySignatureViewModel) viewModel);
    }

    public static void start(Context context){
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        context.startActivity(new Intent(context, PersonalSignActivity.class));
    }

    public ModifySignatureViewModel buildPersonalSignModel() {
        return new ModifySignatureViewModel();
    }

    public void bindPersonalSignModel(ModifySignatureViewModel viewModel) {
    }
}
