/*
 * Drives the login dialog. A tap on a QQ or WeChat control starts that platform's OAuth login
 * through LoginHelper, and the resulting registration parameters are used to log in and fetch the
 * profile. On success the local chat and story caches are cleared, home data is refreshed, the
 * caller's callback receives the chosen ShareType and the dialog closes. The close icon and the
 * Weibo text only dismiss the dialog.
 */
package com.branetix.extrasms.start;

import android.annotation.SuppressLint;
import android.view.View;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.branetix.base.oauth.OAuthRegisterParam;
import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.databinding.ImageTitleBindingBase;
import com.branetix.extrasms.entity.response.ProfileEntity;
import com.branetix.library.enums.ShareType;
import com.branetix.extrasms.model.manager.HomeDataManager;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.utils.LoginHelper;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.DialogInterface;
import io.reactivex.functions.Consumer;

public class LoginDialogViewModel extends BaseViewModel<DialogInterface<ImageTitleBindingBase>> {
    /**
     * Called on each successful login with the platform that was used.
     */
    private Action1<ShareType> loginCallback;
    /**
     * Last platform tapped; the success handler reads it when it reports back to loginCallback.
     */
    private ShareType shareType;

    public LoginDialogViewModel(Action1<ShareType> loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onViewAttached(View view) {

    }

    public void onClick(View view) {
        // Image and text controls for the same platform share a case, so either one starts the
        // same login; unknown ids are ignored.
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.tv_weibo:
                getView().getDialog().dismiss();
                break;
            case R.id.iv_qq:
            case R.id.tv_qq:
                loginWithPlatform(QQ.NAME);
                // Recorded after the platform login is started; the success handler passes this
                // field on, not the platform name.
                shareType = ShareType.QQ;
                break;
            case R.id.iv_wechat:
            case R.id.tv_wechat:
                loginWithPlatform(Wechat.NAME);
                shareType = ShareType.WECHAT;
                break;
            default:
                break;
        }
    }

    private void loginWithPlatform(String platformName) {
        LoginHelper.loginWithPlatform(platformName, new Action1<OAuthRegisterParam>() {
            @Override
            public void call(OAuthRegisterParam oAuthRegisterParam) {
                login(oAuthRegisterParam);
            }
        });
    }

    /**
     * The subscription is not kept, hence the suppressed lint check; failures are only printed by
     * RxActions.printThrowable.
     */
    @SuppressLint("checkResult")
    private void login(OAuthRegisterParam oAuthRegisterParam) {
        LoginHelper.loginAndFetchProfile(getContext(), oAuthRegisterParam, this)
                .subscribe(new Consumer<ProfileEntity>() {
                    @Override
                    public void accept(ProfileEntity profileEntity) throws Exception {
                        LoadingUtil.hideLoading(LoginDialogViewModel.this);
                        // Cached chat messages and story data are cleared before home data is
                        // refreshed, so the refreshed screens start without data cached before
                        // this login.
                        ArchiveManager.getInstance().getChatMessageStore().clear();
                        ArchiveManager.getInstance().getStoryDataCache().clear();
                        HomeDataManager.getInstance().refreshHomeData();
                        loginCallback.call(shareType);
                        getView().getDialog().dismiss();
                    }
                }, RxActions.printThrowable());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_login;
    }
}
