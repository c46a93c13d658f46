/*
 * Hosts a PersonalCenterViewModel through the app's LifecycleActivity base instead of the library
 * ViewModelActivity; createViewModel builds the model, onViewAttached casts it back and forwards
 * it to bindPersonalCenterModel, and start launches the screen with a bare intent.
 */
package com.branetix.extrasms.view.activity.user;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.account.PersonalCenterViewModel;
import com.branetix.extrasms.view.activity.LifecycleActivity;

import io.galvafen.library.viewmodel.BaseViewModel;

public class PersonalCenterActivity extends LifecycleActivity {
    @Override
    public BaseViewModel createViewModel() {
        return buildPersonalCenterModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        // The cast holds only while createViewModel keeps returning a PersonalCenterViewModel.
        bindPersonalCenterModel((PersonalCenterViewModel) viewModel);
    }

    public static void start(Context context){
        context.startActivity(new Intent(context, PersonalCenterActivity.class));
    }

    public PersonalCenterViewModel buildPersonalCenterModel() {
        return new PersonalCenterViewModel();
    }

    public void bindPersonalCenterModel(PersonalCenterViewModel viewModel) {
    }
}
