/*
 * Story introduction card showing a cover, the title and description on two lines, a lock state
 * and an optional tag icon. Clicking the cover of a locked story opens chapter details. For an
 * unlocked story, the click asks for confirmation, clears stored chat files on a background
 * thread, then opens the conversation. The feed button opens a package dialog, which adds a
 * monthly subscription when the story has a product id.
 */
package com.branetix.extrasms.detail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.databinding.StoryIntroBindingBase;
import com.branetix.extrasms.entity.MonthlySubscriptionInfoEntity;
import com.branetix.extrasms.entity.response.StoryIntroductionItemEntity;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.utils.ClipboardUtils;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;
import com.branetix.extrasms.view.activity.story.ChapterDetailActivity;
import com.branetix.extrasms.view.dialog.NoticeDialog;
import com.branetix.extrasms.view.dialog.PackageListDialog;
import com.umeng.analytics.game.UMGameAgent;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.LoadingHelper;
import io.galvafen.utils.common.ResHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public class StoryIntroViewModel extends BaseViewModel<ViewInterface<StoryIntroBindingBase>> {
    public ObservableField<String> summary = new ObservableField<>("");
    public ObservableField<String> coverUrl = new ObservableField<>("");
    public ObservableBoolean locked = new ObservableBoolean(true);
    public ObservableField<Drawable> tagIcon = new ObservableField<>();
    private StoryIntroductionItemEntity storyEntity;

    public StoryIntroViewModel(StoryIntroductionItemEntity entity) {
        this.storyEntity = entity;
        summary.set(buildSummary(entity));
        coverUrl.set(entity.getPhotoThumbUrl());
        locked.set(entity.isLock());
        // A resource id of 0 means the tag has no icon, so the drawable is cleared rather than
        // loaded.
        int tagIconRes = ClipboardUtils.getFreeTagIcon(entity.getTag());
        if (tagIconRes != 0) {
            tagIcon.set(ResHelper.getDrawable(tagIconRes));
        } else {
            tagIcon.set(null);
        }
    }

    private String buildSummary(StoryIntroductionItemEntity entity) {
        // Produces the title, a newline, then the description. StringBuilder appends a null part
        // as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append(entity.getTitle());
        sb.append("\n");
        sb.append(entity.getDesc());
        return sb.toString();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_continued_story;
    }

    @Override
    public void onViewAttached(View view) {
    }

    public void onClick(View view) {
        // Dispatches on the clicked view's id, so the layout must route both the cover and the
        // feed button here; other ids do nothing.
        switch (view.getId()) {
            case R.id.iv_cover:
                if (locked.get()) {
                    ChapterDetailActivity.start(getContext(), storyEntity.getId());
                } else {
                    // The dialog text comes from stored preferences rather than this story's
                    // fields, joined by a space; missing values fall back to empty strings.
                    String input = PreferenceStore.getString("story_title", "") + " " + PreferenceStore.getString("story_description", "");
                    Dialog goStoryDialog = NoticeDialog.showSwitchGameConfirm(getContext(), input, new Action0() {
                        @Override
                        public void call() {
                            openConversation();
                        }
                    });
                    goStoryDialog.show();
                }
                break;
            case R.id.tv_feed:
                showPackageDialog();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void openConversation() {
        LoadingHelper.showMaterLoading(getContext());
        // A single placeholder value drives the chain. Because of subscribeOn, the chat-file
        // clearing in doOnSubscribe runs on the io thread. Only after it finishes does the value
        // reach the main thread and start the conversation. doFinally hides the loading shown
        // before subscribing, on success or error.
        Observable.just(1)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        clearChatCache(disposable);
                    }

                    private void clearChatCache(Disposable disposable) throws Exception {
                        ArchiveManager.getInstance()
                                .clearChatFiles();
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer s) throws Exception {
                        startChat(s);
                    }

                    private void startChat(Integer s) throws Exception {
                        // 游戏开始
                        UMGameAgent.startLevel(storyEntity.getStringId());
                        // The level start is recorded before the conversation screen opens, and
                        // the full photo is preloaded after that call.
                        ConversationActivity.start(getContext(), -1, storyEntity, true);
                        PhotoLoader.preload(getContext(), storyEntity.getPhotoUrl());
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingUtil.hideLoading(StoryIntroViewModel.this);
                    }
                })
                .subscribe(Functions.emptyConsumer(),
                        RxConsumers.logErrors("jumpScript", ""));
    }

    private void showPackageDialog() {
        // The dialog text is the title and description joined with no separator.
        PackageListDialog dialog = new PackageListDialog(getContext(), storyEntity.getTitle() + storyEntity.getDesc())
                .setPackages(storyEntity.getStoryDetailPackageInfoEntityList());
        // A product id of 0 means no monthly subscription, so the dialog lists only packages.
        if (storyEntity.getMonthlySubscriptionProductId() != 0) {
            dialog.setSubscription(new MonthlySubscriptionInfoEntity(storyEntity));
        }
        dialog.setCancelable(true);
        dialog.show();
    }
}
