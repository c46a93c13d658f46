/*
 * Drives the launch screen: it asks for storage and phone-state permissions, loads local story,
 * photo and dictionary caches, shows any new system notice, restores the signed-in account, then
 * compares the server's resource versions with the cached ones before opening the conversation
 * screen for the first NPC. Control passes through chained callbacks: permission grant leads to
 * initGame, loadGameData ends in checkNotification, which leads to checkAccountLogin, whose
 * success or completeLogin leads to onStartClick and loadVersionInfo, which either enters the
 * conversation directly or first runs initGameResource. Fields such as hasLocalCache,
 * latestVersion, cachedVersion, loggedIn and needResource are written by earlier steps and read by
 * later ones, so the steps depend on this order. The observable fields drive loading state, status
 * text, start button and background through data binding.
 */
package com.branetix.extrasms.start;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.branetix.base.oauth.OAuthRegisterParam;
import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.archive.SaveFileManager;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.repository.SystemRepository;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.databinding.ItemBinding;
import com.branetix.extrasms.entity.VersionEntity;
import com.branetix.extrasms.entity.response.AppVersionEntity;
import com.branetix.extrasms.entity.response.script.ScriptDataEntity;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.model.manager.AppUpdateManager;
import com.branetix.extrasms.model.manager.HomeDataManager;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.utils.CacheUtils;
import com.branetix.extrasms.utils.DeviceUtils;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.utils.LoginHelper;
import com.branetix.extrasms.utils.PermissionUtils;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;
import com.branetix.extrasms.view.dialog.BlurDialog;
import com.branetix.extrasms.view.dialog.NoticeDialog;
import com.branetix.library.LoginPayManager;
import com.branetix.library.enums.LoginType;
import com.branetix.menu.LoginOption;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.game.UMGameAgent;
import com.xindong.tyrantdb.TyrantdbGameTracker;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxHelper;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.rx.bus.RxBus;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.LoadingHelper;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.common.ToastHelper;
import io.galvafen.utils.util.Numbers;
import io.galvafen.utils.util.Strings;
import io.galvafen.utils.util.log.Logger;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class StartViewModel extends BaseViewModel<ActivityInterface<ItemBinding>> {
    public int backgroundRes = R.drawable.bg_start;
    /**
     * Starts as the stored story id, or 1 when none is stored; loadVersionInfo overwrites it with
     * the current save's story when saves exist, and loadScript fetches the script for it.
     */
    private int storyId = PreferenceStore.get("story_id", 1);
    public ObservableBoolean loadingVisible = new ObservableBoolean(true);
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean startButtonVisible = new ObservableBoolean(false);
    public ObservableField<String> statusText = new ObservableField<>("");
    public ObservableBoolean networkError = new ObservableBoolean(false);
    public ObservableBoolean loginVisible = new ObservableBoolean(true);
    public ObservableField<Drawable> backgroundDrawable = new ObservableField<>();

    /**
     * Passed to each reloadArchive call in this class; no method here assigns it, so it stays
     * false.
     */
    private boolean needRestore = false;
    /**
     * Set on the main thread once the server version arrives; the three loaders read it only after
     * finding a non-null cachedVersion, and initGameResource saves it as the new cached version.
     */
    private VersionEntity latestVersion = null;
    /**
     * The version saved after the last full resource load, read in loadVersionInfo; null means no
     * resources were saved, which makes every loader fetch from the network.
     */
    private VersionEntity cachedVersion;
    /**
     * True only when dictionaries, photos and the current script all loaded from local storage in
     * loadGameData; it decides whether a failed version check can still enter the conversation.
     */
    private boolean hasLocalCache = false;
    /**
     * Either this flag or loggedIn lets initGameResource pass its first filter; loadVersionInfo
     * sets it when versions differ, completeLogin sets loggedIn.
     */
    private boolean needResource = false;
    private boolean loggedIn = false;
    /**
     * Records that checkNotification already routed to checkAccountLogin, directly or through the
     * notice dialog, so its doFinally does not call it a second time.
     */
    private boolean notificationShown = false;
    private Disposable versionDisposable;

    @Override
    public void onViewAttached(View view) {
        bindLoginButtons();
        requestPermissions();
        listenTokenError();
        checkAppVersion();
        if (PreferenceStore.get("first_time", true)) {
            requestNotificationPermission();
        }
        if (PermissionUtils.isFlyme()) {
            showNotificationHint();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the app-version request so its callback cannot open a dialog after the screen is
        // paused.
        RxHelper.safeDispose(versionDisposable);
    }

    private void bindLoginButtons() {
        // Builds one child view model per login type into the binding's container; types whose
        // param is qq, wechat or weibo get the circular style, the others the regular style, and
        // each calls doLogin when chosen.
        for (LoginType loginType : LoginType.values()) {
            BaseViewModel model;
            if (loginType.getParam().equals("qq") || loginType.getParam().equals("wechat") || loginType.getParam().equals("weibo")) {
                model = new LoginTypeCircleViewModel(loginType, this::doLogin);
            } else {
                model = new LoginTypeViewModel(loginType, this::doLogin);
            }
            // With exactly one login type the login-visible flag is turned off; the check sits
            // inside the loop but gives the same result on every pass.
            if (LoginType.values().length == 1) {
                loginVisible.set(false);
            }
            ViewModelHelper.bind(getView().getBinding().container, this, model);
        }
    }

    /**
     * Also called with null after a login or account restore, so it must not use the view
     * argument.
     */
    public void onStartClick(View view) {
        loadVersionInfo();
    }

    @SuppressLint("CheckResult")
    private void doLogin(LoginOption loginOption) {
        Logger.d("BSGame尚未初始化 login");
        // Sign-in counts as successful only when the returned parameter has a non-empty type; an
        // empty type shows the login-failure toast instead of continuing, and errors are only
        // printed.
        LoginPayManager.getInstance().login(getView().getActivity(), loginOption)
                .doOnNext(oauthParam -> {
                    if (Strings.isNotEmpty(oauthParam.getType())) {
                        completeLogin(oauthParam);
                    } else {
                        ToastHelper.showMessage(ResHelper.getString(R.string.login_fail));
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
    }

    @SuppressLint("CheckResult")
    private void listenTokenError() {
        // A token_error event on the bus means the session is no longer valid: the user is told in
        // a toast, logged out locally, and the account check reruns, on the main thread and only
        // while the view model is bound.
        RxBus.getDefault().receiveEvent(Integer.class, "token_error")
                .compose(RxVMLifecycle.bindViewModel(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    ToastHelper.showMessage("该账号已在其他设备登陆，请重新登陆");
                    UserManager.getInstance().logout();
                    checkAccountLogin();
                }, RxActions.printThrowable());
    }

    // 取消通知的显示
    private void cancelNotifications() {
        NotificationManager manager = (NotificationManager) getView().getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, in which case nothing is cancelled.
        if (manager != null) {
            manager.cancelAll();
        }
    }

    private void requestPermissions() {
        // Both permissions are requested together; the granted action starts analytics and game
        // loading, while refusal finishes the activity, so the app cannot get past this screen
        // without them.
        PermissionUtils.requestPermissionsWithFallback(
                getContext(),
                permissionGrantedAction(),
                permissionDeniedAction(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        );
    }

    private Action0 permissionGrantedAction() {
        return () -> {
            // The context is cast to Activity, so this view model must be attached to an activity;
            // tracking is initialised and resumed before loading begins.
            TyrantdbGameTracker.init((Activity) getContext(), "YOUR_TYRANTDB_APP_ID", "production", null, false);
            TyrantdbGameTracker.onResume((Activity) getContext());
            initGame();
        };
    }

    private Action0 permissionDeniedAction() {
        return () -> getView().getActivity().finish();
    }

    private void initGame() {
        // Switches the screen into loading mode and clears leftover notifications before local
        // data is read.
        statusText.set(getStrings(R.string.init_init_game));
        showLoading();
        cancelNotifications();
        prepareGame();
    }

    private void prepareGame() {
        DeviceUtils.initGuestId();
        loadGameData();
    }

    @SuppressLint("CheckResult")
    private void loadGameData() {
        // The restore flag is cleared on the main thread, the three local caches load on an io
        // thread, and control returns to the main thread for the next step.
        Observable.just(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(it -> PreferenceStore.put("need_restore_back", false))
                .observeOn(Schedulers.io())
                .doOnNext(i -> hasLocalCache = ArchiveManager.getInstance().getStoryDataCache().loadDictionaries() & ArchiveManager.getInstance().getChatMessageStore().loadPhotos() & StoryDataManager.getInstance().loadCurrentScript())
                .doOnNext(i -> {
                    // Existing saves are reloaded only when the caches they depend on are present.
                    if (hasLocalCache) {
                        ArchiveManager.getInstance().reloadArchive(needRestore);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::checkNotification)
                .compose(RxVMLifecycle.bindViewModel(this))
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable(getClass().getSimpleName() + "_initGame_"));
    }

    public void onOtherLoginClick(View v) {
        // Signing in through this dialog sends a fresh, empty registration parameter to
        // completeLogin, unlike doLogin, which passes the provider's result.
        new BlurDialog(getContext(), () -> {
            OAuthRegisterParam param = new OAuthRegisterParam();
            completeLogin(param);
        }).show();
    }


    @SuppressLint("CheckResult")
    private void checkAccountLogin() {
        if (UserManager.getInstance().isLoggedIn()) {
            Logger.d("BSGame尚未初始化 initAccount");
            // The later subscribeOn(mainThread) makes the loading dialog in doOnSubscribe open on
            // the main thread, while the earlier subscribeOn(io) runs the user load itself on an
            // io thread.
            LoginPayManager.getInstance().loadDefaultUser()
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> LoadingHelper.showMaterLoading(getContext()))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(error -> {
                        // A failed load raises the network-error flag and stops the loading
                        // indicator; the subscriber then prints the error.
                        ToastHelper.showMessage("网络异常");
                        networkError.set(true);
                        loading.set(false);
                    })
                    .doFinally(() -> {
                        // The dialog is hidden on success or failure, but only while the view
                        // model is still attached.
                        if (isAttach()) {
                            LoadingUtil.hideLoading(this);
                        }
                    })
                    .subscribe(oauthParam -> {
                        String bsGameId = PreferenceStore.get("game_uuid", "");
                        // A full login runs only when a stored game id exists, the restored user
                        // has a unique id, and the two differ; otherwise the version check starts
                        // directly. For example, an empty stored game_uuid always goes straight to
                        // onStartClick.
                        if (Strings.isNotEmpty(bsGameId) && Strings.isNotEmpty(oauthParam.getUniqueId()) && !Strings.isEquals(oauthParam.getUniqueId(), bsGameId)) {
                            completeLogin(oauthParam);
                        } else {
                            onStartClick(null);
                        }
                    }, RxActions.printThrowable());
        } else {
            // With no logged-in user nothing is requested; the network-error flag is raised and
            // the loading indicator stops.
            networkError.set(true);
            loading.set(false);
        }
    }

    @SuppressLint("CheckResult")
    private void completeLogin(OAuthRegisterParam oAuthRegisterParam) {
        // The loading indicator is hidden on the first profile emission and again on error, each
        // time only while the view model is attached.
        LoginHelper.loginAndFetchProfile(getContext(), oAuthRegisterParam, this).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(profileEntity -> {
                    if (isAttach()) {
                        LoadingUtil.hideLoading(this);
                    }
                })
                .subscribe(profileEntity -> {
                    // loggedIn lets initGameResource pass its first filter, and first_time is set
                    // from whether the server reports a new user before the version check starts.
                    loggedIn = true;
                    networkError.set(false);
                    PreferenceStore.put("first_time", profileEntity.isNewUser());
                    onStartClick(null);
                }, error -> {
                    if (isAttach()) {
                        LoadingUtil.hideLoading(this);
                    }
                    Logger.e("_onError: " + error);
                    error.printStackTrace();
                    ToastHelper.showMessage(R.string.oauth_error);
                });
    }

    @SuppressLint("CheckResult")
    private void initGameResource() {
        // With neither flag set the item is filtered out, the chain completes empty and
        // doOnComplete still enters the conversation without loading anything.
        Observable.just(loggedIn || needResource)
                .filter(b -> b)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(b -> statusText.set(getStrings(R.string.init_loading)))
                .observeOn(Schedulers.io())
                .flatMap(b -> Observable.zip(loadScript(),
                        loadPictures(),
                        loadDictionary(), (scriptDataEntity, picture, dictionary) -> {
                            CacheUtils.saveCache("resource_version", latestVersion);
                            PreferenceStore.put("script_version", Numbers.toFloat(latestVersion.getStoryVersion()));
                            return scriptDataEntity;
                        }))
                .filter(scriptDataEntity -> !SaveFileManager.getSaveFile(StoryDataManager.getInstance().getNpcList().get(0).getNpcId()).exists())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(scriptDataEntity -> statusText.set(getStrings(R.string.init_load_save)))
                .observeOn(Schedulers.io())
                .doOnNext(scriptDataEntity -> {
                    // A failure writing the save entity is only printed, so the archive is
                    // reloaded regardless.
                    try {
                        ArchiveManager.getInstance().getSaveFileManager().saveArchiveEntity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArchiveManager.getInstance().reloadArchive(needRestore);
                })
                .observeOn(AndroidSchedulers.mainThread())
                /* 停止初始化游戏 */
                .doOnError(error -> {
                    // Any load error shows its message, is reported to the crash service, and
                    // offers a retry of this method or a return to the start button.
                    ToastHelper.showMessage(error.getMessage());
                    CrashReport.postCatchedException(error);
                    NoticeDialog.showConfirm(getContext(),
                            getStrings(R.string.dialog_tips),
                            getStrings(R.string.error_network_no_local_cache),
                            this::initGameResource,
                            this::showStartGame).show();
                })
                /* 加载内容 */
                .doOnComplete(() -> {
                    // The first-launch flag is cleared once resources are ready, then the
                    // conversation screen opens.
                    if (PreferenceStore.get("first_time", true)) {
                        PreferenceStore.put("first_time", false);
                    }
                    enterConversation();
                })
                .compose(RxVMLifecycle.bindViewModel(this))
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable(getClass().getSimpleName() + "_initGameResource_"));
    }

    @SuppressLint("CheckResult")
    private void loadVersionInfo() {
        // Shows loading and picks the story: the current save's story when saves exist, else the
        // stored story id with 1 as default.
        showLoading();
        statusText.set(getStrings(R.string.init_check_file));
        if (ArchiveManager.getInstance().getSaveFileManager().hasSaves()) {
            storyId = ArchiveManager.getInstance().getSaveFileManager().getCurrentStoryId();
        } else {
            storyId = PreferenceStore.get("story_id", 1);
        }
        Observable.just(storyId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> statusText.set(getStrings(R.string.init_get_version)))
                .flatMap((Function<Integer, ObservableSource<VersionEntity>>) storyId -> ContentRepository.getInstance().fetchVersion(storyId))
                .doOnNext(versionEntity -> HomeDataManager.getInstance().refreshHomeData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(versionEntity -> latestVersion = versionEntity)
                .doOnError(error -> {
                    // On a failed version check the error is reported, then a notice lets the user
                    // continue into the conversation if local caches loaded, or return to the
                    // start button if not; the toastErrors handler further down also receives this
                    // error.
                    CrashReport.postCatchedException(error);
                    if (hasLocalCache) {
                        NoticeDialog.showCustomNotice(getContext(), getStrings(R.string.dialog_tips), getStrings(R.string.action_ok), getStrings(R.string.error_network_have_local_cache),
                                this::enterConversation)
                                .show();
                    } else {
                        NoticeDialog.showCustomNotice(getContext(), getStrings(R.string.dialog_tips), getStrings(R.string.action_ok), getStrings(R.string.error_network_no_local_cache),
                                this::showStartGame)
                                .show();
                    }
                })
                .map(v -> {
                    // sameVersion needs a server version, complete local caches and a cached
                    // version equal to it; e.g. with no cached version it is false, so resources
                    // are downloaded. When versions match or nothing is cached, the in-memory
                    // photos and dictionaries are read.
                    cachedVersion = CacheUtils.loadCache("resource_version", VersionEntity.class);
                    boolean sameVersion = !Objects.isNull(latestVersion) && hasLocalCache && Objects.equals(cachedVersion, latestVersion);
                    if (sameVersion || Objects.isNull(cachedVersion)) {
                        ArchiveManager.getInstance().getChatMessageStore().getPhotos();
                        ArchiveManager.getInstance().getStoryDataCache().getDictionaries();
                    }
                    return sameVersion;
                })
                .doOnNext(inVersion -> {
                    // Existing saves are reloaded again here when local caches exist, before the
                    // next step is chosen.
                    if (hasLocalCache) {
                        ArchiveManager.getInstance().reloadArchive(needRestore);
                    }
                })
                .doOnNext(sameVersion -> {
                    // A mismatch sets needResource so initGameResource's filter lets the download
                    // run; a match goes straight to the conversation.
                    if (!sameVersion) {
                        needResource = true;
                        initGameResource();
                    } else {
                        enterConversation();
                    }
                })
                .doOnError(RxConsumers.toastErrors(getContext()))
                .compose(RxVMLifecycle.bindViewModel(this))
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable(getClass().getSimpleName() + "_getVersionInfo_"));
    }

    private Observable<Boolean> loadPictures() {
        // The network fetch is skipped only when a cached version exists with the same picture
        // version and photos are in memory; otherwise the album is downloaded, stored and retried
        // up to three more times, four attempts at most.
        if (!Objects.isNull(cachedVersion) &&
                Strings.isEquals(cachedVersion.getPictureVersion(), latestVersion.getPictureVersion()) &&
                !Objects.isNull(ArchiveManager.getInstance().getChatMessageStore().getPhotos())) {
            ArchiveManager.getInstance().getChatMessageStore().getPhotos();
            return Observable.just(true);
        }
        return UserRepository.getInstance()
                .fetchPhotoAlbum()
                .map(list -> {
                    ArchiveManager.getInstance().getChatMessageStore().updatePhotos(list);
                    return true;
                })
                .retry(3);
    }

    public Observable<Boolean> loadDictionary() {
        // Same rule as loadPictures, with the dictionary version and the in-memory dictionaries
        // deciding whether to download.
        if (!Objects.isNull(cachedVersion) &&
                Strings.isEquals(cachedVersion.getDictionaryVersion(), latestVersion.getDictionaryVersion()) &&
                !Objects.isNull(ArchiveManager.getInstance().getStoryDataCache().getDictionaries())) {
            ArchiveManager.getInstance().getStoryDataCache().getDictionaries();
            return Observable.just(true);
        }
        return ContentRepository.getInstance()
                .fetchDictionaries()
                .map(list -> {
                    ArchiveManager.getInstance().getStoryDataCache().updateDictionaries(list);
                    return true;
                })
                .retry(3);
    }

    public Observable<ScriptDataEntity> loadScript() {
        // The current script is reused when the story version matches and a script is loaded;
        // otherwise the script for storyId is fetched on an io thread, stored in StoryDataManager
        // and retried up to three times on failure.
        if (!Objects.isNull(cachedVersion) &&
                Strings.isEquals(cachedVersion.getStoryVersion(), latestVersion.getStoryVersion()) &&
                !Objects.isNull(StoryDataManager.getInstance().getScriptData())) {
            return Observable.just(StoryDataManager.getInstance().getScriptData());
        }
        return ContentRepository.getInstance().fetchScriptData(storyId).subscribeOn(Schedulers.io())
                .doOnNext(scriptDataEntity -> StoryDataManager.getInstance().setScriptData(scriptDataEntity))
                .retry(3);
    }

    private void showStartGame() {
        // Ends loading mode: the label is sized to a dp_100 square, the start button shown and the
        // start-game background applied; showLoading reverses each of these.
        statusText.set(getStrings(R.string.start_game));
        getView().getBinding().label.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp_100);
        getView().getBinding().label.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.dp_100);
        startButtonVisible.set(true);
        loading.set(false);
        backgroundDrawable.set(getDrawables(R.drawable.bg_start_game));
    }

    private void showLoading() {
        // Undoes showStartGame: the label returns to wrap-content size with no padding and the
        // background drawable is cleared.
        startButtonVisible.set(false);
        networkError.set(false);
        backgroundDrawable.set(null);
        loading.set(true);
        getView().getBinding().label.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getView().getBinding().label.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getView().getBinding().label.setPadding(0, 0, 0, 0);
    }

    private void enterConversation() {
        // Records the story start, opens the conversation for the first NPC of the current story
        // and finishes this activity so the start screen does not stay behind.
        UMGameAgent.startLevel(StoryDataManager.getInstance().getStoryDetail().getStringId());
        ConversationActivity.start(getContext(), StoryDataManager.getInstance().getNpcList().get(0).getNpcId(), StoryDataManager.getInstance().getStoryDetail(), true);
        getView().getActivity().finish();
    }

    @SuppressLint("CheckResult")
    private void checkNotification() {
        // The account check follows the notice step: immediately when the notice text matches the
        // stored one, after the dialog closes when it is new, and from doFinally when there is no
        // content or the request fails.
        SystemRepository.getInstance().fetchSystemNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(notification -> {
                    if (Strings.isNotEmpty(notification.getContent())) {
                        String lastNotification = PreferenceStore.get("latest_notification", "");
                        if (notification.getContent().equals(lastNotification)) {
                            checkAccountLogin();
                            notificationShown = true;
                        } else {
                            // The new text is stored before the dialog shows, so the same notice
                            // is not shown on the next launch.
                            PreferenceStore.put("latest_notification", notification.getContent());
                            notificationShown = true;
                            NoticeDialog.showSystemNotice(getContext(), notification.getContent(), this::checkAccountLogin).show();
                        }
                    }
                })
                .doFinally(() -> {
                    if (!notificationShown) {
                        checkAccountLogin();
                    }
                })
                .compose(RxVMLifecycle.bindViewModel(this))
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable(getClass().getSimpleName() + "_getLatestSystemNotification_"));
    }

    /**
     * 检查App更新
     */
    private void checkAppVersion() {
        // Any earlier version request is disposed before a new one starts, so repeated calls do
        // not stack callbacks.
        RxHelper.safeDispose(versionDisposable);
        versionDisposable = AppUpdateManager.getInstance()
                .getAppVersion()
                .subscribe(versionEntity -> {
                    // The update dialog appears only when the reported version number is above 24.
                    if (versionEntity.getVersion() > 24) {
                        showUpdateDialog(versionEntity);
                    }
                });
    }

    private void showUpdateDialog(AppVersionEntity version) {
        // Confirming starts the download; cancelling reopens the same dialog when forceUpdate is
        // "1", so a forced update cannot be dismissed, and otherwise simply closes it.
        NoticeDialog.showConfirm(getContext(), getStrings(R.string.new_version_title), getStrings(R.string.new_version_content),
                () -> {
                    AppUpdateManager.getInstance().startDownload(getContext());
                }, () -> {
                    if (version.getForceUpdate().equals("1")) {
                        showUpdateDialog(version);
                    }
                }).show();
    }

    // 获取通知权限
    private void requestNotificationPermission() {
        PermissionUtils.showNotificationDialog(getContext());
    }

    private void showNotificationHint() {
        // Shown only when overlay display is not already allowed; the confirm action opens the
        // app's settings page and cancel does nothing.
        if (PermissionUtils.canShowOverlay(getContext())) {
            return;
        }
        NoticeDialog.showCustomConfirm(getContext(),
                getContext().getString(R.string.game_notice),
                getContext().getString(R.string.notification_game_hint),
                getContext().getString(R.string.go_to_setting),
                getContext().getString(R.string.action_cancel), () -> {
                    PermissionUtils.openAppSettings(getContext());
                }, () -> {
                }).show();
    }

    public int getLargeOffset() {
        // Pixel offset from the dp_88 dimension, truncated to whole pixels by
        // getDimensionPixelOffset.
        return getResources().getDimensionPixelOffset(R.dimen.dp_88);
    }

    public int getZeroOffset() {
        return getResources().getDimensionPixelOffset(R.dimen.dp_0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getItemLayoutId() {
        // The layout for this view model; its binding supplies the container and label used above.
        return R.layout.activity_start;
    }
}
