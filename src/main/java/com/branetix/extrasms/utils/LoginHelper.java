/*
 * Handles third-party sign-in and the server login that follows it. loginWithPlatform asks a
 * ShareSDK platform for the user and hands a filled OAuthRegisterParam to a callback.
 * loginAndFetchProfile sends such a param to the server, stores the user, loads the latest story
 * and, for users with a diary, that story's archive, and finally emits the profile. The static
 * currentProfile carries the profile from the login step into the later steps of the same chain.
 */
package com.branetix.extrasms.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.branetix.base.oauth.OAuthRegisterParam;
import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.repository.BannerRepository;
import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.entity.response.ArchiveEntity;
import com.branetix.extrasms.entity.response.ProfileEntity;
import com.branetix.extrasms.entity.response.StoryIntroductionEntity;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.model.User;
import com.branetix.extrasms.model.manager.UserManager;
import com.umeng.analytics.game.UMGameAgent;
import com.xindong.tyrantdb.TyrantdbGameTracker;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.common.ToastHelper;
import io.galvafen.utils.util.Strings;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

public class LoginHelper {
    /**
     * Set by each login's first step and read by its later steps; every login shares this one
     * field.
     */
    private static ProfileEntity currentProfile;

    public static Observable<ProfileEntity> loginAndFetchProfile(final Context context, final OAuthRegisterParam param, final BaseViewModel viewModel) {
        // The guest id and the game_uuid preference are written before the request, so they are
        // stored even if login fails.
        param.setDeviceUniqueId(DeviceUtils.getGuestId());
        PreferenceStore.put("game_uuid", param.getUniqueId());

        // Loading is shown on subscription, and subscribeOn the main thread makes that showLoading
        // run on the main thread; nothing in this chain hides it, so callers must, as FeedLauncher
        // does on success.
        return UserRepository.getInstance().login(param)
                .doOnSubscribe(RxConsumers.showLoading(context, ResHelper.getString(R.string.login_loading)))
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(RxVMLifecycle.bindViewModel(viewModel))
                .doOnNext(new Consumer<ProfileEntity>() {
                    @Override
                    public void accept(ProfileEntity entity) throws Exception {
                        UserManager.getInstance().setUser(new User(entity));
                        currentProfile = entity;
                        UMGameAgent.onProfileSignIn(param.getType(), entity.getNickname());
                        // The tracker marks the user anonymous when the grant type is tourist and
                        // registered otherwise.
                        TyrantdbGameTracker.setUser(
                                DeviceUtils.getGuestId(),
                                entity.getGrantType().equals("tourist") ? TyrantdbGameTracker.TGTUserType.TGTTypeAnonymous : TyrantdbGameTracker.TGTUserType.TGTTypeRegistered,
                                TyrantdbGameTracker.TGTUserSex.TGTSexUnknown, 0, entity.getNickname());
                    }
                })
                .flatMap(new Function<ProfileEntity, ObservableSource<StoryIntroductionEntity>>() {
                    @Override
                    public ObservableSource<StoryIntroductionEntity> apply(ProfileEntity entity) throws Exception {
                        return BannerRepository.getInstance().fetchStoryIntroduction();
                    }
                })
                .doOnNext(new Consumer<StoryIntroductionEntity>() {
                    @Override
                    public void accept(StoryIntroductionEntity entity) throws Exception {
                        // The last story's detail is cached and its id is saved as story_id; the
                        // archive step below uses the same story.
                        StoryDataManager.getInstance().updateStoryDetail(entity.getLastStory());
                        PreferenceStore.put("story_id", entity.getLastStory().getId());
                    }
                })
                .flatMap(new Function<StoryIntroductionEntity, ObservableSource<ProfileEntity>>() {
                    @Override
                    public ObservableSource<ProfileEntity> apply(StoryIntroductionEntity entity) throws Exception {
                        // Users with a diary also fetch and install the archive of that story and
                        // have first_time and show_guide turned off; either way the chain emits
                        // the stored profile, not the story or the archive.
                        if (currentProfile.isHasDiary()) {
                            return ContentRepository.getInstance().fetchArchive(entity.getLastStory().getId())
                                    .doOnNext(new Consumer<ArchiveEntity>() {
                                        @Override
                                        public void accept(ArchiveEntity entity) throws Exception {
                                            ArchiveManager.getInstance().getSaveFileManager().setArchiveEntity(entity);
                                            PreferenceStore.put("first_time", false);
                                            PreferenceStore.put("show_guide", false);
                                        }
                                    })
                                    .flatMap(new Function<ArchiveEntity, ObservableSource<ProfileEntity>>() {
                                        @Override
                                        public ObservableSource<ProfileEntity> apply(ArchiveEntity entity) throws Exception {
                                            return Observable.just(currentProfile);
                                        }
                                    });
                        } else {
                            return Observable.just(currentProfile);
                        }
                    }
                });
    }

    public static void loginWithPlatform(final String platformName, final Action1<OAuthRegisterParam> callback) {
        //创建平台
        Platform plat = ShareSDK.getPlatform(platformName);
        // Removes any stored authorization so that each call starts fresh.
        plat.removeAccount(true);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastHelper.showMessage(ResHelper.getString(R.string.login_fail));
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                final OAuthRegisterParam param = new OAuthRegisterParam();
                param.setNickname(platform.getDb().getUserName());
                param.setAvatarUrl(platform.getDb().getUserIcon());
                param.setUniqueId(platform.getDb().getUserId());
                // An empty user id is treated as a failure and the callback is skipped, even
                // though the param fields are already set.
                if (Strings.isEmpty(platform.getDb().getUserId())) {
                    ToastHelper.showMessage(ResHelper.getString(R.string.login_fail));
                    return;
                }
                // The type is the lowercased platform name, except sinaweibo, which becomes weibo;
                // SinaWeibo gives weibo and Foo gives foo. FeedLauncher drops params whose type is
                // empty.
                if(platformName.toLowerCase().equals("sinaweibo")) {
                    param.setType("weibo");
                } else {
                    param.setType(platformName.toLowerCase());
                }
                callback.call(param);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastHelper.showMessage(ResHelper.getString(R.string.login_fail));
            }
        });
        // showUser starts the flow and the result arrives later through the listener above, so
        // this method returns before login completes.
        plat.showUser(null);

    }
}
