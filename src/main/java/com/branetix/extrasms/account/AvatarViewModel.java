/*
 * Keeps an avatar image URL in step with the current user for a clickable list item. When the
 * item's view attaches, it subscribes to UserManager's user stream. On every emitted user it
 * writes that user's avatar into avatarUrl, or an empty string when nobody is logged in. The one
 * live subscription is held in a field so that a repeated attach and onDestroy can dispose it.
 * Clicks are forwarded to the action passed in the constructor.
 */
package com.branetix.extrasms.account;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ImageItemBinding2;
import com.branetix.extrasms.model.User;
import com.branetix.extrasms.model.manager.UserManager;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.rx.RxHelper;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AvatarViewModel extends BaseViewModel<ViewInterface<ImageItemBinding2>> {
    private Action0 clickAction;
    /**
     * Bound by the layout; it starts empty so nothing loads before the first user is emitted.
     */
    public ObservableField<String> avatarUrl = new ObservableField<>("");
    public Disposable subscription;
    public AvatarViewModel(@NonNull Action0 clickAction) {
        this.clickAction = clickAction;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_personal_avatar;
    }

    @Override
    public void onViewAttached(View view) {
        this.observeUser();
    }

    public void onClick(View view) {
        this.clickAction.call();
    }


    public void setAvatarUrl(String avatarUrl) {
        // A value set here lasts only until the next user emission, which overwrites it.
        this.avatarUrl.set(avatarUrl);
    }

    private void observeUser() {
        // Disposing any earlier subscription first keeps a second attach from leaving two
        // listeners writing to avatarUrl.
        RxHelper.safeDispose(this.subscription);
        this.subscription = UserManager.getInstance().getUser()
                .compose(RxVMLifecycle.<User>bindViewModel(this))
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        // Login state is read from UserManager at each emission rather than from
                        // the emitted user, so a logged-out emission clears the picture.
                        if(UserManager.getInstance().isLoggedIn()){
                            avatarUrl.set(user.getAvatar());
                        } else {
                            avatarUrl.set("");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxHelper.safeDispose(this.subscription);
    }
}
