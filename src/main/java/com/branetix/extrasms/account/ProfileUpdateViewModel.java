/*
 * Shared base for profile editors that change a single field. updateProfile sends one field name
 * and value to UserRepository and shows a loading indicator while the request runs. On a reply it
 * stores a new User built from the returned profile, shows a success toast and finishes the
 * activity. Subclasses supply only their layout and call updateProfile from their own save action.
 */
package com.branetix.extrasms.account;

import android.annotation.SuppressLint;
import android.databinding.ViewDataBinding;

import com.branetix.extrasms.R;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.entity.response.ProfileEntity;
import com.branetix.extrasms.model.User;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.utils.ToastUtils;
import com.branetix.extrasms.error.RxConsumers;

import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

abstract class ProfileUpdateViewModel<T extends ViewDataBinding> extends BaseViewModel<ActivityInterface<T>> {
    @SuppressLint("CheckResult")
    void updateProfile(String type, String content) {
        UserRepository.getInstance().updateProfile(type, content)
                .doOnSubscribe(RxConsumers.showLoading(getContext(), getStrings(R.string.loading_update)))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxVMLifecycle.bindViewModel(this))
                .doOnNext(new Consumer<ProfileEntity>() {
                    @Override
                    public void accept(ProfileEntity profileEntity) throws Exception {
                        UserManager.getInstance().setUser(new User(profileEntity));
                        ToastUtils.showSuccessIfAttached(getStrings(R.string.edit_successfully), ProfileUpdateViewModel.this);
                        getView().getActivity().finish();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingUtil.hideLoading(ProfileUpdateViewModel.this);
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable(getClass().getSimpleName() + "_updateProfile_"));
    }
}
