/*
 * Hosts a PersonalInfoViewModel: createViewModel builds it through buildPersonalInfoModel,
 * onViewAttached casts the attached model back to that type and passes it to the empty
 * bindPersonalInfoModel, and start launches the screen with a bare intent.
 */
package com.branetix.extrasms.view.activity.user;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.account.PersonalInfoViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelActivity;

public class PersonalInfoActivity extends ViewModelActivity {
    @Override
    public BaseViewModel createViewModel() {
        return buildPersonalInfoModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindPersonalInfoModel((PersonalInfoViewModel) viewModel);
    }

    public static void start(Context context){
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        context.startActivity(new Intent(context, PersonalInfoActivity.class));
    }

    public PersonalInfoViewModel buildPersonalInfoModel() {
        return new PersonalInfoViewModel();
    }

    public void bindPersonalInfoModel(PersonalInfoViewModel viewModel) {
    }
}
