/*
 * Edits the user's age on its own screen. The age field starts with the stored user's age. The
 * header's save action sends a non-empty value to ProfileUpdateViewModel.updateProfile under the
 * key "age". On success, that call stores the new profile and closes the screen.
 */
package com.branetix.extrasms.account;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.HeaderBaseBinding2;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.common.ToastHelper;
import io.galvafen.utils.util.Strings;

public class ModifyAgeViewModel extends ProfileUpdateViewModel<HeaderBaseBinding2> {
    /**
     * Read once when the view model is created; a null age becomes an empty string, so the field
     * never starts out null.
     */
    public ObservableField<String> age = new ObservableField<>(UserManager.getInstance().getUser().get().getAge() != null ?
            UserManager.getInstance().getUser().get().getAge() : "");

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_modify_age;
    }

    @Override
    public void onViewAttached(View view) {
        showAgeDialog();
    }

    private void showAgeDialog() {
        HeaderViewModel viewModel = new HeaderViewModel.HeaderBuilder()
                .setTitle(ResHelper.getString(R.string.age))
                .finishActivityOnBack(getView().getActivity())
                .setRightText(ResHelper.getString(R.string.save))
                .setRightAction(new Action0() {
                    @Override
                    public void call() {
                        // An empty value is never sent; the user gets a prompt toast instead and
                        // the screen stays open.
                        if (Strings.isNotEmpty(age.get())) {
                            updateProfile("age", age.get());
                        } else {
                            ToastHelper.showMessage(ResHelper.getString(R.string.please_input_age));
                        }
                    }
                })
                .build();
        ViewModelHelper.bind(getView().getBinding().header, this, viewModel);
    }
}
