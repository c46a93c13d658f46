/*
 * Drives the personal center screen. On attach it subscribes to the user stream from UserManager
 * and then asks for a profile refresh. Each emitted user is copied into this model's observable
 * fields, and a new child model is bound into the toolbar container. The child is a monthly
 * subscription card for a logged-in non-tourist, and a TouristInfoViewModel otherwise. Profile
 * clicks start login while logged out and open user screens while logged in. The exit item
 * confirms, wipes local data and restarts at StartActivity. The user subscription is disposed in
 * onDestroy.
 */
package com.branetix.extrasms.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.databinding.BaseToolbarBinding;
import com.branetix.library.enums.ShareType;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.model.User;
import com.branetix.extrasms.model.manager.LiveUnlockManager;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.utils.CacheUtils;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.utils.LoginHelper;
import com.branetix.extrasms.view.activity.StartActivity;
import com.branetix.extrasms.view.activity.dictionary.DictionaryActivity;
import com.branetix.extrasms.view.activity.illustration.IllustrationActivity;
import com.branetix.extrasms.view.activity.setting.SettingActivity;
import com.branetix.extrasms.view.activity.story.SubscriptionIntroductionActivity;
import com.branetix.extrasms.view.activity.user.GiftCodeActivity;
import com.branetix.extrasms.view.activity.user.PersonalInfoActivity;
import com.branetix.extrasms.view.activity.user.PurchaseHistoryActivity;
import com.branetix.extrasms.view.dialog.NoticeDialog;
import com.branetix.extrasms.view.dialog.ShareDialog;
import com.branetix.library.LoginPayManager;
import com.branetix.library.enums.LoginType;

import io.galvafen.library.AppManager;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxHelper;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.Files;
import io.galvafen.utils.util.Strings;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class PersonalCenterViewModel extends BaseViewModel<ActivityInterface<BaseToolbarBinding>> {

    /**
     * Decides both which child refreshBindings binds and whether onProfileClick logs in or
     * navigates.
     */
    public ObservableBoolean loggedIn = new ObservableBoolean(false);
    public ObservableField<String> signature = new ObservableField<>();
    public ObservableField<String> subscribeText = new ObservableField<>(AppContext.getInstance()
            .getString(R.string.monthly_subscription_subscribe));
    public ObservableField<String> avatarUrl = new ObservableField<>("");
    public ObservableField<String> userName = new ObservableField<>(AppContext.getInstance()
            .getString(R.string.monthly_subscription));
    public ObservableBoolean membershipAvailable = new ObservableBoolean(false);
    public ObservableField<String> monthCardPrice = new ObservableField<>("");
    public ObservableBoolean monthCardActive = new ObservableBoolean(true);
    /**
     * Holds the user-stream subscription. observeUser replaces it, and onDestroy disposes it.
     */
    public Disposable subscription;

    /**
     * Holds the last logged-in, non-tourist user that was applied, so that an equal emission can
     * be skipped.
     */
    private User user;

    @Override
    public void onViewAttached(View view) {
        // The subscription is set up before the refresh is requested.
        observeUser();
        loadUser();
    }

    private void loadUser() {
        UserManager.getInstance().refreshProfile();
    }

    public void openDictionary(View view) {
        DictionaryActivity.start(getContext());
    }

    public void openIllustration(View view) {
        IllustrationActivity.start(getContext());
    }

    public void openSettings(View view) {
        SettingActivity.start(getContext());
    }

    public void closeActivity(View view) {
        getView().getActivity().finish();
    }

    public void onProfileClick(View view) {
        // While logged out, every click routed here starts login instead of navigating. A
        // ShareDialog is offered when more than one LoginType exists; otherwise bindAccount uses
        // the only one.
        if (!loggedIn.get()) {
            if (LoginType.values().length > 1) {
                new ShareDialog(getContext(), this::onShareTypeSelected).show();
            } else {
                bindAccount();
            }
            return;
        }
        // While logged in, the clicked view's id picks the screen. An id not listed here does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_personal_info: {
                PersonalInfoActivity.start(getContext());
                break;
            }
            case R.id.iv_avatar:
            case R.id.tv_user_name: {
                PersonalInfoActivity.start(getContext());
                break;
            }
            case R.id.tv_purchase_history: {
                PurchaseHistoryActivity.start(getContext());
                break;
            }
            case R.id.tv_gift_code: {
                GiftCodeActivity.start(getContext());
                break;
            }
            case R.id.tv_exit: {
                // Logout runs only after the user confirms. LiveUnlockManager is cleared as soon
                // as logout() returns, and by then logout() has only started its asynchronous
                // chain.
                NoticeDialog.showSignOffConfirm(getContext(), () -> {
                    logout();
                    LiveUnlockManager.clearInstance();
                }).show();
                break;
            }
            case R.id.tv_subscribe_now: {
                SubscriptionIntroductionActivity.start(getContext());
                break;
            }
        }
    }

    // The selected share type is not acted on here
    private void onShareTypeSelected(ShareType shareType) {

    }

    /**
     * Called on every user emission. The container is emptied and a new child is bound to this
     * model's fields, so the child is replaced rather than updated: the monthly subscription card
     * while logged in, else the TouristInfoViewModel.
     */
    private void refreshBindings() {
        ((BaseToolbarBinding) getView().getBinding()).container.removeAllViews();
        // The card receives the same ObservableField instances this model owns. Later sets on
        // those fields therefore reach the card until the next rebuild.
        if (loggedIn.get()) {
            MonthlySubscriptionViewModel card = new MonthlySubscriptionViewModel();
            card.name = userName;
            card.avatarUrl = avatarUrl;
            card.subscribed = membershipAvailable;
            card.subscribeText = subscribeText;
            card.price = monthCardPrice;
            card.visible = monthCardActive;
            ViewModelHelper.bind(((BaseToolbarBinding) getView().getBinding()).container, this, card);
            return;
        }
        TouristInfoViewModel touristInfoViewModel = new TouristInfoViewModel();
        // The tourist child is given loggedIn, userName, signature and avatarUrl through its own
        // setters, in that order.
        touristInfoViewModel.setChecked(loggedIn);
        touristInfoViewModel.setTitle(userName);
        touristInfoViewModel.setText(signature);
        touristInfoViewModel.setHint(avatarUrl);
        ViewModelHelper.bind(((BaseToolbarBinding) getView().getBinding()).container, this, touristInfoViewModel);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_personal_center;
    }

    @SuppressLint("checkResult")
    private void bindAccount() {
        // The view's context must be an Activity, or this cast throws.
        Activity activity = (Activity) getView().getContext();
        // Logs in with the first LoginType. A result whose type is empty is filtered out, so no
        // profile fetch happens for it. Otherwise loginAndFetchProfile runs, and its loading
        // indicator is hidden when that inner chain ends. Errors are only printed.
        LoginPayManager.getInstance().login(activity, LoginType.values()[0])
                .filter(p -> Strings.isNotEmpty(p.getType()))
                .flatMap(params -> LoginHelper.loginAndFetchProfile(getContext(), params, this)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> LoadingUtil.hideLoading(PersonalCenterViewModel.this))
                ).subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
    }

    private void observeUser() {
        // Disposing the old subscription first means repeated calls never leave two listeners
        // writing these fields.
        RxHelper.safeDispose(subscription);
        subscription = UserManager.getInstance()
                .getUser()
                .subscribe(user -> {
                    // There are three cases. A logged-in non-tourist fills every field. A tourist
                    // keeps only the name. Anything else clears the name, avatar and signature.
                    if (UserManager.getInstance().isLoggedIn() && !user.isTourist()) {
                        // An equal user returns before refreshBindings, so the bound child is not
                        // rebuilt for repeats.
                        if (Objects.equals(user, this.user))
                            return;
                        this.user = user;
                        avatarUrl.set(user.getAvatar());
                        loggedIn.set(true);
                        userName.set(user.getName());
                        // The membership flag and the period text change only when membership is
                        // available. The period format is filled with the subscription end date.
                        if (user.isMembershipAvailable()) {
                            membershipAvailable.set(user.isMembershipAvailable());
                            subscribeText.set(String.format(getStrings(R.string.monthly_subscription_period), user.getSubscriptionEndDate()));
                        }
                        // An empty or null signature is shown as the default signature string
                        // instead.
                        signature.set(Strings.isEmpty(user.getSignature()) ? getStrings(R.string.default_signature) : user.getSignature());
                        monthCardPrice.set(user.getMonthCardPrice());
                        monthCardActive.set(user.checkMonthStatus());
                    } else if (user.isTourist()) {
                        loggedIn.set(false);
                        avatarUrl.set("");
                        userName.set(user.getName());
                        signature.set("");
                    } else {
                        loggedIn.set(false);
                        avatarUrl.set("");
                        userName.set("");
                        signature.set("");
                    }
                    // Every emission that gets past the equality check rebuilds the child,
                    // including both logged-out branches.
                    refreshBindings();
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxHelper.safeDispose(subscription);
    }

    @SuppressLint("checkResult")
    private void logout() {
        // The zero-delay timer emits once on its own default scheduler, so the cleanup in doOnNext
        // runs off the main thread. The subscribeOn(mainThread) placed after doOnSubscribe makes
        // the loading dialog show on the main thread.
        Observable.timer(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(RxConsumers.showLoading(getContext(), ResHelper.getString(R.string.logout_loading)))
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(__ -> {
                    // Clears chat files and resets story_id to 1 and first_time to true. It also
                    // blanks the resource_version cache, deletes everything in the app files
                    // directory, and empties the in-memory story and chat caches.
                    ArchiveManager.getInstance().clearChatFiles();
                    PreferenceStore.put("story_id", 1);
                    PreferenceStore.put("first_time", true);
                    CacheUtils.saveCache("resource_version", "");
                    Files.deleteFiles(AppContext.getInstance().getFilesDir());
                    ArchiveManager.getInstance().getStoryDataCache().clear();
                    ArchiveManager.getInstance().getChatMessageStore().clear();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> LoadingUtil.hideLoading(PersonalCenterViewModel.this))
                .subscribe(aLong -> {
                    getContext().startActivity(new Intent(getContext(), StartActivity.class));
                    AppManager.finishAllActivity();
                    UserManager.getInstance().logout();
                }, RxActions.printThrowable());
    }

}
