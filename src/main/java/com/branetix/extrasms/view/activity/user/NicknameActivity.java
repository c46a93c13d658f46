/*
 * Hosts a ModifyNicknameViewModel: createViewModel builds it through buildNicknameModel,
 * onViewAttached casts the attached model back to that type and passes it to the empty
 * bindNicknameModel, and start launches the screen with a bare intent.
 */
package com.branetix.extrasms.view.activity.user;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.account.ModifyNicknameViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelActivity;

public class NicknameActivity extends ViewModelActivity {
    @Override
    public BaseViewModel createViewModel() {
        return buildNicknameModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindNicknameModel((ModifyNicknameViewModel) viewModel);
    }

    public static void start(Context context){
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        context.startActivity(new Intent(context, NicknameActivity.class));
    }

    public ModifyNicknameViewModel buildNicknameModel() {
        return new ModifyNicknameViewModel();
    }

    public void bindNicknameModel(ModifyNicknameViewModel viewModel) {
    }
}
