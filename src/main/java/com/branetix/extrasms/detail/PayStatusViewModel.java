/*
 * Shows the result screen after a payment for one order. hasError is true exactly when the status
 * text passed to the constructor is empty. That flag picks the button label on attach and decides
 * what the button does. When it is set, the rating screen also opens on attach. The button then
 * either offers to start the purchased story, or closes the subscription introduction screen for a
 * "month_card" order. Starting the story looks it up by id in the cached home data and opens its
 * conversation after clearing chat files. Without the flag, the button just closes this screen.
 */
package com.branetix.extrasms.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.databinding.ContactItemBindingBase;
import com.branetix.extrasms.entity.OrderEntity;
import com.branetix.extrasms.entity.response.BannerListAndStoryIntroductionZipEntity;
import com.branetix.extrasms.entity.response.StoryIntroductionItemEntity;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.model.manager.HomeDataManager;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;
import com.branetix.extrasms.view.activity.story.FeedEvaluateActivity;
import com.branetix.extrasms.view.activity.story.SubscriptionIntroductionActivity;
import com.branetix.extrasms.view.dialog.NoticeDialog;
import com.umeng.analytics.game.UMGameAgent;

import io.galvafen.library.AppManager;
import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.LoadingHelper;
import io.galvafen.utils.util.Strings;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class PayStatusViewModel extends BaseViewModel<ActivityInterface<ContactItemBindingBase>> {
    public ObservableBoolean hasError = new ObservableBoolean();
    public ObservableField<String> statusText = new ObservableField<>("");
    public ObservableField<String> orderTitle = new ObservableField<>("");
    public ObservableField<String> buttonText = new ObservableField<>("");
    private OrderEntity order;
    public PayStatusViewModel(OrderEntity order, String statusText) {
        this.order = order;
        orderTitle.set(order.getDetail().getTitle());
        this.statusText.set(statusText);
        // Example: a status text of "" gives hasError true; any non-empty text gives false.
        this.hasError.set(Strings.isEmpty(statusText));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_pay_status;
    }

    @Override
    public void onViewAttached(View view) {
        if (!hasError.get()) {
            // With a status text present, the button reads as repurchase, and tapping it only
            // finishes this activity.
            this.buttonText.set(getStrings(R.string.repurchase));
        } else {
            this.buttonText.set(getStrings(R.string.feed_go_home));
            // A paid order can be rated: the rating screen opens over this result.
            getContext().startActivity(new Intent(getContext(), FeedEvaluateActivity.class).putExtra("data", order));
        }
    }


    public void onButtonClick(View view) {
        if (hasError.get()) {
            // getOrderType() must return non-null here, since equals is called on it.
            if (!order.getOrderType().equals("month_card")) {
                // The dialog text joins the stored story title and description with one space; if
                // both are unset, it is a single space.
                String storyTips = PreferenceStore.getString("story_title", "") + " " + PreferenceStore.getString("story_description", "");
                NoticeDialog.showSwitchGameConfirm(getContext(), storyTips, new Action0() {
                    @Override
                    public void call() {
                        jumpToStory();
                        // Finishing runs right after jumpToStory returns, whether or not a story
                        // was found, while openStory's work carries on asynchronously.
                        getView().getActivity().finish();
                    }
                }).show();
            } else {
                // Both the subscription introduction screen and this one are closed.
                AppManager.finishActivity(SubscriptionIntroductionActivity.class);
                getView().getActivity().finish();
            }
        } else {
            getView().getActivity().finish();
        }
    }

    private void jumpToStory() {
        // If the cached home data, its introduction entity or its story list is missing, or no id
        // matches, no story is opened.
        int storyId = order.getStoryId();
        StoryIntroductionItemEntity model = null;

        if (HomeDataManager.getInstance().getHomeData().get() != null &&
                ((BannerListAndStoryIntroductionZipEntity) HomeDataManager.getInstance().getHomeData().get()).getStoryIntroductionEntity() != null &&
                ((BannerListAndStoryIntroductionZipEntity) HomeDataManager.getInstance().getHomeData().get()).getStoryIntroductionEntity().getStory() != null
                ) {
            // A linear scan that stops at the first item whose id equals storyId.
            for (StoryIntroductionItemEntity item : ((BannerListAndStoryIntroductionZipEntity) HomeDataManager.getInstance().getHomeData().get()).getStoryIntroductionEntity().getStory()) {
                if (item.getId() == storyId) {
                    model = item;
                    break;
                }
            }
        }
        if (model != null) {
            openStory(model);
        }
    }

    @SuppressLint("CheckResult")
    private void openStory(final StoryIntroductionItemEntity item) {
        LoadingHelper.showMaterLoading(getContext());
        // The emitted 1 is only a trigger. Clearing chat files happens in doOnSubscribe, which
        // subscribeOn moves onto an IO thread, before anything else runs.
        Observable.just(1).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                ArchiveManager.getInstance().clearChatFiles();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Back on the main thread, any open conversation screen is finished before
                        // a new one is started for this story, and the story's photo is preloaded.
                        AppManager.finishActivity(ConversationActivity.class);
                        UMGameAgent.startLevel(item.getStringId());
                        ConversationActivity.start(getContext(), -1, item, true);
                        PhotoLoader.preload(getContext(), item.getPhotoUrl());
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Hides the loading indicator when the chain completes, fails or is
                        // disposed.
                        LoadingUtil.hideLoading(PayStatusViewModel.this);
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxConsumers.logErrors("PSVM jumpScript", ""));
    }

}
