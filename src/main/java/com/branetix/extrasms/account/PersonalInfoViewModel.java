/*
 * Builds the personal info screen as a recycler list. A header carries the title and a back
 * action. Below it come an avatar row and four PersonalEntryViewModel rows for nickname, gender,
 * age and signature, whose clicks open editor screens or dialogs. Choosing an avatar source runs
 * one chain: storage permission, image pick, crop, upload, then a profile update. The returned
 * profile updates the avatar row and replaces UserManager's user, and the chain is composed with
 * this model's lifecycle binding.
 */
package com.branetix.extrasms.account;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import com.mlsdev.rximagepicker.RxImagePicker;
import com.branetix.extrasms.R;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.model.User;
import com.branetix.extrasms.model.manager.QiniuUploadManager;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.view.activity.user.AgeActivity;
import com.branetix.extrasms.view.activity.user.CropActivity;
import com.branetix.extrasms.view.activity.user.NicknameActivity;
import com.branetix.extrasms.view.activity.user.PersonalSignActivity;
import com.branetix.extrasms.view.dialog.ChoiceDialog;
import com.branetix.extrasms.view.dialog.ThemedBottomSheetDialog;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxActivityResult;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.ResHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PersonalInfoViewModel extends io.galvafen.viewmodel.widget.HeaderFooterRecyclerViewModel<ActivityInterface<io.galvafen.viewmodel.databinding.RecyclerBinding>> {
    /**
     * This is kept so the upload result can set the new avatar on the row directly.
     */
    private AvatarViewModel avatarEntry;
    private Disposable uploadSubscription;

    @Override
    public void onViewAttached(View view) {
        getRecyclerView().setBackgroundResource(R.color.a16102e);
        initEntries();
        updateEmptyView();
    }

    @Override
    public void onInitHeader(ViewGroup viewGroup) {
        HeaderViewModel headerViewModel = new HeaderViewModel.HeaderBuilder()
                .setTitle(ResHelper.getString(R.string.personal_info))
                .finishActivityOnBack(getView().getActivity())
                .build();
        ViewModelHelper.bind(viewGroup, this, headerViewModel);
        // Consume long clicks on the title
        headerViewModel.getRootView().findViewById(R.id.tv_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

    }

    private void initEntries() {
        List<BaseViewModel> viewModels = new ArrayList<>();
        // The avatar row's click calls showAvatarSourceDialog.
        viewModels.add(avatarEntry = new AvatarViewModel(this::showAvatarSourceDialog));
        // The numbers 1 to 4 must match the cases in PersonalEntryViewModel.observeValue: name,
        // gender, age, signature. A wrong number would show another field or none.
        viewModels.add(new PersonalEntryViewModel(ResHelper.getString(R.string.nickname), nicknameAction(), 1));
        viewModels.add(new PersonalEntryViewModel(ResHelper.getString(R.string.gender), genderAction(), 2));
        viewModels.add(new PersonalEntryViewModel(ResHelper.getString(R.string.age), ageAction(), 3));
        viewModels.add(new PersonalEntryViewModel(ResHelper.getString(R.string.personal_sign), personalSignAction(), 4));
        getAdapter().addAll(viewModels);
        getAdapter().notifyDataSetChanged();
    }

    private Action0 nicknameAction() {
        return () -> {
            NicknameActivity.start(getContext());
        };
    }

    private Action0 ageAction() {
        return () -> {
            AgeActivity.start(getContext());
        };
    }

    private Action0 personalSignAction() {
        return () -> {
            PersonalSignActivity.start(getContext());
        };
    }

    private Action0 genderAction() {
        return () -> {
            new ThemedBottomSheetDialog(getContext()).show();
        };
    }

    private void showAvatarSourceDialog() {
        // ChoiceDialog passes an int source to pickAndUploadAvatar, which hands it unchanged to
        // RxImagePicker.requestImage.
        new ChoiceDialog(getContext(), this::pickAndUploadAvatar).show();
    }

    private void pickAndUploadAvatar(int source) {
        uploadSubscription = new RxPermissions(getView().getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(granted -> {
                    // A denied permission falls through to Observable.empty(), so nothing reaches
                    // subscribe and only doFinally runs.
                    if (granted) {
                        return RxImagePicker.with(getContext())
                                .requestImage(source)
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(file -> RxActivityResult.startIntent(getView().getActivity(), CropActivity.createCropIntent(getContext(), file.getAbsolutePath())))
                                .flatMap(result -> {
                                    // A crop that is not OK ends this branch empty, so nothing is
                                    // uploaded. An OK result reads the path from the "data" extra
                                    // and emits it 500 ms later.
                                    if (result.isResultOK()) {
                                        String avatarPath = result.getData().getStringExtra("data");
                                        return Observable.just(avatarPath).delay(500L, TimeUnit.MILLISECONDS);
                                    } else {
                                        return Observable.empty();
                                    }
                                })
                                .flatMap(path -> QiniuUploadManager.getInstance().upload(path)
                                        .subscribeOn(Schedulers.io())
                                        .doOnSubscribe(RxConsumers.showLoading(getContext(), getStrings(R.string.loading_update)))
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .doOnTerminate(() -> LoadingUtil.hideLoading(PersonalInfoViewModel.this))
                                )
                                .flatMap(uri -> UserRepository.getInstance().updateProfile("avatar_url", uri));
                    }
                    return Observable.empty();
                }).compose(RxVMLifecycle.bindViewModel(this))
                .doFinally(() -> LoadingUtil.hideLoading(PersonalInfoViewModel.this))
                .subscribe(profileEntity -> {
                    // The row gets the URL from the returned profile, not the local file path, and
                    // then UserManager's user is replaced with one built from that profile.
                    avatarEntry.setAvatarUrl(profileEntity.getAvatarUrl());
                    UserManager.getInstance().setUser(new User(profileEntity));
                }, RxActions.printThrowable());
    }
}
