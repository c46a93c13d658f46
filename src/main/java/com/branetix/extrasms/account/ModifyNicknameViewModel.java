/*
 * Edits the user's nickname and works the same way as the age screen. The field is seeded from the
 * stored user's name. The header's save action calls updateProfile with the key "nickname". An
 * empty field is refused with a prompt toast.
 */
package com.branetix.extrasms.account;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.SubjectInputBindingBase;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.common.ToastHelper;
import io.galvafen.utils.util.Strings;

public class ModifyNicknameViewModel extends ProfileUpdateViewModel<SubjectInputBindingBase> {
    /**
     * Seeded once at construction from the current user's name, with null mapped to an empty
     * string.
     */
    public ObservableField<String> nickname = new ObservableField<>(UserManager.getInstance().getUser().get().getName() != null ?
            UserManager.getInstance().getUser().get().getName() : "");

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    public void onViewAttached(View view) {
        showNicknameDialog();
    }

    private void showNicknameDialog() {
        HeaderViewModel viewModel = new HeaderViewModel.HeaderBuilder()
                .setTitle(ResHelper.getString(R.string.nickname))
                .finishActivityOnBack(getView().getActivity())
                .setRightText(ResHelper.getString(R.string.save))
                .setRightAction(new Action0() {
                    @Override
                    public void call() {
                        if (Strings.isEmpty(nickname.get())) {
                            ToastHelper.showMessage(R.string.please_input_nickname);
                            // Returning here keeps an empty nickname from reaching the repository.
                            return;
                        }
                        // On success, updateProfile replaces the stored user and finishes this
                        // activity.
                        updateProfile("nickname", nickname.get());
                    }
                })
                .build();
        ViewModelHelper.bind(getView().getBinding().viewHeader, this, viewModel);

    }
}
