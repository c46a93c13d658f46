/*
 * Opens the story feed for a story and chapter, signing the user in first when needed. A logged-in
 * non-tourist goes straight to FeedActivity. Otherwise, when there are several login types the
 * ShareDialog is shown and its callback opens the feed. With exactly one type, that login runs
 * through LoginHelper.loginAndFetchProfile and refreshes home data, then hides the loading
 * indicator and opens the feed on the main thread.
 */
package com.branetix.extrasms.utils;

import android.app.Activity;
import android.content.Context;

import com.branetix.base.oauth.OAuthRegisterParam;
import com.branetix.extrasms.entity.response.ProfileEntity;
import com.branetix.library.enums.ShareType;
import com.branetix.extrasms.model.manager.HomeDataManager;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.view.activity.story.FeedActivity;
import com.branetix.extrasms.view.dialog.ShareDialog;
import com.branetix.library.LoginPayManager;
import com.branetix.library.enums.LoginType;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.utils.common.LoadingHelper;
import io.galvafen.utils.util.Strings;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

public class FeedLauncher {
    public static void openFeedOrLogin(final Context context, final String storyId, final String chapterId, final BaseViewModel model) {
        // isLoggedIn is checked first, so getUser is read only when a user is signed in.
        if (UserManager.getInstance().isLoggedIn() &&
                !UserManager.getInstance().getUser().get().isTourist()) {
            FeedActivity.start(context, storyId, chapterId);
        } else {
            if (LoginType.values().length > 1) {
                new ShareDialog(context, new Action1<ShareType>() {
                    @Override
                    public void call(ShareType shareType) {
                        FeedActivity.start(context, storyId, chapterId);
                    }
                }).show();
            } else {
                // This branch casts context to Activity, so callers that reach it must pass an
                // Activity.
                LoginPayManager.getInstance().login((Activity) context, LoginType.values()[0])
                        .filter(new Predicate<OAuthRegisterParam>() {
                            @Override
                            public boolean test(OAuthRegisterParam param) throws Exception {
                                // A result with an empty type ends the chain here, with no profile
                                // fetch and no feed.
                                return Strings.isNotEmpty(param.getType());
                            }
                        })
                        .flatMap(new Function<OAuthRegisterParam, ObservableSource<ProfileEntity>>() {
                            @Override
                            public ObservableSource<ProfileEntity> apply(OAuthRegisterParam param) throws Exception {
                                return LoginHelper.loginAndFetchProfile(context, param, model);
                            }
                        })
                        .doOnNext(new Consumer<ProfileEntity>() {
                            @Override
                            public void accept(ProfileEntity entity) throws Exception {
                                // Runs before observeOn, on whatever thread emitted the profile.
                                HomeDataManager.getInstance().refreshHomeData();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<ProfileEntity>() {
                            @Override
                            public void accept(ProfileEntity entity) throws Exception {
                                // The loading shown on subscription in loginAndFetchProfile is
                                // hidden only here, on success.
                                LoadingHelper.hideMaterLoading();
                                FeedActivity.start(context, storyId, chapterId);
                            }
                        })
                        .subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
            }
        }
    }

}
