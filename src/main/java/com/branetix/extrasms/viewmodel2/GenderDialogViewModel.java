/*
 * Runs a dialog where the user picks a gender, which is sent to the profile repository under the
 * key "gender": "1" for tv_man and "2" for tv_woman, while any other id only closes the dialog. On
 * success the returned profile becomes the current user and a success toast shows; in every
 * outcome the loading indicator is hidden and the dialog dismissed. The request is bound to this
 * view model's lifecycle through RxVMLifecycle.
 */
package com.branetix.extrasms.viewmodel2;

import android.annotation.SuppressLint;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.databinding.GenderDialogBinding;
import com.branetix.extrasms.entity.response.ProfileEntity;
import com.branetix.extrasms.model.User;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.utils.ToastUtils;

import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.DialogInterface;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public class GenderDialogViewModel extends BaseViewModel<DialogInterface<GenderDialogBinding>> {

    public void onGenderClick(View v) {
        switch (v.getId()) {
            case R.id.tv_man:
                updateGender("gender", "1");
                break;
            case R.id.tv_woman:
                updateGender("gender", "2");
                break;
            default:
                getView().getDialog().dismiss();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void updateGender(String key, String value) {
        // subscribeOn and observeOn both use the main thread, so the loading call on subscribe and
        // the doOnNext and doFinally steps all touch the UI from the main thread.
        UserRepository.getInstance()
                .updateProfile(key, value)
                .doOnSubscribe(RxConsumers.showLoading(getContext(), getStrings(R.string.loading_update)))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxVMLifecycle.<ProfileEntity>bindViewModel(this))
                .doOnNext(new Consumer<ProfileEntity>() {
                    @Override
                    public void accept(ProfileEntity entity) throws Exception {
                        // The user is replaced before the toast, so code reading UserManager
                        // afterwards sees the updated profile.
                        UserManager.getInstance().setUser(new User(entity));
                        ToastUtils.showSuccessIfAttached(getStrings(R.string.edit_successfully), GenderDialogViewModel.this);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, error or disposal, so loading is cleared
                        // and the dialog closed in each case.
                        LoadingUtil.hideLoading(GenderDialogViewModel.this);
                        getView().getDialog().dismiss();
                    }
                })
                .subscribe(Functions.<ProfileEntity>emptyConsumer(),
                        RxActions.printThrowable(getClass().getSimpleName() + "_updateProfile_"));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_gender;
    }

    @Override
    public void onViewAttached(View view) {
    }
}
