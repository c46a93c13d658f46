/*
 * Runs a chat-style story screen. It restores the current character's saved messages from the
 * archive, turns each into a list item view model on a background thread, and then walks the
 * script graph one node at a time. Each step is posted to the main-thread handler with a delay
 * built from script timings, typing time and the last save time. Messages for other characters go
 * into those characters' offline queues with display times and are surfaced through the left
 * label. Choices, endings, countdowns and the phone-binding prompt share the bottom panel.
 * Progress is written through ArchiveManager on pause, save, exit, rewind and character switch.
 */
package com.branetix.extrasms.conversation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.reflect.TypeToken;
import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.archive.ServerTimeChecker;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.bean.Constants;
import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.repository.SystemRepository;
import com.branetix.extrasms.databinding.AbstractFlyoutBinding;
import com.branetix.extrasms.entity.VersionEntity;
import com.branetix.extrasms.entity.response.ChannelInfoEntity;
import com.branetix.extrasms.entity.response.DictionaryItemEntity;
import com.branetix.extrasms.entity.response.PhotoItemEntity;
import com.branetix.extrasms.entity.response.SeniorPackEntity;
import com.branetix.extrasms.entity.response.StoryIntroductionItemEntity;
import com.branetix.extrasms.entity.response.script.BaseScriptMessage;
import com.branetix.extrasms.entity.response.script.Language;
import com.branetix.extrasms.entity.response.script.MessageType;
import com.branetix.extrasms.entity.response.script.NPCItemEntity;
import com.branetix.extrasms.entity.response.script.ScriptDataEntity;
import com.branetix.extrasms.entity.response.script.choice.ChoiceMessageEntity;
import com.branetix.extrasms.entity.response.script.role.RolePhotoMessageEntity;
import com.branetix.extrasms.entity.response.script.role.RoleTextMessageEntity;
import com.branetix.extrasms.entity.response.script.system.SystemActivityMessageEntity;
import com.branetix.extrasms.entity.response.script.user.UserTextMessageEntity;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.model.manager.HomeDataManager;
import com.branetix.extrasms.model.manager.MusicManager;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.utils.AnimationUtils;
import com.branetix.extrasms.utils.CacheUtils;
import com.branetix.extrasms.utils.ClipboardUtils;
import com.branetix.extrasms.utils.FeedLauncher;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.utils.NotificationHelper;
import com.branetix.extrasms.utils.PermissionUtils;
import com.branetix.extrasms.utils.ToastUtils;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;
import com.branetix.extrasms.view.activity.photo.PhotoPreviewActivity;
import com.branetix.extrasms.view.activity.story.BindPhoneActivity;
import com.branetix.extrasms.view.activity.story.FriendStatusActivity;
import com.branetix.extrasms.view.activity.story.MessageListActivity;
import com.branetix.extrasms.view.activity.story.SelectedChapterActivity;
import com.branetix.extrasms.view.activity.user.PersonalCenterActivity;
import com.branetix.extrasms.view.dialog.ActionSheetDialog;
import com.branetix.extrasms.view.dialog.CountPickerDialog;
import com.branetix.extrasms.view.dialog.DictionaryDialog;
import com.branetix.extrasms.view.dialog.NoticeDialog;
import com.branetix.extrasms.view.dialog.TransparentDialog;
import com.branetix.extrasms.view.widget.ScrollSpeedLinearLayoutManger;
import com.branetix.extrasms.viewmodel2.GradualTitleViewModel;
import com.branetix.extrasms.detail.CountDownViewModel;
import com.branetix.extrasms.detail.MessageHintViewModel;
import com.branetix.extrasms.popup.MorePopup;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.game.UMGameAgent;

import io.galvafen.library.AppManager;
import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.functions.Action0;
import io.galvafen.library.functions.Action1;
import io.galvafen.library.rx.ActivityResult;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxActivityResult;
import io.galvafen.library.rx.RxProperty;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.rx.bus.RxBus;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.RecyclerViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.LoadingHelper;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.common.ToastHelper;
import io.galvafen.utils.util.Collections;
import io.galvafen.utils.util.Strings;
import io.galvafen.utils.util.Tasks;
import io.galvafen.utils.util.URIs;
import io.galvafen.utils.util.log.Logger;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Screen-level view model bound to the conversation layout. Most state is shared between the
 * scheduling chain (scheduleNextMessage and its posted runnables) and UI callbacks, and all of
 * these read and write the same two message lists. pendingTask always holds the runnable most
 * recently posted, so removeCallbacks only cancels the latest scheduled step.
 */
public class ChatViewModel extends BaseViewModel<ActivityInterface<AbstractFlyoutBinding>> {

    /**
     * Title text for the current character, set from StoryDataManager in loadRoleAvatar and from
     * the target message's role in saveProgressForNpc.
     */
    public ObservableField<String> roleName = new ObservableField<>("");


    // UI 显示区域
    public ObservableBoolean listReady = new ObservableBoolean(false);
    /**
     * True while updateLeftLabel has found another character with offline messages already due;
     * loadNpcAvatar sets it and fills npcAvatar.
     */
    public ObservableBoolean leftLabelVisible = new ObservableBoolean(false);

    /**
     * 当前故事实体
     */
    private StoryIntroductionItemEntity story;
    /**
     * 是否展示底部游戏选项UI
     */
    private boolean bottomPanelShown = false;
    /**
     * 是否有尚未保存的消息变动
     */
    private boolean dirty = false;
    /**
     * When true, calculateInputTime and getInputDelay both return a flat 100 ms typing time
     * instead of one scaled by text length; setQuickSpeed persists it under the "quicksilver" key.
     */
    private boolean quickSpeed = false;
    /**
     * Tracks whether tipLayout currently holds a tip, so showTip clears the old one before binding
     * a new one and the tip's left action can reset it.
     */
    private boolean tipShown = false;
    /**
     * Becomes true once loadScript has reloaded the archive; restoreStory then ignores a failed
     * chat-list sanity check, so a second restoreStory pass cannot loop back into loadScript.
     */
    private boolean archiveReady = false;
    /**
     * Set by pauseArchive when device time cannot be checked; while set, saveRealTimeArchive does
     * nothing and saveChatData cuts the history down to its first message before saving.
     */
    private boolean paused = false;
    /**
     * 消息队列池
     */
    private List<BaseScriptMessage> shownMessages = new ArrayList<>();
    /**
     * Queue of the current character's messages that already have display times, consumed from
     * index 0. While it is non-empty scheduleNextMessage takes its head instead of following the
     * script, and addMessageToAdapter removes each message from it as it is shown.
     */
    private List<BaseScriptMessage> pendingMessages = new ArrayList<>();

    /**
     * 当前NPC的Id
     */
    private int npcId;

    /**
     * Result of checkAdSwitch recorded each time a bottom panel slides in; jumpToDay and the day
     * picker use it to decide whether the list root must be moved back when the panel is
     * dismissed.
     */
    boolean inputPanelVisible = false;

    /**
     * 角色头像、左侧标签NPC头像、背景图、用户头像
     */
    private RxProperty<Drawable> roleAvatar = new RxProperty<>();
    /**
     * Public so the layout can bind the left-label avatar; loadNpcAvatar fills it and clearAvatars
     * releases it.
     */
    public RxProperty<Drawable> npcAvatar = new RxProperty<>();
    /**
     * The same property instance is passed into every bubble view model, so the single set in
     * loadGifBackground updates all existing items at once.
     */
    public RxProperty<Drawable> backgroundImage = new RxProperty<>();
    /**
     * Shared with every right-hand bubble the same way roleAvatar is shared with left-hand ones.
     */
    private RxProperty<Drawable> userAvatar = new RxProperty<>();
    /**
     * Custom manager whose setScrollEnabled is switched off once an ending is reached and back on
     * after every list rebuild.
     */
    private ScrollSpeedLinearLayoutManger layoutManager;
    /**
     * Cached copy of StoryDataManager.isNewArchive(); scheduleNextMessage compares it with the
     * live value to notice a change and refresh the avatar and list.
     */
    private boolean storyUnlocked = false;
    /**
     * Holds the RecyclerView and its adapter; created in setupRecycler, which must run before any
     * item is added.
     */
    private RecyclerViewModel<BaseViewModel, ViewDataBinding> messageListModel;
    /**
     * Script loaded by loadScript, kept so the up-to-date check can return it again without
     * refetching.
     */
    private ScriptDataEntity scriptData;
    /**
     * Delay in milliseconds for the step currently being scheduled. It is written by
     * scheduleNextMessage and then read by handleStatusTips and handleOfflineStatus within the
     * same call to size the countdown panel.
     */
    private long nextDelayTime;
    /**
     * Typing time of the embedded role message shown just before a choice; the Observable.timer in
     * the choice branch waits this long before the choice itself appears.
     */
    private long choiceDelay = 0;
    /**
     * Set once an ending or the never-mind panel is shown. While it is true, a choice click leaves
     * the bottom panel in place; jumpToDay clears it.
     */
    private boolean choiceShown = false;
    /**
     * Placeholder row whose text showLoading updates during script and archive loading;
     * loadMessagesInBackground drops it when the real list replaces the adapter contents.
     */
    private LoadingItemViewModel loadingItem;

    /**
     * Handle of the last real-time save; it is disposed before each new save starts, so at most
     * one is in flight.
     */
    private Disposable saveDisposable;
    /**
     * Size of shownMessages at restore time, refreshed after saveOthersChatData. saveChatData
     * skips writing when this still matches and nothing is dirty.
     */
    private int messageCount;
    private boolean storyEnded = false;
    private MorePopup menuPopup;
    /**
     * Size of shownMessages at the last archive write; the real-time save's filter skips work when
     * the size has not changed.
     */
    private int savedMessageCount = 0;
    /**
     * Read from the user profile on attach and set after a successful bind. It gates the
     * bind-phone panel that handleStatusTips shows before day "D2".
     */
    private boolean hasBindPhone = false;
    /**
     * Subscription of the delayed choice chain, disposed when rewinding or switching character so
     * a queued choice cannot land in the new history.
     */
    private Disposable scriptDisposable;
    /**
     * Archive save time for the current character. It is used only once, by the first
     * scheduleNextMessage, to subtract time already spent since saving, and is then cleared.
     */
    private Long latestSaveTime;
    private TTAdNative adNative;
    /**
     * Loaded reward video, or null when none is ready. It is used once by showRewardAd, which then
     * requests a replacement.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Last runnable posted to Tasks.handler() (or to the layout manager's animation queue in
     * appendMessageView). It is cancelled by saves, rewinds, the countdown skip and onDestroy, and
     * run directly by onRewardGranted.
     */
    private Runnable pendingTask;
    /**
     * Read together with the script's extra id by isExtraUnlocked to decide whether the shopping
     * options replace the share options on a good ending.
     */
    private Boolean extraAvailable = true;
    /**
     * Set while the ad's app download reports activity and cleared when it reports idle.
     */
    private boolean downloadActive = false;

    /**
     * npcId may be negative (jumpScript passes -1); restoreStory then loads the script, and
     * loadScript substitutes the first character in the script's NPC list.
     */
    public ChatViewModel(int npcId, StoryIntroductionItemEntity story) {
        this.npcId = npcId;
        this.story = story;
    }

    /**
     * 完成布局后被调用
     *
     * @param view view
     */
    @Override
    public void onViewAttached(View view) {
        // The ad client must exist before loadAdSlot uses adNative, hence this order.
        initAdSdk();
        loadAdSlot();

        // Binding state is read once here; later changes arrive only through showBindPhonePanel's
        // result callback.
        hasBindPhone = UserManager.getInstance().getUser().get().isHasBindPhone();
        getView().getBinding().nameView.setText(getStrings(R.string.message_list_title));
        // When the stored preference is on, these two calls leave quickSpeed false and write false
        // back under the same key, showing both speed toasts.
        if (PreferenceStore.get("quicksilver", false)) {
            setQuickSpeed(true);
            setQuickSpeed(false);
        }
        // The recycler must be bound before restoreStory, because both the loading placeholder and
        // the restored items are added to its adapter.
        setupRecycler();
        restoreStory();
        // Runs in parallel with the restore and only updates stored ad preferences.
        checkAdSwitchAsync();
    }

    /**
     * 列表配置
     */
    private void setupRecycler() {
        // Creates the list with a layout manager whose scrolling can be switched off, then binds
        // it into the recyclerBinding slot of the screen layout.
        layoutManager = new ScrollSpeedLinearLayoutManger(getContext());

        messageListModel = RecyclerViewModel.linerLayoutWithLayoutManager(getContext(), layoutManager);
        ViewModelHelper.bind(getView().getBinding().recyclerBinding, this, messageListModel);
        // Extra top and bottom padding keeps the first and last bubbles clear of the screen edges.
        messageListModel.getRecyclerView().setPadding(0,
                ResHelper.getDimensionPixelOffsets(R.dimen.dp_10),
                0,
                ResHelper.getDimensionPixelOffsets(R.dimen.dp_30));

    }

    /**
     * Adds a placeholder row and refreshes the whole adapter; showLoading writes progress text
     * into this row until the real list replaces it.
     */
    private void addLoadingItem() {
        loadingItem = new LoadingItemViewModel();
        messageListModel.getAdapter().add(loadingItem);
        messageListModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * 恢复故事内容
     */
    private void restoreStory() {
        // The archive counts as corrupted only while it has not yet been reloaded by loadScript,
        // so the check can force at most one reload per screen.
        boolean isChatListCorrupted = !ArchiveManager.getInstance().isChatListSane() && !archiveReady;
        // Any of three conditions sends the screen through loadScript: no character chosen yet, a
        // script that StoryDataManager rejects for this character and story, or a corrupted chat
        // list.
        if (npcId < 0
                || StoryDataManager.getInstance().isScriptInvalid(npcId, story.getId())
                || isChatListCorrupted) {
            addLoadingItem();
            if (isChatListCorrupted) {
                CrashReport.postCatchedException(new Throwable("存档完整性检查失败"));
            }
            // When story is present, loadScript ends by calling restoreStory again with
            // archiveReady set and npcId taken from the script, so the else branch then runs.
            if (story != null) {
                loadScript();
            } else {
                CrashReport.postCatchedException(new Throwable("错误章节数据"));
            }
        } else {
            // Clears the activity archive; buildMessageViewModels re-adds each timeline activity
            // while it walks the restored history.
            StoryDataManager.getInstance().resetActivityArchive();
            // Records the current new-archive flag so scheduleNextMessage can detect when it
            // flips.
            storyUnlocked = StoryDataManager.getInstance().isNewArchive();
            // restoreMessages must fill shownMessages before loadMessagesInBackground turns them
            // into view models and starts scheduling from the last one.
            restoreMessages();
            loadRoleAvatar();
            loadGifBackground();
            loadUserAvatar();
            loadMessagesInBackground();
            updateLeftLabel();
            loadSeniorPack();
            // Marks the list ready even though the view models are still being built in the
            // background.
            listReady.set(true);
        }
    }


    /**
     * 从暂存区间恢复消息列表
     */
    private void restoreMessages() {

        // If an archive entity is loaded in memory, it is written out and the archive is reloaded,
        // so the chat lists read below reflect the latest state.
        if (ArchiveManager.getInstance().getSaveFileManager().getArchiveEntity() != null) {
            try {
                ArchiveManager.getInstance().getSaveFileManager().saveArchiveEntity();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArchiveManager.getInstance().reloadArchive(false);
        }

        List<BaseScriptMessage> chatMessages = ArchiveManager.getInstance().getChatMessages(npcId);
        List<BaseScriptMessage> tempList = ArchiveManager.getInstance().getOfflineChatMessages(npcId);

        // When both lists come back empty, the archive is reloaded once more and whatever it now
        // holds is appended into the same list objects.
        if (Collections.isEmpty(chatMessages) && Collections.isEmpty(tempList)) {
            ArchiveManager.getInstance().reloadArchive(false);
            chatMessages.addAll(ArchiveManager.getInstance().getChatMessages(npcId));
            tempList.addAll(ArchiveManager.getInstance().getOfflineChatMessages(npcId));
        }

        // Copies are appended to this screen's own lists, so later changes to shownMessages and
        // pendingMessages do not touch the lists returned by the archive.
        shownMessages.addAll(chatMessages);
        pendingMessages.addAll(tempList);

        latestSaveTime = ArchiveManager.getInstance().getSaveTime(npcId);

        // Both counters start at the restored size; saveChatData and saveRealTimeArchive compare
        // against them to detect unsaved growth.
        messageCount = shownMessages.size();
        savedMessageCount = messageCount;

        // An empty history starts the character at its script entry node. The character's
        // getNode() value is used as the key into the script's storyData map.
        if (Collections.isEmpty(shownMessages)) {
            if (StoryDataManager.getInstance().getNpcMap() == null || StoryDataManager.getInstance().getNpcMap().get(npcId) == null) {
                ToastUtils.showFailureIfAttached(getStrings(R.string.can_not_load_role_id), this);
                return;
            }
            BaseScriptMessage message = StoryDataManager.getInstance().getScriptData().getStoryData().get(StoryDataManager.getInstance().getNpcMap().get(npcId).getNode());
            if (message == null) {
                ToastUtils.showFailureIfAttached(getStrings(R.string.can_not_load_first_message), this);
                return;
            }
            // The seeded first message is marked dirty so it gets saved, and any queued offline
            // messages are dropped because the script restarts from its entry.
            shownMessages.add(message);
            dirty = true;
            pendingMessages.clear();
        } else {
            // With a history and a queue, device time is checked first (which may clear the queue)
            // and the bind-phone case is handled next (which may also clear it), before due
            // messages are released.
            if (Collections.isNotEmpty(pendingMessages)) {
                checkTimeValidity();

                removeLastLeaveMessage();

                long systemTime = System.currentTimeMillis();
                // Moves queued messages into the history in order until one is not yet due. For
                // example, with now = 1000 and display times 500, 900 and 1500, the first two move
                // and the third stays queued.
                while (pendingMessages.size() > 0) {
                    BaseScriptMessage temp = pendingMessages.get(0);
                    if (temp.getDisplayTime() >= systemTime) {
                        return;
                    }
                    shownMessages.add(temp);
                    pendingMessages.remove(temp);
                }
            }


        }
    }

    /**
     * 展示提示内容
     *
     * @param action   点击提示时执行的操作
     * @param sentence 提示文字
     */
    private void showTip(Action0 action, String sentence) {
        // Calls from other threads are silently dropped. This includes the unlock tips triggered
        // while buildMessageViewModels runs on the computation thread, so rebuilding history shows
        // no tips.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return;
        }
        // Only one tip is kept on screen; a new tip replaces the previous one.
        if (tipShown) {
            getView().getBinding().tipLayout.removeAllViews();
        }
        // The left action dismisses the tip and resets tipShown; the right action is the caller's
        // action, which opens the related screen.
        GradualTitleViewModel titleViewModel = new GradualTitleViewModel(sentence)
                .setGravity(Gravity.CENTER_VERTICAL)
                .setBackground(null)
                .setLeftAction(new Action0() {
                    @Override
                    public void call() {
                        getView().getBinding().tipLayout.removeAllViews();
                        tipShown = false;
                    }
                })
                .setRightAction(action);
        // ViewModelHelper binds the tip view model into tipLayout under this view model.
        ViewModelHelper.bind(getView().getBinding().tipLayout, this, titleViewModel);
        tipShown = true;
    }


    /**
     * 加载 GifDrawable 背景
     */
    private void loadGifBackground() {
        // Nothing is loaded when the URL is empty, so backgroundImage keeps its current value.
        String backgroundUrl = StoryDataManager.getInstance().getHeadOrnamentUrl();
        if (Strings.isNotEmpty(backgroundUrl)) {
            PhotoLoader.displayGifDrawable(
                    getContext(),
                    backgroundUrl,
                    new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource,
                                                    @Nullable Transition<? super GifDrawable> transition) {
                            // Setting the shared property refreshes every bubble that was given
                            // backgroundImage.
                            backgroundImage.set(resource);
                        }
                    });
        }
    }

    /**
     * 加载用户头像
     */
    private void loadUserAvatar() {
        // Falls back to a bundled placeholder resource URI when the user has no avatar, so the
        // image loader always receives a URL.
        String iconUrl = UserManager.getInstance()
                .getUser()
                .get()
                .getAvatar();

        if (Strings.isEmpty(iconUrl)) {
            iconUrl = URIs.getResourcesUri(getContext(), R.drawable.ic_avatar_placeholder);
        }
        PhotoLoader.displayCircleDrawable(
                getContext(),
                iconUrl,
                new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        userAvatar.set(resource);
                    }
                });
    }

    /**
     * 更新标题栏头像
     * 在消息中出现角色数据变动的时候同样需要更新
     */
    private void loadRoleAvatar() {
        // Re-reads both the avatar URL and the role name for npcId, so it also refreshes the title
        // after a character switch or an unlock change.
        String iconUrl = StoryDataManager.getInstance().getAvatarUrl(npcId);
        roleName.set(StoryDataManager.getInstance().getRoleName(npcId));
        PhotoLoader.displayCircleDrawable(
                getContext(),
                iconUrl,
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        roleAvatar.set(resource);
                    }
                });
    }

    /**
     * 插入右侧消息之后的逻辑
     *
     * @param nextMessage 选项消息
     */
    private void appendMessageView(BaseScriptMessage nextMessage) {// 等待右侧信息上屏

        // Adds a right-hand bubble in its loading state as the user's pending reply. The choice
        // click later casts the last adapter item to this type and sets the chosen text on it, so
        // it must still be the last row when a choice is made.
        ConversationRightTextViewModel viewModel = new ConversationRightTextViewModel()
                .setLeftDrawable(userAvatar).setRightDrawable(backgroundImage).showLoading();
        messageListModel.getAdapter().getData().add(viewModel);
        scrollToBottom();
        // The choice panel is shown on the layout manager's next animation frame, after the scroll
        // just requested; the runnable is also stored as pendingTask.
        layoutManager.postOnAnimation(pendingTask = new Runnable() {
            @Override
            public void run() {
                showChoicePanel(nextMessage);
            }
        });

    }

    /**
     * Index of the last adapter row, or -1 when the adapter is empty.
     */
    private int lastPosition() {
        return messageListModel.getAdapter().size() - 1;
    }

    /**
     * RecyclerView 列表滚动到最后一项
     */
    private void scrollToBottom() {
        // Notifies only the last row as inserted, so callers call this right after adding a single
        // item at the end.
        int position = lastPosition();
        messageListModel.getAdapter().notifyItemInserted(position);
        layoutManager.scrollToPosition(position);
    }

    /**
     * 选择选项(左/右)
     *
     * @param choices 选项集合对象
     * @param chooseId 选择(左/右)选项
     *                 0: left;
     *                 1: right;
     */
    private void selectChoice(ChoiceMessageEntity choices, int chooseId) {
        // Invalid input returns quietly. chooseId must be 0 or 1 and within the choice count, and
        // there must already be at least one shown message.
        if (choices == null) {
            return;
        }
        if (chooseId != 0 && chooseId != 1) {
            return;
        }
        int size = shownMessages.size() - 1;
        if (shownMessages.size() == 0) {
            return;
        }
        // The user message copies the choice's node id and the chosen option's next node id, so
        // the script resumes from that option's branch.
        UserTextMessageEntity message = new UserTextMessageEntity();
        if (chooseId >= choices.getChoicesCount()) {
            ToastUtils.showFailureIfAttached(getStrings(R.string.illegal_option_param), this);
            return;
        }
        // The chosen option's text is stored as the message content so it is restored as a
        // right-hand bubble later.
        message.setContent(Language.ZH_CN, choices.getContent(chooseId, Language.ZH_CN));
        message.setMessageNodeId(choices.getMessageNodeId());
        message.setOptionId(chooseId);
        message.setNextMessageNodeId(choices.getChoiceList().get(chooseId).getNextMessageID());
        message.setNpcId(npcId);
        shownMessages.add(message);
        dirty = true;
        // Continues the chain from the user message; scheduleNextMessage follows its next node id.
        scheduleNextMessage(message);
    }

    /**
     * 将消息添加到列表，必要时先发送通知栏通知
     *
     * @param baseScriptMessage 要显示的消息
     */
    private void addMessageToAdapter(final BaseScriptMessage baseScriptMessage) {
        // 显示消息时发送 Status bar 消息通知
        if (!ClipboardUtils.isConversationOnTop(getContext()) &&
                baseScriptMessage.getType() != MessageType.CHOICE_TEXT) {
            // 选项选择后不通知

            // 计算如果是 ROLE_TEXT 则计算输入耗时
            long delay = 0L;
            if (baseScriptMessage.getType() == MessageType.ROLE_TEXT) {
                delay = getInputDelay(baseScriptMessage);
            }
            NotificationHelper.showNotification(baseScriptMessage, getContext(), delay);
        }
        // A message that came from the offline queue leaves it here as it is displayed.
        if (pendingMessages != null && pendingMessages.size() > 0) {
            pendingMessages.remove(baseScriptMessage);
        }
        // Types without a view model, such as CHOICE_TEXT, stop here, so for them this method only
        // sends the notification and removes them from the queue.
        BaseViewModel model = createViewModel(baseScriptMessage);
        if (model == null) {
            return;
        }
        // 依据类型考虑是否需要停止计时器
        if (messageListModel.getAdapter().get(lastPosition()) instanceof ConversationLeftTextViewModel) {
            ConversationLeftTextViewModel lastMessageViewModel = (ConversationLeftTextViewModel) messageListModel.getAdapter().get(lastPosition());
            boolean hasRemainingTime = lastMessageViewModel.hasRemainingTime();
            if (hasRemainingTime) {
                lastMessageViewModel.cancelTimer();
            }
        }

        messageListModel.getAdapter().add(model);
        // Only status tips need extra handling, and only the offline wording triggers anything.
        switch (baseScriptMessage.getType()) {
            case SYSTEM_STATUS_TIPS:
                String sentence = baseScriptMessage.getContent(Language.ZH_CN);
                if (sentence.contains(ResHelper.getString(R.string.str_offline))) {
                    // The first time an offline tip appears, a guide dialog opens after 500 ms and
                    // the flag is cleared. On later occurrences, story id 1 shows the
                    // notification-permission dialog instead.
                    if (PreferenceStore.get("show_guide", true)) {
                        Tasks.handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new TransparentDialog(getContext()).show();
                                PreferenceStore.put("show_guide", false);
                            }
                        }, 500L);

                    } else {
                        // 展示运行时权限申请对话框
                        if (story != null && story.getId() == 1) {
                            PermissionUtils.showNotificationDialog(getContext());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 为每一条消息创建 ViewModel
     *
     * @param nextMessage 消息
     * @return 对应的 ViewModel，不支持的类型返回 null
     */
    private BaseViewModel createViewModel(BaseScriptMessage nextMessage) {
        BaseViewModel baseViewModel = null;
        String sentence;
        // Maps script message types to bubble view models; any other type returns null, which
        // buildMessageViewModels treats as a compatibility error.
        switch (nextMessage.getType()) {
            case ROLE_TEXT:
                // 构造 ROLE_TEXT ViewModel
                ConversationLeftTextViewModel leftTextViewModel;
                RoleTextMessageEntity message = (RoleTextMessageEntity) nextMessage;
                // The role's typing time is passed into the bubble; history rebuilt by
                // buildMessageViewModels uses 0 here.
                leftTextViewModel = new ConversationLeftTextViewModel(
                        nextMessage.getContent(Language.ZH_CN),
                        roleAvatar,
                        backgroundImage,
                        npcId,
                        message.getInputTime());

                // 查询并设置词条
                if (nextMessage.getDictionaryId() > 0) {
                    DictionaryItemEntity dic = ArchiveManager.getInstance().getStoryDataCache()
                            .getDictionaryItem(nextMessage.getStoryId(), nextMessage.getDictionaryId());
                    leftTextViewModel.setEntity(dic);

                    // 解锁词条
                    unlockDictionaryItem(
                            nextMessage.getStoryId(),
                            nextMessage.getDictionaryId());
                }
                baseViewModel = leftTextViewModel;
                break;
            case ROLE_PHOTO:
                // 构造 ROLE_PHOTO ViewModel
                ConversationLeftImageViewModel leftImageViewModel;
                // Role photo bubbles share the role avatar and background properties with the text
                // bubbles.
                leftImageViewModel = new ConversationLeftImageViewModel(
                        nextMessage.getContent(Language.ZH_CN),
                        roleAvatar,
                        backgroundImage
                )
                        .setUserId(npcId);
                baseViewModel = leftImageViewModel;

                // A role photo's content is also its photo number, which is unlocked and may
                // produce the photo tip.
                unlockPhoto(nextMessage.getType(), nextMessage.getContent(Language.ZH_CN));

                break;
            case USER_TEXT:
                // 构造 USER_TEXT ViewModel
                baseViewModel = new ConversationRightTextViewModel(
                        userAvatar,
                        backgroundImage,
                        nextMessage.getContent(Language.ZH_CN));
                break;
            case SYSTEM_STATUS_TIPS:
                // 构造 SYSTEM_STATUS_TIPS ViewModel
                sentence = nextMessage.getContent(Language.ZH_CN);
                // The online and connection wordings are checked before the offline wording, so
                // text containing both is shown as plain notice text.
                if (sentence.contains(ResHelper.getString(R.string.str_online)) ||
                        sentence.contains(ResHelper.getString(R.string.str_tcp))) {
                    baseViewModel = new ConversationNoticeViewModel()
                            .setText(sentence);
                } else if (sentence.contains(ResHelper.getString(R.string.str_offline))) {
                    // Offline tips are drawn with an icon and the message's role name.
                    baseViewModel = new ConversationNoticeViewModel()
                            .setTextWithIcon(sentence, nextMessage.getRole());
                } else {
                    baseViewModel = new ConversationNoticeViewModel()
                            .setTitle(sentence);
                }
                break;
            // Ending messages get the same option rows as the bottom panel uses.
            case GAME_BE:
                // 构造 GAME_BE ViewModel
                baseViewModel = createBackToDayOptions();
                break;
            case GAME_HE:
                // 构造 GAME_HE ViewModel
                baseViewModel = createShareOptions();
                break;
            default:
                break;
        }


        return baseViewModel;
    }

    /**
     * 构建通关结局选项（分享 / 下一章）
     *
     * @return BaseViewModel   选项的ViewModel
     */
    public BaseViewModel createShareOptions() {
        // Good-ending options: share opens the action sheet, and next-chapter first forces a
        // real-time save and then offers the next story through showShareDialog.
        return new ConversationNoticeViewModel()
                .setSuccessState()
                .setSecondOption(ResHelper.getString(R.string.share),
                        R.drawable.ic_white_share,
                        new Action0() {
                            @Override
                            public void call() {
                                ActionSheetDialog sheetDialog = new ActionSheetDialog(getContext());
                                sheetDialog.show();
                            }
                        })
                .setThirdOption(ResHelper.getString(R.string.str_next_chapter),
                        R.drawable.ic_next_chapter,
                        new Action0() {
                            @Override
                            public void call() {
                                ChatViewModel.this.saveRealTimeArchive();
                                ChatViewModel.this.showShareDialog();
                            }
                        });
    }

    /**
     * 构建游戏失败选项
     *
     * @return ViewModel
     */
    public BaseViewModel createBackToDayOptions() {
        // Bad-ending option: the picker's range is the number of day-start nodes that lie before
        // the last shown node, and its listener jumps back to the chosen day.
        return new ConversationNoticeViewModel()
                .setFailState()
                .setFirstOption(ResHelper.getString(R.string.game_back_to_day), R.drawable.ic_calendar, new Action0() {
                    @Override
                    public void call() {
                        new CountPickerDialog(getContext(),
                                findDaysBefore(shownMessages).size(),
                                createDayChangeListener())
                                .show();
                    }
                });
    }

    /**
     * 展示结局的底部面板
     *
     * @param message 结局消息，MessageType 为 GAME_HE 或 GAME_BE
     */
    private void showBottomPanel(BaseScriptMessage message) {
        // On a good ending the next chapter is submitted first; the shopping offer replaces the
        // share options only when the script has an extra story and it is available.
        BaseViewModel viewModel;
        if (message.getType() == MessageType.GAME_HE) {
            unlockFreeChapter();
            viewModel = isExtraUnlocked() ? createShoppingOptions() : createShareOptions();
        } else {
            viewModel = createBackToDayOptions();
        }
        // The bottom layout holds one panel at a time, so the current one is removed before
        // binding.
        getView().getBinding().bottomLayout.removeAllViews();
        ViewModelHelper.bind(getView().getBinding().bottomLayout, this, viewModel);
        bottomPanelShown = true;

        // Records whether the last visible row would sit under the panel; see checkAdSwitch.
        inputPanelVisible = checkAdSwitch();

        // Slides the panel in from dp_120 below its resting position to 0 over 200 ms;
        // hideBottomPanel runs the reverse.
        AnimationUtils.animateTranslationY(
                getView().getBinding().bottomLayout,
                getResources().getDimensionPixelOffset(R.dimen.dp_120),
                0,
                200);
        // Marking the ending panel as shown keeps a late choice click from sliding it away.
        choiceShown = true;
    }


    /**
     * 创建选择对象
     *
     * @param nextMessage 消息，必须中 MessageType 为 CHOICE_TEXT
     */
    private void showChoicePanel(BaseScriptMessage nextMessage) {
        // The caller must pass a CHOICE_TEXT message, because the cast to ChoiceMessageEntity is
        // unchecked.
        BaseViewModel viewModel = createChoicePanel((ChoiceMessageEntity) nextMessage);
        // 每条消息底部链接更新
        getView().getBinding().bottomLayout.removeAllViews();
        ViewModelHelper.bind(getView().getBinding().bottomLayout, this, viewModel);
        bottomPanelShown = true;

        inputPanelVisible = checkAdSwitch();

        AnimationUtils.animateTranslationY(
                getView().getBinding().bottomLayout,
                getResources().getDimensionPixelOffset(R.dimen.dp_120),
                0,
                200);
    }

    /**
     * 底部对话倒计时创建
     *
     * @param duration 倒计时时长
     * @param content  倒计时显示的内容
     */
    private void showCountdownPanel(long duration, String content) {
        // Waits shorter than 5000 ms get no countdown panel at all. For example, a 3000 ms delay
        // shows nothing, while 8000 ms shows the countdown.
        if (duration < 5000) {
            return;
        }
        getView().getBinding().bottomLayout.removeAllViews();
        CountDownViewModel countDownViewModel;
        // The skip button is offered only when a reward ad is loaded. Pressing it cancels the
        // scheduled step, shows the ad and hides the panel; the ad's reward callback then resumes
        // or advances the chain.
        countDownViewModel = new CountDownViewModel(content, duration, rewardVideoAd != null, new Action0() {
            @Override
            public void call() {
                if (rewardVideoAd != null) {
                    Tasks.handler().removeCallbacks(pendingTask);
                    showRewardAd();
                    hideBottomPanel();
                }
            }
        });
        ViewModelHelper.bind(getView().getBinding().bottomLayout, this, countDownViewModel);

        inputPanelVisible = checkAdSwitch();

        AnimationUtils.animateTranslationY(
                getView().getBinding().bottomLayout,
                getResources().getDimensionPixelOffset(R.dimen.dp_120),
                0,
                200);
    }

    @SuppressLint("checkResult")
    private void showBindPhonePanel() {
        getView().getBinding().bottomLayout.removeAllViews();
        ViewModelHelper.bind(getView().getBinding().bottomLayout, this, new MessageHintViewModel(
                ResHelper.getString(R.string.str_bind_phone_hint),
                new Action0() {
                    @Override
                    public void call() {
                        Intent intent = BindPhoneActivity.createIntent(getContext());
                        RxActivityResult
                                .startIntent(getView().getActivity(), intent)
                                .compose(RxVMLifecycle.bindViewModel(ChatViewModel.this))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        ActivityResult result = (ActivityResult) o;
                                        // On success the panel closes, binding is recorded, saving
                                        // is re-enabled and the chain restarts from the last shown
                                        // message; any other result leaves the chain stopped.
                                        if (result.isResultOK()) {
                                            hideBottomPanel();
                                            hasBindPhone = true;
                                            resumeArchive();
                                            scheduleNextMessage(shownMessages.get(shownMessages.size() - 1));
                                            UserManager.getInstance().refreshProfile();
                                        }
                                    }
                                });
                        // Disables the transition animation for the bind-phone screen.
                        getView().getActivity().overridePendingTransition(0, 0);
                    }
                }
        ));
        inputPanelVisible = checkAdSwitch();

        AnimationUtils.animateTranslationY(
                getView().getBinding().bottomLayout,
                getResources().getDimensionPixelOffset(R.dimen.dp_120),
                0,
                200);
    }

    /**
     * 隐藏底部选项面板
     */
    private void hideBottomPanel() {
        // Does nothing when no panel is bound, so calling it repeatedly is harmless.
        if (getView().getBinding().bottomLayout.getChildCount() > 0) {
            AnimationUtils.animateTranslationY(
                    getView().getBinding().bottomLayout,
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.dp_120),
                    200);
            getView().getBinding().bottomLayout.removeAllViews();
        }
    }

    /**
     * 创建选择对象
     *
     * @param choices 选项集合对象
     * @return 返回选择ViewModel
     */
    private BaseViewModel createChoicePanel(final ChoiceMessageEntity choices) {
        // On a click the chosen text fills the placeholder bubble added by appendMessageView, the
        // choice is recorded and scheduled, and the panel slides away unless an ending panel has
        // since replaced it.
        ConversationOptionViewModel viewModel = new ConversationOptionViewModel(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                MusicManager.getInstance().playButtonSound();
                ((ConversationRightTextViewModel) messageListModel.getAdapter().getData().get(lastPosition()))
                        .setText(choices.getContent(integer, Language.ZH_CN));
                selectChoice(choices, integer);
                if (!choiceShown) {
                    // 底部菜单下滑
                    AnimationUtils.animateTranslationY(
                            getView().getBinding().bottomLayout,
                            0,
                            getResources().getDimensionPixelOffset(R.dimen.dp_120),
                            200
                    );
                    getView().getBinding().bottomLayout.removeAllViews();
                    bottomPanelShown = false;
                }
            }
        });

        // Index 0 is the left option and index 1 the right option, matching the chooseId values
        // accepted by selectChoice.
        viewModel.setLeftText(choices.getContent(0, Language.ZH_CN));
        viewModel.setRightText(choices.getContent(1, Language.ZH_CN));
        return viewModel;
    }

    private BaseViewModel createShoppingOptions() {
        // Good-ending variant offering the script's extra story, with a never-mind option that
        // falls back to the share options.
        return new ConversationNoticeViewModel()
                .setSuccessState()
                .setSecondOption(StoryDataManager.getInstance().getScriptData().getShoppingSentence(), -1, new Action0() {
                    @Override
                    public void call() {
                        onExtraClick();
                    }
                })
                .setThirdOption(ResHelper.getString(R.string.str_never_mind), -1, new Action0() {
                    @Override
                    public void call() {
                        onNeverMindClick();
                    }
                });
    }

    /**
     * 在左侧标签显示有新消息的NPC头像
     *
     * @param targetNpcId 有新消息的角色
     */
    private void loadNpcAvatar(int targetNpcId) {
        // Shows the label immediately; the avatar fills in when the image load completes.
        leftLabelVisible.set(true);
        String iconUrl = StoryDataManager.getInstance().getAvatarUrl(targetNpcId);
        PhotoLoader.displayCircleDrawable(
                getContext(),
                iconUrl,
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        npcAvatar.set(resource);
                    }
                });


    }

    public void onMenuClick(View view) {
        showMenu();
    }

    public void onSaveClick(View view) {
        saveChatData(true);
    }


    public View.OnLongClickListener getLongClickListener() {
        return null;
    }

    /**
     * 消息列表数据解析构造过程
     */
    @SuppressLint("CheckResult")
    private void loadMessagesInBackground() {
        // Builds all history view models on the computation thread, swaps them into the adapter on
        // the main thread, then restarts the scheduling chain from the last shown message. The two
        // doOnError steps only write logs.
        Observable.create(new ObservableOnSubscribe<List<BaseViewModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BaseViewModel>> emitter) throws Exception {

                emitter.onNext(buildMessageViewModels());
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<BaseViewModel>>() {
                    @Override
                    public void accept(List<BaseViewModel> baseViewModels) throws Exception {
                        loadRoleAvatar();
                    }
                })
                .doOnNext(new Consumer<List<BaseViewModel>>() {
                    @Override
                    public void accept(List<BaseViewModel> baseViewModels) throws Exception {
                        // Clearing the adapter also removes the loading placeholder, so
                        // loadingItem is dropped with it.
                        listReady.set(true);

                        loadingItem = null;
                        messageListModel.getAdapter().clear();
                        messageListModel.getAdapter().addAll(baseViewModels);
                        messageListModel.getAdapter().notifyDataSetChanged();
                        layoutManager.scrollToPosition(baseViewModels.size() - 1);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BuglyLog.d("initMessageListBackground handleMessage", " before ");
                    }
                })
                .doOnNext(new Consumer<List<BaseViewModel>>() {
                    @Override
                    public void accept(List<BaseViewModel> baseViewModels) throws Exception {
                        layoutManager.setScrollEnabled(true);

                        // A trailing choice is removed so the scheduler reaches it again from the
                        // message before it and rebuilds the choice panel. A trailing role text
                        // gets a 100 ms typing time so the next step is not delayed by retyping
                        // it.
                        if (shownMessages.get(shownMessages.size() - 1).getType() == MessageType.CHOICE_TEXT) {
                            shownMessages.remove(shownMessages.size() - 1);
                        }
                        if (shownMessages.get(shownMessages.size() - 1).getType() == MessageType.ROLE_TEXT) {
                            ((RoleTextMessageEntity) shownMessages.get(shownMessages.size() - 1)).setInputTime(100);
                        }
                        scheduleNextMessage(shownMessages.get(shownMessages.size() - 1));
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BuglyLog.d("initMessageListBackground handleMessage", " after ");
                        BuglyLog.d("initMessageListBackground handleMessage", shownMessages.get(shownMessages.size() - 1).toString());
                    }
                })
                .subscribe(Functions.emptyConsumer(),
                        RxConsumers.logErrors(
                                "initMessageListBackground",
                                ""));
    }

    /**
     * 构造消息
     *
     * @return 消息列表的 ViewModel
     */
    private List<BaseViewModel> buildMessageViewModels() {
        // Called on the computation thread; it only updates text when the loading placeholder
        // still exists.
        showLoading(ResHelper.getString(R.string.loading_resource));

        // 解析消息的逻辑
        StoryDataManager.getInstance().resetActivityArchive();

        // 列表数据
        List<BaseViewModel> baseViewModels = new ArrayList<>();

        for (BaseScriptMessage message : shownMessages) {

            // History bubbles are built with zero typing time.
            if (message.getType() == MessageType.ROLE_TEXT) {
                ((RoleTextMessageEntity) message).setInputTime(0);
            }
            // Timeline nodes produce no row; they only re-register the activity and unlock any
            // attached photo.
            if (message.getType() == MessageType.SYSTEM_TIMELINE) {
                StoryDataManager.getInstance().addActivity(npcId, message.getMessageNodeId());
                if (message instanceof SystemActivityMessageEntity) {
                    String photoNumber = ((SystemActivityMessageEntity) message).getPhotoNumber();
                    if (Strings.isNotEmpty(photoNumber)) {
                        ArchiveManager.getInstance().getChatMessageStore().unlockPhoto(photoNumber);
                    }
                }
                continue;
            }

            // A user reply is preceded by the role message embedded in its choice node, so that
            // message is rebuilt from the choice and rendered first.
            if (message.getType() == MessageType.USER_TEXT) {
                //查询内嵌消息
                ChoiceMessageEntity entity = (ChoiceMessageEntity) StoryDataManager.getInstance().getScriptData().getStoryData().get(message.getMessageNodeId());
                if (entity == null) {
                    CrashReport.postCatchedException(new Throwable("chapter " + StoryDataManager.getInstance().getChapterId()
                            + " " + message.getMessageNodeId() + " not found"));
                    // A missing choice node is reported and building stops, leaving the list
                    // truncated at this point.
                    break;
                }

                if (entity.getContentType() != null) {
                    BaseScriptMessage innerMessage = null;
                    if (entity.getContentType() == MessageType.EMBEDDED_ROLE_TEXT) {
                        innerMessage = new RoleTextMessageEntity();
                        innerMessage.setType(MessageType.ROLE_TEXT);
                        ((RoleTextMessageEntity) innerMessage).setInputTime(0);
                    } else if (entity.getContentType() == MessageType.EMBEDDED_ROLE_PHOTO) {
                        innerMessage = new RolePhotoMessageEntity();
                        innerMessage.setType(MessageType.ROLE_PHOTO);
                    }

                    if (innerMessage != null) {
                        innerMessage.setContent(entity.getContent());
                        innerMessage.setStoryId(entity.getStoryId());
                        innerMessage.setDictionaryId(entity.getDictionaryId());
                        //添加渲染
                        baseViewModels.add(createViewModel(innerMessage));
                    }
                } else {
                    CrashReport.postCatchedException(new Throwable("chapter " + StoryDataManager.getInstance().getChapterId() + message.getMessageNodeId() + entity.toString()));
                }

            }

            // The message's own row is added after any embedded row; a null view model is reported
            // and stops the build.
            BaseViewModel model = createViewModel(message);
            if (model != null) {
                baseViewModels.add(model);
            } else {
                ToastUtils.showFailureIfAttached("出现剧本兼容性问题 节点:" + message.getMessageNodeId(), this);
                BuglyLog.e("initMessageList chapterId", story.getStringId());
                BuglyLog.e("initMessageList messageId", message.toString());
                CrashReport.postCatchedException(new Throwable("剧本兼容性问题 出现空ViewModel "));
                break;
            }
        }
        // If the history ends with a role text whose display time has passed, storyEnded lets the
        // next embedded choice message appear without typing delay.
        if (Collections.isNotEmpty(shownMessages)) {
            BaseScriptMessage message = shownMessages.get(shownMessages.size() - 1);
            if (message.getType() == MessageType.ROLE_TEXT && message.getDisplayTime() < System.currentTimeMillis()) {
                storyEnded = true;
            }
        }

        return baseViewModels;
    }

    /**
     * 计算下一条消息的延时并安排其显示
     * <p>
     * 有离线消息时按离线消息的显示时间计算，否则按剧本中的消息间隔计算，
     * 有保存时间时会以保存时刻为准重新计算
     *
     * @param lastMessage 最后一条消息对象
     */
    private void scheduleNextMessage(BaseScriptMessage lastMessage) {
        // Endings stop the chain and freeze scrolling; nothing follows an ending.
        if (lastMessage.getType() == MessageType.GAME_HE ||
                lastMessage.getType() == MessageType.GAME_BE) {
            layoutManager.setScrollEnabled(false);
            return;
        }

        // In offline mode the next message is the queue head and its delay comes from its display
        // time; otherwise it comes from the script's next node and the last message's configured
        // delay.
        boolean offlineMode = !Collections.isEmpty(pendingMessages);
        nextDelayTime = 0;
        BaseScriptMessage nextMessage;

        //当前系统时间
        long currentTime = System.currentTimeMillis();

        if (offlineMode) {
            nextMessage = pendingMessages.get(0);
            // 计算实际离线时长
            BuglyLog.d("nextDelayTime recalculate nextMessage.getDisplayTime()", nextMessage.getDisplayTime() + "");
            // compare is now minus the display time. A future display time gives a positive delay,
            // and a past one gives 0. For example, with now = 10000 and a display time of 12500,
            // compare is -2500 and the delay is 2500. A display time of -1 or at or below 0 is
            // reported instead, and the delay stays 0.
            long compare = currentTime - nextMessage.getDisplayTime();
            if (compare < currentTime && nextMessage.getDisplayTime() != -1) {
                nextDelayTime = compare < 0 ? Math.abs(compare) : 0;
            } else {
                nextDelayTime = 0;
                try {
                    BuglyLog.e("chatMessage", lastMessage.toString());
                    BuglyLog.e("currentTime", currentTime + "");
                    BuglyLog.e("nextMessage", nextMessage.toString());
                    CrashReport.postCatchedException(new Throwable("delay time error"));
                } catch (Exception ignore) {
                }
            }
        } else {
            // The next message in online mode is looked up in the script's storyData by the last
            // message's next node id.
            nextMessage = StoryDataManager.getInstance().getScriptData().getStoryData().get(lastMessage.getNextMessageNodeId());
            if (nextMessage != null) {
                nextDelayTime = lastMessage.getNextMessageDelayTime();
            }
        }


        // When no next message is found, the failure is shown as toasts and nothing is scheduled.
        if (nextMessage == null) {
            // 未能查询到消息内容
            Logger.d("nextMessage == null " + lastMessage.getContent(Language.ZH_CN));
            Logger.d("next message id = " + lastMessage.getNextMessageNodeId());
            Logger.d("当前消息类型 " + lastMessage.getType().TAG);
            ToastHelper.showMessage("消息解析失败");
            ToastUtils.showFailureIfAttached(lastMessage.toString(), this);
        } else {

            //离线时间延展
            if (latestSaveTime != null
                    && ServerTimeChecker.getInstance().isWithinTolerance()) {
                BuglyLog.d("nextDelayTime recalculate currentTimeMillis", currentTime + "");
                BuglyLog.d("nextDelayTime recalculate latestSaveTime", latestSaveTime + "");
                BuglyLog.d("nextDelayTime recalculate chatMessage.nextDelayTime", lastMessage.getNextMessageDelayTime() + "");
                BuglyLog.d("nextDelayTime recalculate before", nextDelayTime + "");
                long reCalculateNextDelayTime = latestSaveTime + lastMessage.getNextMessageDelayTime() - currentTime;
                if (reCalculateNextDelayTime < 0) reCalculateNextDelayTime = 0;
                if (reCalculateNextDelayTime < nextDelayTime) {
                    nextDelayTime = reCalculateNextDelayTime;
                }
                BuglyLog.d("nextDelayTime recalculate reCalculateNextDelayTime", reCalculateNextDelayTime + "");
                BuglyLog.d("nextDelayTime recalculate after", nextDelayTime + "");
                latestSaveTime = null;
            }
            // A zero delay falls back to the default gap, so two messages never arrive in the same
            // instant.
            if (nextDelayTime == 0) {
                nextDelayTime = Constants.NEXT_MESSAGE_DEFAULT_TIME;
            }

            // 添加当前消息耗时
            if (lastMessage.getType() == MessageType.ROLE_TEXT) {
                nextDelayTime += getInputDelay(lastMessage);
            }

            // 设置输入时间
            if (nextMessage.getType() == MessageType.ROLE_TEXT) {
                RoleTextMessageEntity roleTextMessage = (RoleTextMessageEntity) nextMessage;
                if (roleTextMessage.getInputTime() == 0) {
                    roleTextMessage.setInputTime(calculateInputTime(roleTextMessage.getContent(Language.ZH_CN)));
                }
            }

            // 存档解锁状态更新,同时刷新头像
            if (nextMessage.getRequirement() != null ||
                    storyUnlocked ^ StoryDataManager.getInstance().isNewArchive()) {
                storyUnlocked = StoryDataManager.getInstance().isNewArchive();

                StoryDataManager.getInstance().getActivityArchive().setNew(false);
                loadRoleAvatar();
                messageListModel.getAdapter().notifyDataSetChanged();
            }
            // 结局事件
            if (nextMessage.getType() == MessageType.GAME_BE ||
                    nextMessage.getType() == MessageType.GAME_HE) {
                if (nextMessage.getType() == MessageType.GAME_BE) {
                    String gameOverEvent = String.format(getStrings(R.string.dead_event_template), story.getId() + "");
                    Map<String, String> params = new HashMap<>();
                    params.put("messageId", lastMessage.getMessageNodeId());
                    UMGameAgent.onEvent(getContext(), gameOverEvent, params);

                    UMGameAgent.failLevel(story.getStringId());
                } else {
                    // 通关结局
                    UMGameAgent.finishLevel(story.getStringId());
                }

                showBottomPanel(nextMessage);
                return;
            }
            // Endings have already returned above, so only the current-character test decides this
            // branch.
            if (nextMessage.getType() == MessageType.GAME_HE ||
                    nextMessage.getType() == MessageType.GAME_BE || nextMessage.getNpcId() == npcId) {



                // For a choice, the embedded role message is shown after the delay, then the
                // choice panel after that message's typing time. The choice itself is never added
                // to shownMessages; the user reply from selectChoice is.
                if (nextMessage.getType() == MessageType.CHOICE_TEXT) {
                    Tasks.handler().postDelayed(pendingTask = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        choiceDelay = 0;
                                                        scriptDisposable = Observable.just(nextMessage)
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .doOnNext(new Consumer<BaseScriptMessage>() {
                                                                    @Override
                                                                    public void accept(BaseScriptMessage nextMessage) throws Exception {
                                                                        // 解析嵌套消息
                                                                        if (nextMessage.getContent(Language.ZH_CN) != null) {
                                                                            BaseScriptMessage message = null;
                                                                            BuglyLog.d("CHOICE_TEXT 判断是否有内嵌消息", nextMessage.toString());
                                                                            if (((ChoiceMessageEntity) nextMessage).getContentType() == MessageType.EMBEDDED_ROLE_TEXT) {
                                                                                message = new RoleTextMessageEntity();
                                                                                message.setType(MessageType.ROLE_TEXT);
                                                                                choiceDelay = calculateInputTime(nextMessage.getContent().get(Language.ZH_CN));
                                                                                // storyEnded applies once: the first embedded
                                                                                // message after a finished restore appears without
                                                                                // typing delay.
                                                                                if (storyEnded) {
                                                                                    storyEnded = false;
                                                                                    choiceDelay = 0;
                                                                                }
                                                                                ((RoleTextMessageEntity) message).setInputTime(choiceDelay);
                                                                            } else if (((ChoiceMessageEntity) nextMessage).getContentType() == MessageType.EMBEDDED_ROLE_PHOTO) {
                                                                                message = new RolePhotoMessageEntity();
                                                                                message.setType(MessageType.ROLE_PHOTO);
                                                                            }
                                                                            if (message != null) {
                                                                                message.setContent(nextMessage.getContent());
                                                                                message.setStoryId(nextMessage.getStoryId());
                                                                                message.setDictionaryId(nextMessage.getDictionaryId());
                                                                                // The embedded message is shown but not recorded;
                                                                                // buildMessageViewModels rebuilds it from the choice
                                                                                // node when restoring.
                                                                                addMessageToAdapter(message);
                                                                                scrollToBottom();
                                                                            }
                                                                        }
                                                                    }
                                                                })
                                                                .flatMap(new Function<BaseScriptMessage, ObservableSource<?>>() {
                                                                    @Override
                                                                    public ObservableSource<?> apply(BaseScriptMessage baseScriptMessage) {
                                                                        return Observable.timer(choiceDelay, TimeUnit.MILLISECONDS)
                                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                                .doOnNext(new Consumer<Long>() {
                                                                                    @Override
                                                                                    public void accept(Long aLong) {
                                                                                        // Adding the CHOICE_TEXT only removes it from the
                                                                                        // offline queue, since it has no view model;
                                                                                        // appendMessageView then adds the reply placeholder
                                                                                        // and the panel.
                                                                                        addMessageToAdapter(nextMessage);

                                                                                        appendMessageView(nextMessage);
                                                                                    }
                                                                                });
                                                                    }
                                                                })
                                                                .compose(RxVMLifecycle.bindViewModel(ChatViewModel.this))
                                                                .subscribe(Functions.emptyConsumer(),
                                                                        RxConsumers.logErrors("handleMessage",
                                                                                "story id " + story.getId() + "https://api2.example/api/"));
                                                    }
                                                }
                            , nextDelayTime);
                } else if (nextMessage.getType() == MessageType.SYSTEM_TIMELINE) {
                    String photoNumber = ((SystemActivityMessageEntity) nextMessage).getPhotoNumber();
                    // Without a photo number, the timeline node is not recorded in shownMessages,
                    // but it still leaves the queue and the chain advances from it.
                    if (photoNumber != null) {
                        // The timeline node is recorded as an activity and in the history, and
                        // unlockPhoto shows the dynamic tip for the current role.
                        StoryDataManager.getInstance().addActivity(npcId, nextMessage.getMessageNodeId());
                        shownMessages.add(nextMessage);
                        unlockPhoto(nextMessage.getType(), photoNumber);
                    }
                    if (offlineMode) {
                        pendingMessages.remove(nextMessage);
                    }
                    // Timeline nodes are handled synchronously, so the chain moves on to the
                    // following node immediately without a delay.
                    scheduleNextMessage(nextMessage);
                } else {
                    // Each ordinary step waits the delay, then displays, records and marks the
                    // message dirty, and schedules the next one. This makes the chain a sequence
                    // of single posted runnables, with the latest always in pendingTask.
                    Tasks.handler().postDelayed(
                            pendingTask = new Runnable() {
                                @Override
                                public void run() {
                                    // A step that fires after the view has been detached does
                                    // nothing and ends the chain.
                                    if (!isAttach()) {
                                        return;
                                    }
                                    addMessageToAdapter(nextMessage);

                                    scrollToBottom();


                                    shownMessages.add(nextMessage);
                                    dirty = true;
                                    scheduleNextMessage(nextMessage);
                                }
                            }
                            , nextDelayTime);
                }
            } else if (nextMessage.getType() != MessageType.GAME_HE &&
                    nextMessage.getType() != MessageType.GAME_BE) {

                // 其他角色的消息放入离线列表
                List<BaseScriptMessage> pendingMessages = new ArrayList<>();

                // If that character already queued this node, a still-future copy re-arms the
                // offline countdown; in either case no duplicate is queued and the chain stops
                // here.
                List<BaseScriptMessage> offlineHistory = ArchiveManager.getInstance().getOfflineHistory(nextMessage.getNpcId());

                for (BaseScriptMessage message : offlineHistory) {
                    if (message.getMessageNodeId().equals(nextMessage.getMessageNodeId())) {
                        if (message.getDisplayTime() > System.currentTimeMillis()) {
                            handleOfflineStatus(lastMessage, nextMessage);
                        }
                        return;
                    }
                }

                // A node the other character has already shown also stops the chain.
                List<BaseScriptMessage> offlineScript = ArchiveManager.getInstance().getChatHistory(nextMessage.getNpcId());
                for (BaseScriptMessage message : offlineScript) {
                    if (message.getMessageNodeId().equals(nextMessage.getMessageNodeId())) {
                        return;
                    }
                }

                // The message becomes due for the other character at now plus the computed delay,
                // and the left label is refreshed at that moment.
                nextMessage.setDisplayTime(currentTime + nextDelayTime);

                Tasks.handler().postDelayed(pendingTask = new Runnable() {
                    @Override
                    public void run() {
                        updateLeftLabel();
                    }
                }, nextDelayTime);
                pendingMessages.add(nextMessage);
                // Writes the other character's history with this one queued message, and the
                // current character's state alongside it.
                saveOthersChatData(nextMessage.getNpcId(), ArchiveManager.getInstance().getChatHistory(nextMessage.getNpcId()),
                        pendingMessages);

                // The offline countdown is handled here, and the method returns so
                // handleStatusTips is not run for this step.
                handleOfflineStatus(lastMessage, nextMessage);
                return;
            }

        }
        // Reached after a step for the current character has been scheduled, or after a failed
        // lookup.
        handleStatusTips(lastMessage, nextMessage);
    }

    /**
     * 处理上一条状态提示消息（离线/在线）对底部面板的影响
     *
     * @param lastMessage   上次存储消息对象
     * @param nextMessage   本次消息对象
     */
    private void handleStatusTips(BaseScriptMessage lastMessage,
                                  BaseScriptMessage nextMessage) {
        // Only a preceding status tip changes the panel. After an offline tip with no bound phone
        // and a next message on day "D2", the scheduled step is cancelled and the bind prompt
        // shown; otherwise a countdown of the same delay appears. An online tip hides the panel.
        if (lastMessage.getType() == MessageType.SYSTEM_STATUS_TIPS) {
            String chatStatus = lastMessage.getContent(Language.ZH_CN);
            if (chatStatus.contains(ResHelper.getString(R.string.str_offline))) {
                if (!hasBindPhone && Strings.isEquals("D2", nextMessage.getDay())) {
                    Tasks.handler().removeCallbacks(pendingTask);
                    showBindPhonePanel();
                } else {
                    showCountdownPanel(nextDelayTime, nextMessage.getRole());
                }
            } else if (chatStatus.contains(ResHelper.getString(R.string.str_online))) {
                hideBottomPanel();
            }
        }
    }

    /**
     * 其他角色离线时，延时将其消息存入离线消息并显示倒计时
     *
     * @param lastMessage 上次存储消息对象
     * @param nextMessage 本次消息对象
     */
    private void handleOfflineStatus(final BaseScriptMessage lastMessage,
                                     final BaseScriptMessage nextMessage) {
        // After an offline tip, the next message is stamped with the current time when the delay
        // expires and saved into its character's offline queue, and the countdown shows the wait.
        // An online tip just hides the panel.
        String chatStatus = lastMessage.getContent(Language.ZH_CN);//聊天状态描述
        if (chatStatus.contains(ResHelper.getString(R.string.str_offline))) {
            Tasks.handler().postDelayed(pendingTask = new Runnable() {
                @Override
                public void run() {
                    List<BaseScriptMessage> cache = new ArrayList<>();
                    nextMessage.setDisplayTime(System.currentTimeMillis());
                    cache.add(nextMessage);
                    saveOthersChatData(nextMessage.getNpcId(), ArchiveManager.getInstance().getChatHistory(nextMessage.getNpcId()),
                            cache
                    );
                    updateLeftLabel();
                }
            }, nextDelayTime);
            showCountdownPanel(nextDelayTime, nextMessage.getRole());
        } else if (chatStatus.contains(ResHelper.getString(R.string.str_online))) {
            hideBottomPanel();
        }
    }

    /**
     * 根据输入内容计算输入时间
     *
     * @param inputString 输入的消息内容
     * @return 输入时间（毫秒），快速模式下固定为100
     */
    private long calculateInputTime(@NonNull final String inputString) {
        // Typing time is text length times Constants.MESSAGE_INPUT_TIME; for example, a
        // 12-character message takes 12 times that constant. Quick mode returns 100 ms.
        if (quickSpeed) {
            return 100;
        }
        return inputString.length() * Constants.MESSAGE_INPUT_TIME;
    }

    private long getInputDelay(BaseScriptMessage message) {
        // Defaults to 100 ms for types other than role text. A stored typing time wins over one
        // computed from the text, and quick mode overrides both.
        long inputDelay = 100;
        if (message.getType() == MessageType.ROLE_TEXT) {
            RoleTextMessageEntity roleTextMessage = (RoleTextMessageEntity) message;
            if (roleTextMessage.getInputTime() == 0) {
                inputDelay = roleTextMessage.getContent(Language.ZH_CN).length() * Constants.MESSAGE_INPUT_TIME;
            } else {
                inputDelay = roleTextMessage.getInputTime();
            }

        }
        if (quickSpeed) {
            inputDelay = 100;
        }
        return inputDelay;
    }


    /**
     * Picker indices start at 0 and map to day keys starting at "D1". If the bottom panel is fully
     * shown, it is snapped away and the list root reset before jumping to the day's first node.
     */
    private Action1<Integer> createDayChangeListener() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer index) {

                if (getView().getBinding().bottomLayout.getTranslationY() == 0) {
                    getView().getBinding().bottomLayout.setTranslationY(getResources().getDimensionPixelOffset(R.dimen.dp_120));
                    messageListModel.getRootView().setTranslationY(0);
                    inputPanelVisible = false;
                }
                ChatViewModel.this.jumpToDay(StoryDataManager.getInstance().getScriptData().getDayIndex().get("D" + (index + 1)));
            }
        };
    }


    /**
     * Counts day-start node ids that are strictly below the last numeric node id shown. For
     * example, with day starts 1, 120 and 300 and a last node of 200, two days are offered. The
     * result is empty when no numeric id has been shown.
     */
    private List<String> findDaysBefore(List<BaseScriptMessage> messages) {
        List<String> codes = new ArrayList<>();
        Integer messageIdCursor = findLastNodeId();
        if (messageIdCursor == null) {
            return codes;
        }
        for (String type : StoryDataManager.getInstance().getScriptData().getDayIndex().values()) {
            if (Integer.valueOf(type) < messageIdCursor) {
                codes.add(type);
            }
        }
        return codes;
    }




    /**
     * Looks up the day's first node; an unknown code does nothing. The node is parsed as an
     * integer and used as the cut-off for every history.
     */
    private void jumpToDay(final String code) {
        BaseScriptMessage message = StoryDataManager.getInstance().getScriptData().getStoryData().get(code);
        if (message == null) {
            return;
        }
        dirty = true;
        int nodeIdentifier = Integer.valueOf(message.getNode());
        // 移除正在显示的提示条
        clearTip();

        // 工具条收起
        if (bottomPanelShown) {
            // Slides the bottom panel out over 100 ms and, if it had pushed the list up, moves the
            // list root back to 0.
            View rootView = messageListModel.getRootView();
            AnimationUtils.animateTranslationY(
                    getView().getBinding().bottomLayout,
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.dp_120),
                    100);
            if (inputPanelVisible) {
                AnimationUtils.animateTranslationY(
                        rootView,
                        -getResources().getDimensionPixelOffset(R.dimen.dp_120),
                        0,
                        0
                );
                inputPanelVisible = false;
            }

        }

        // A day belonging to the current character truncates its own history; otherwise the screen
        // switches to that day's character.
        if (message.getNpcId() == npcId) {
            // 回溯同角色消息
            rewindSameCharacter(nodeIdentifier);
        } else {
            saveProgressForNpc(message, nodeIdentifier);
        }
        updateLeftLabel();
        choiceShown = false;
    }


    @SuppressLint("CheckResult")
    private void rewindSameCharacter(final Integer identifier) {
        for (NPCItemEntity npc : StoryDataManager.getInstance().getNpcList()) {
            if (npc.getNpcId() == npcId) {
                continue;
            }
            if (ArchiveManager.getInstance().getChatMessages(npc.getNpcId()).size() == 0) {
                // 放弃之前历史消息
                ArchiveManager.getInstance().getSaveFileManager().deleteSave(npc.getNpcId());
                // 摧毁离线消息
                ArchiveManager.getInstance().getOfflineHistory(npc.getNpcId()).clear();
                continue;
            }
            List<BaseScriptMessage> userArchive = ArchiveManager.getInstance().getChatMessages(npc.getNpcId());
            List<BaseScriptMessage> chatMessages = new ArrayList<>();
            for (int i = 0; i < userArchive.size(); i++) {
                Integer node = null;
                try {
                    node = Integer.valueOf(userArchive.get(i).getNode());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (node != null && node <= identifier) {
                    chatMessages.add(userArchive.get(i));
                }
            }

            if (chatMessages.size() == 0) {
                ArchiveManager.getInstance().getSaveFileManager().deleteSave(npc.getNpcId());
            }
            ArchiveManager.getInstance().saveProgress(npc.getNpcId(), chatMessages, null);
        }


        // Finds, on the computation thread, the first shown message whose node id is at or above
        // the target. The history is then cut to end at that message and the list rebuilt. For
        // example, ids 1, 5, 9 and 14 with target 9 give index 2 and keep 1, 5 and 9. If no id
        // reaches the target, nothing changes.
        Observable.just(identifier.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String node) {
                        int nodeId = Integer.valueOf(node);
                        int messageIndex = -1;
                        for (int i = 0; i < shownMessages.size(); i++) {
                            Integer messageId = null;
                            try {
                                messageId = Integer.valueOf(shownMessages.get(i).getMessageNodeId());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (messageId != null && messageId >= nodeId) {
                                messageIndex = i;
                                break;
                            }
                        }
                        return messageIndex;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer index) {
                        if (index != -1) {
                            // The scheduled step and any choice chain are cancelled before
                            // truncating, so neither can append to the shortened history.
                            Tasks.handler().removeCallbacks(pendingTask);
                            if (scriptDisposable != null) {
                                scriptDisposable.dispose();
                            }

                            shownMessages = shownMessages.subList(0, index + 1);
                            // reset
                            if (story.getId() == 1 && index == 0) {
                                StoryDataManager.getInstance().getActivityArchive().setNew(true);
                                storyUnlocked = StoryDataManager.getInstance().isNewArchive();
                            }
                            pendingMessages.clear();

                            loadMessagesInBackground();
                        }
                    }
                })
                .subscribe(
                        Functions.emptyConsumer(),
                        RxConsumers.logErrors("sameCharacterTimeLeap", "story id " + story.getId() + "https://api2.example/api/"));
    }

    /**
     * Switches characters at a day boundary. The current character's history is cut to nodes at or
     * below the target and saved, the target character's history is loaded with the same cut, and
     * then npcId changes and the list is rebuilt.
     */
    private void saveProgressForNpc(BaseScriptMessage npcMessage, int identifier) {
        Tasks.handler().removeCallbacks(pendingTask);
        if (scriptDisposable != null) {
            scriptDisposable.dispose();
        }
        // 实时记录当前角色archive
        List<BaseScriptMessage> userArchive = new ArrayList<>();
        for (int i = 0; i < shownMessages.size(); i++) {
            Integer node = null;
            try {
                node = Integer.valueOf(shownMessages.get(i).getNode());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (node != null && node <= identifier) {
                userArchive.add(shownMessages.get(i));
            }
        }
        shownMessages.clear();
        shownMessages.addAll(userArchive);
        // An empty cut history also removes that character's save file.
        if (shownMessages.size() == 0) {
            ArchiveManager.getInstance().getSaveFileManager().deleteSave(npcId);
        }
        ArchiveManager.getInstance().saveProgress(npcId, shownMessages, pendingMessages);

        // 检测 & 加载下一位角色的archive
        userArchive.clear();
        userArchive.addAll(ArchiveManager.getInstance().getChatMessages(npcMessage.getNpcId()));
        shownMessages.clear();
        for (int i = 0; i < userArchive.size(); i++) {
            Integer messageId = null;
            try {
                messageId = Integer.valueOf(userArchive.get(i).getNode());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (messageId != null && messageId <= identifier) {
                shownMessages.add(userArchive.get(i));
            }
        }

        // npcId must change before rebuilding and saving, because both use it to pick the
        // character.
        npcId = npcMessage.getNpcId();// 更换当前角色
        pendingMessages.clear();
        loadMessagesInBackground();

        // Saves without leaving the screen; the exit flag is false.
        saveChatData(false);

        roleName.set(npcMessage.getRole());
    }

    /**
     * Saves if needed and always returns to the message list.
     */
    public void saveAndExit() {
        saveChatData(true);
    }

    /**
     * 解锁消息中嵌入的词条
     *
     * @param chapterId ROLE_TEXT内容所在章节
     * @param index     ROLE_TEXT中嵌入的词典id
     */
    private void unlockDictionaryItem(final int chapterId,
                                      final int index) {
        final DictionaryItemEntity item = ArchiveManager.getInstance()
                .getStoryDataCache()
                .getDictionaryItem(chapterId, index);

        if (item == null) {
            BuglyLog.e("unlockDictionaryItem", "词条查询为空");
            BuglyLog.e("unlockDictionaryItem", "尝试上传解锁记录");
            ArchiveManager.getInstance().getStoryDataCache().unlockItemOnline(index);
            CrashReport.postCatchedException(new Throwable("unlockDictionaryItem failed"));
            RxBus.getDefault().send("dictionary_update_bus", "dictionary_update_bus");
        } else if (item.isLock()) {
            // 解锁对应的词条
            int sentence = R.string.game_unlock_dictionary_tips;
            showTip(
                    createDictionaryAction(chapterId, index),
                    getStrings(sentence));
            ArchiveManager.getInstance()
                    .getStoryDataCache()
                    .unlockDictionaryItem(chapterId, index);
        }
    }

    /**
     * Timeline messages always show the dynamic tip naming the current role. Other messages show a
     * tip only when their photo is still locked. The photo number is unlocked in every case.
     */
    private void unlockPhoto(final MessageType type,
                             @Nullable final String photoNumber
    ) {
        // 系统动态消息提示
        if (type == MessageType.SYSTEM_TIMELINE) {
            String sentence = ResHelper.getString(R.string.game_dynamic_tips,
                    StoryDataManager.getInstance().getRoleName(npcId));
            showTip(
                    createFriendStatusAction(),
                    sentence);
        } else {
            PhotoItemEntity item = ArchiveManager.getInstance().getChatMessageStore().getPhoto(photoNumber);
            if (item != null && item.isLock()) {
                int sentence = R.string.game_unlock_photo_tips;
                showTip(
                        createPhotoAction(photoNumber),
                        getStrings(sentence));
            }
        }

        ArchiveManager.getInstance().getChatMessageStore().unlockPhoto(photoNumber);
    }

    /**
     * Walks the history from the end and returns the first node id that parses as an integer,
     * skipping ids that do not. For example, "12" followed by "a" yields 12. Returns null for an
     * empty or all-non-numeric history.
     */
    private Integer findLastNodeId() {
        if(Collections.isEmpty(shownMessages)) {
            return null;
        }
        ListIterator<BaseScriptMessage> iterator = shownMessages.listIterator(shownMessages.size());
        Integer nodeCursor;// 从后向前遍历消息，直到找到节点 id 可解析的消息

        while (iterator.hasPrevious()) {
            nodeCursor = null;
            try {
                nodeCursor = Integer.valueOf(iterator.previous().getMessageNodeId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (nodeCursor != null) {
                return nodeCursor;
            }
        }
        return null;
    }

    /**
     * Each tip action opens its screen and then removes the tip.
     */
    private Action0 createFriendStatusAction() {
        return new Action0() {
            @Override
            public void call() {
                FriendStatusActivity.start(getContext(), npcId);
                getView().getBinding().tipLayout.removeAllViews();
            }
        };
    }

    private Action0 createDictionaryAction(final int chapterId, final int index) {
        return new Action0() {
            @Override
            public void call() {
                new DictionaryDialog(
                        getContext(),
                        ArchiveManager.getInstance()
                                .getStoryDataCache()
                                .getDictionaryItem(chapterId, index)
                ).show();
                getView().getBinding().tipLayout.removeAllViews();
            }
        };
    }

    private Action0 createPhotoAction(final String photoNumber) {
        return new Action0() {
            @Override
            public void call() {
                PhotoPreviewActivity.start(getContext(), photoNumber);
                getView().getBinding().tipLayout.removeAllViews();
            }
        };
    }

    /**
     * The popup is created once and reused; its first entry opens the same day picker as the
     * bad-ending option.
     */
    private void showMenu() {
        if (menuPopup == null) {
            menuPopup = new MorePopup(getContext(), new MorePopup.MoreListener() {
                @Override
                public void onFirst() {
                    new CountPickerDialog(getContext(),
                            findDaysBefore(shownMessages).size(),
                            createDayChangeListener())
                            .show();
                }

                @Override
                public void onSecond() {
                    SelectedChapterActivity.start(getContext());
                }

                @Override
                public void onThird() {
                    PersonalCenterActivity.start(getContext());
                }
            });
        }
        menuPopup.show(getView().getBinding().menuAnchor);
    }

    /**
     * 更新加载项上的提示文字
     */
    private void showLoading(String message) {
        if (loadingItem != null) {
            loadingItem.setText(message);
        }
    }

    /**
     * 读取剧本（缓存或网络），保存后初始化存档并恢复故事
     */
    @SuppressLint("CheckResult")
    private void loadScript() {
        // Loads the script and then re-enters restoreStory. The cached copy (memory, then file) is
        // used when its version equals the story's version; otherwise it is fetched with three
        // retries, and a failure toasts and finishes the activity.
        Observable.just(Integer.valueOf(story.getId()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(getStrings(R.string.init_game_resource));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer storyId) throws Exception {
                        ScriptDataEntity entity = StoryDataManager.getInstance().getScriptByKey(String.valueOf(storyId));
                        if (entity == null) {
                            entity = (ScriptDataEntity) CacheUtils.loadFromFile(storyId + ".script",
                                    new TypeToken<ScriptDataEntity>() {}.getType());
                        }
                        if (entity != null) {
                            scriptData = entity;
                        }
                        // The up-to-date check needs both a script and a matching version string.
                        return scriptData != null && scriptData.getVersion().equals(story.getVersion());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Boolean, ObservableSource<ScriptDataEntity>>() {
                    @Override
                    public ObservableSource<ScriptDataEntity> apply(Boolean upToDate) throws Exception {
                        if (upToDate) {
                            return Observable.just(scriptData).doOnNext(new Consumer<ScriptDataEntity>() {
                                @Override
                                public void accept(ScriptDataEntity entity) throws Exception {
                                    showLoading(getStrings(R.string.download_script));
                                }
                            });
                        }
                        return ContentRepository.getInstance().fetchScriptData(story.getId())
                                .retry(3L)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        showLoading(getStrings(R.string.download_script));
                                    }
                                })
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        ToastUtils.showFailureIfAttached(throwable.toString(), ChatViewModel.this);
                                        ((Activity) getContext()).finish();
                                    }
                                });
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(new Consumer<ScriptDataEntity>() {
                    @Override
                    public void accept(ScriptDataEntity entity) throws Exception {
                        // The loaded script becomes the shared script in StoryDataManager before
                        // the archive is reloaded against it.
                        StoryDataManager.getInstance().updateStoryDetail(story);
                        StoryDataManager.getInstance().setScriptData(entity);
                        scriptData = entity;
                        PreferenceStore.put("story_id", entity.getStoryID());
                    }
                })
                .doOnNext(new Consumer<ScriptDataEntity>() {
                    @Override
                    public void accept(ScriptDataEntity entity) throws Exception {
                        // The cached resource version record is updated only if one already
                        // exists.
                        VersionEntity version = CacheUtils.loadCache("resource_version", VersionEntity.class);
                        if (entity != null && version != null) {
                            version.setStoryVersion(entity.getVersion());
                            CacheUtils.saveCache("resource_version", version);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ScriptDataEntity>() {
                    @Override
                    public void accept(ScriptDataEntity entity) throws Exception {
                        showLoading(getStrings(R.string.init_archive));
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(new Consumer<ScriptDataEntity>() {
                    @Override
                    public void accept(ScriptDataEntity entity) throws Exception {
                        // Reloading the archive and setting archiveReady lets the second
                        // restoreStory pass skip the corruption branch.
                        ArchiveManager.getInstance().reloadArchive(false);
                        archiveReady = true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ScriptDataEntity>() {
                    @Override
                    public void accept(ScriptDataEntity entity) throws Exception {
                        if (StoryDataManager.getInstance().getScriptData() == null) {
                            ToastUtils.showFailureIfAttached(getStrings(R.string.error_null_script), ChatViewModel.this);
                            showLoading(getStrings(R.string.error_null_script));
                            return;
                        }
                        // A screen opened without a character starts with the first character in
                        // the script's NPC list.
                        npcId = StoryDataManager.getInstance().getNpcList().get(0).getNpcId();
                        restoreStory();
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new Function<ScriptDataEntity, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(ScriptDataEntity entity) throws Exception {
                        // After the screen is restored, the archive is uploaded; the loading state
                        // is hidden when the chain ends either way.
                        return ArchiveManager.getInstance().uploadArchive(story.getId());
                    }
                })
                .doFinally(createFinallyAction())
                .subscribe(Functions.emptyConsumer(),
                        RxActions.printThrowable(getClass().getSimpleName() + "_getScript_"));
    }

    /**
     * 查找有新消息的其他角色，更新左侧标签
     */
    @SuppressLint("CheckResult")
    private void updateLeftLabel() {
        // Searches the offline queues off the main thread, then shows the found character's avatar
        // or hides the label.
        Observable.just(Integer.valueOf(1))
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        return findNpcWithNewMessages();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer targetNpcId) throws Exception {
                        // findNpcWithNewMessages returns the current id when no other character
                        // has due messages, so that value hides the label.
                        if (targetNpcId > 0 && targetNpcId != npcId) {
                            loadNpcAvatar(targetNpcId);
                        } else {
                            leftLabelVisible.set(false);
                        }
                    }
                })
                .subscribe(Functions.emptyConsumer(),
                        RxConsumers.logErrors("initLeftLabel",
                                "story id " + story.getId() + "https://api2.example/api/"));
    }

    @SuppressLint("CheckResult")
    private void loadSeniorPack() {
        // Fetches only when the story has no pack yet. Afterwards the story detail is updated and
        // the role avatar and background are reloaded from it.
        if (story == null) {
            return;
        }
        if (story.getSeniorPack() == null) {
            ContentRepository.getInstance().fetchSeniorPack(story.getId())
                    .retry(3L)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<SeniorPackEntity>() {
                        @Override
                        public void accept(SeniorPackEntity entity) throws Exception {
                            story.setSeniorPack(entity);
                            StoryDataManager.getInstance().updateStoryDetail(story);
                            loadRoleAvatar();
                            loadGifBackground();
                        }
                    })
                    .subscribe(Functions.emptyConsumer(),
                            RxConsumers.logErrors("loadSeniorPackage", "story id " + story.getId()));
        }
    }

    /**
     * 查找离线消息中已有可显示消息的其他角色
     *
     * @return 该角色的id，没有则返回当前角色id
     */
    private int findNpcWithNewMessages() {
        // Scans the NPC list in order, so when several other characters have due messages, the
        // last one listed wins.
        int result = npcId;
        for (int i = 0; i < StoryDataManager.getInstance().getNpcList().size(); i++) {
            int otherNpcId = StoryDataManager.getInstance().getNpcList().get(i).getNpcId();
            if (otherNpcId != npcId) {
                List<BaseScriptMessage> list = ArchiveManager.getInstance().getOfflineHistory(otherNpcId);
                if (list != null && countDisplayedMessages(list) > 0) {
                    result = otherNpcId;
                }
            }
        }
        return result;
    }

    /**
     * Counts messages whose display time is at or before now.
     */
    private int countDisplayedMessages(List<BaseScriptMessage> messages) {
        long currentTime = System.currentTimeMillis();
        int count = 0;
        for (BaseScriptMessage message : messages) {
            if (message.getDisplayTime() <= currentTime) {
                count++;
            }
        }
        return count;
    }

    /**
     * 移除提示条
     */
    private void clearTip() {
        // Removes whatever tip is showing without resetting tipShown.
        getView().getBinding().tipLayout.removeAllViews();
    }

    /**
     * Persists the choice under the same key that onViewAttached reads, and shows a toast for the
     * new speed.
     */
    private void setQuickSpeed(boolean quickSpeed) {
        this.quickSpeed = quickSpeed;
        PreferenceStore.put("quicksilver", quickSpeed);
        if (quickSpeed) {
            ToastHelper.showMessage(R.string.high_speed);
        } else {
            ToastHelper.showMessage(R.string.low_speed);
        }
    }

    /**
     * Writes the current history and queue off the main thread, cancelling any save still pending.
     * It is skipped while paused or when the history size has not changed since the last write.
     */
    private void saveRealTimeArchive() {// 暂停存档时不执行
        if (paused) {
            return;
        }
        RxBus.dispose(saveDisposable);
        saveDisposable = Observable.timer(0, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return savedMessageCount != shownMessages.size();
                    }
                })
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        Logger.e("saveRealTimeArchive log");
                        int size = shownMessages.size();
                        ArchiveManager.getInstance().saveChats(npcId, shownMessages);
                        savedMessageCount = size;
                        ArchiveManager.getInstance().setChatMessages(npcId, shownMessages, pendingMessages);
                    }
                }).subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
    }

    /**
     * 临时存档
     *
     * @param restore 保存后是否退出到消息列表
     */
    @SuppressLint("CheckResult")
    private void saveChatData(final boolean restore) {
        // The scheduled step is cancelled first so nothing is appended while saving. When paused,
        // only the first message is kept. A save is skipped entirely when nothing is dirty and the
        // size is unchanged.
        if (shownMessages == null) {
            return;
        }
        Tasks.handler().removeCallbacks(pendingTask);
        if (paused) {
            BaseScriptMessage message = shownMessages.get(0);
            shownMessages.clear();
            shownMessages.add(message);
        }
        if (!dirty && shownMessages.size() == messageCount) {
            exitToMessageList(restore);
            return;
        }
        LoadingHelper.showLoadingDialogWithMessage(getContext(), getStrings(R.string.save_in_progress));
        // Saves, uploads, then waits 500 ms before confirming on the main thread. An error is
        // reported but still exits when requested, and the loading dialog is hidden in every case.
        Observable.timer(0, TimeUnit.MILLISECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        savedMessageCount = shownMessages.size();
                        ArchiveManager.getInstance()
                                .saveProgress(npcId, shownMessages, pendingMessages);

                    }
                })
                .flatMap(new Function<Long, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Long aLong) {
                        return ArchiveManager.getInstance().uploadArchive(story.getId());
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dirty = false;
                        ToastUtils.showSuccessIfAttached(getStrings(R.string.save_success), ChatViewModel.this);
                        exitToMessageList(restore);
                    }
                }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                CrashReport.postCatchedException(throwable);
                exitToMessageList(restore);
            }
        })
                .doFinally(createFinallyAction())
                .subscribe(
                        Functions.emptyConsumer(),
                        RxConsumers.logErrors(getClass().getSimpleName(),
                                "_saveChatData_"));
    }

    /**
     * Does nothing unless an exit was requested. Otherwise it refreshes the profile, opens the
     * message list with a slide animation, and finishes this activity.
     */
    private void exitToMessageList(boolean exitToMessage) {
        if (!exitToMessage) {
            return;
        }
        UserManager.getInstance().refreshProfile();
        Intent intent = MessageListActivity.createIntent(getContext(), story.getDesc());
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.anim_left_enter, R.anim.anim_right_exit);
        getView().getActivity().finish();
    }

    /**
     * @param otherNpcId       消息所属的其他角色id
     * @param archive          该角色已保存的消息列表
     * @param maskedOfflineMsg 保存在离线部分中的消息
     */
    @SuppressLint("CheckResult")
    private void saveOthersChatData(final int otherNpcId,
                                    final List<BaseScriptMessage> archive,
                                    final List<BaseScriptMessage> maskedOfflineMsg
    ) {
        // Saves the other character's history and offline queue, then the current character's
        // state. On the main thread the label is refreshed and the dirty flag and count reset; a
        // failure shows the save-failed toast.
        LoadingHelper.showLoadingDialogWithMessage(getContext(), getStrings(R.string.save_in_progress));
        Observable.timer(0, TimeUnit.MILLISECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ArchiveManager.getInstance().saveProgress(
                                otherNpcId,
                                archive,
                                maskedOfflineMsg
                        );
                        ArchiveManager.getInstance().saveProgress(
                                npcId,
                                shownMessages,
                                pendingMessages
                        );
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateLeftLabel();
                        dirty = false;
                        messageCount = shownMessages.size();
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ArchiveManager.getInstance().uploadArchive(story.getId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showFailureIfAttached(getStrings(R.string.save_fail), ChatViewModel.this);
                    }
                })
                .doFinally(createFinallyAction())
                .subscribe(
                        Functions.emptyConsumer(),
                        RxActions.printThrowable(
                                getClass().getSimpleName() + "_saveOthersChatData_"));
    }


    /**
     * Returns true when the list is empty, or when the gap between the last visible row's bottom
     * and the root height minus dp_42 is under dp_120. For example, with a height of 1000, dp_42 =
     * 42 and a bottom of 900, the gap is 58, which gives true.
     */
    private boolean checkAdSwitch() {
        int adHeight =
                getView().getBinding().getRoot().getHeight()
                        - getResources().getDimensionPixelOffset(R.dimen.dp_42);
        if (messageListModel.getRecyclerView().getChildCount() == 0) {
            return true;
        }
        int currentBottom = messageListModel.getRecyclerView()
                .getChildAt(messageListModel.getRecyclerView().getChildCount() - 1).getBottom();
        return adHeight - currentBottom < getResources().getDimensionPixelOffset(R.dimen.dp_120);
    }

    /**
     * 创建隐藏loading使用的Action
     *
     * @return Action
     */
    private Action createFinallyAction() {
        // Shared by the loading and saving chains to hide the loading dialog when they finish or
        // fail.
        return new Action() {
            @Override
            public void run() throws Exception {
                LoadingUtil.hideLoading(ChatViewModel.this);
            }
        };
    }

    /**
     * Must run before loadAdSlot, which reads adNative.
     */
    private void initAdSdk() {
        adNative = TTAdSdk.getAdManager().createAdNative(getContext());
    }

    private void loadAdSlot() {
        // Clears the current ad so the skip button is not offered until the new one loads.
        rewardVideoAd = null;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("跳过等待")
                .setRewardAmount(1)
                .setUserID("")
                .setOrientation(1)
                .build();

        // A load error only logs and toasts the message; rewardVideoAd stays null.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                Logger.d(message);
                ToastHelper.showMessage(message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;

                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                        // An unverified reward restarts the chain from the last shown message,
                        // because the skip button had cancelled the scheduled step; a verified
                        // reward advances at once.
                        if (!b) {
                            scheduleNextMessage(shownMessages.get(shownMessages.size() - 1));
                        } else {
                            onRewardGranted();
                        }
                    }
                });
                // Only downloadActive is tracked from the download callbacks.
                rewardVideoAd.setDownloadListener(
                        new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                downloadActive = false;
                            }

                            @Override
                            public void onDownloadActive(
                                    long l,
                                    long l1,
                                    String s,
                                    String s1) {
                                if (!downloadActive) {
                                    downloadActive = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(
                                    long l,
                                    long l1,
                                    String s,
                                    String s1
                            ) {}

                            @Override
                            public void onDownloadFailed(
                                    long l,
                                    long l1,
                                    String s,
                                    String s1
                            ) {}

                            @Override
                            public void onDownloadFinished(
                                    long l,
                                    String s,
                                    String s1
                            ) {}

                            @Override
                            public void onInstalled(
                                    String s,
                                    String s1
                            ) {}
                        }
                );
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * The ad is shown once and released, and a replacement is requested immediately.
     */
    private void showRewardAd() {

        rewardVideoAd.showRewardVideoAd((Activity) getContext());
        rewardVideoAd = null;

        loadAdSlot();
    }

    private void onRewardGranted() {
        // Drops the offline queue and runs the last scheduled step now instead of waiting for its
        // delay.
        pendingMessages.clear();
        if (pendingTask != null) {
            pendingTask.run();
        }
    }

    /**
     * 暂停存档
     */
    private void pauseArchive() {
        // Disables the real-time save and makes saveChatData keep only the first message; set when
        // device time cannot be checked.
        paused = true;
    }

    /**
     * 复原存档
     */
    private void resumeArchive() {
        // Re-enables saving after the phone is bound.
        paused = false;
    }

    private Boolean isExtraUnlocked() {
        // False when no script is loaded; otherwise the script must name an extra story and the
        // extra flag must allow it.
        ScriptDataEntity dataEntity = StoryDataManager.getInstance().getScriptData();
        if (dataEntity == null) {
            return false;
        }
        return StoryDataManager.getInstance().getScriptData().getExtraId() != null
                && extraAvailable;
    }

    private void onExtraClick() {
        Boolean ogAvailable = false;
        // Looks up the extra story in the home story list. If it is unlocked, a confirm dialog
        // switches to it; otherwise the feed or login screen opens for the script's extra package
        // id.
        if (HomeDataManager.getInstance().getHomeData().get() != null
                && HomeDataManager.getInstance().getHomeData().get().getStoryIntroductionEntity() != null
                && HomeDataManager.getInstance().getHomeData().get().getStoryIntroductionEntity().getStory() != null) {

            for (int i = 0;
                 i < HomeDataManager.getInstance().getHomeData().get().getStoryIntroductionEntity().getStory().size(); i++) {
                StoryIntroductionItemEntity item = HomeDataManager
                        .getInstance().getHomeData().get().getStoryIntroductionEntity().getStory().get(i);
                if (item.getId() == StoryDataManager.getInstance().getScriptData().getExtraId()) {
                    if (!item.isLock()) {
                        ogAvailable = true;
                    }
                    break;
                }
            }
        }
        if (ogAvailable) {
            showStoryInfoDialog();
        } else {
            FeedLauncher.openFeedOrLogin(
                    getContext(),
                    String.valueOf(
                            StoryDataManager.getInstance().getScriptData().getExtraPackageId()
                    ),
                    "package",
                    this
            );
        }
    }

    private void onNeverMindClick() {
        // Replaces the shopping options with the share options and keeps the ending panel marked
        // as shown.
        BaseViewModel viewModel = createShareOptions();
        // 每条消息底部链接更新
        getView().getBinding().bottomLayout.removeAllViews();
        ViewModelHelper.bind(getView().getBinding().bottomLayout, this, viewModel);
        bottomPanelShown = true;
        choiceShown = true;
    }

    @SuppressLint("CheckResult")
    private void unlockFreeChapter() {
        // Only stories with a next id submit the script's next id, with three retries, and then
        // refresh the home data.
        if (story.getNextId() == null) {
            return;
        }
        ContentRepository.getInstance().submitProgress(StoryDataManager.getInstance().getScriptData().getNextId())
                .retry(3).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                HomeDataManager.getInstance().refreshHomeData();
            }
        }).subscribe(Functions.emptyConsumer(), RxConsumers.logErrors("unlockFreeChapter", ""));
    }

    /**
     * 展示下一集对话框
     */
    private void showShareDialog() {


        // Gets the next story id from the story itself or, failing that, from its host story in
        // the home list; if there is none, no dialog appears.
        Integer nextId = findNextStoryId();
        if (nextId == null) {
            return;
        }
        String title = story.getTitle();
        String desc = story.getDesc();

        String showString = title + " " + desc;
        NoticeDialog.showSwitchGameConfirm(getContext(), showString, new Action0() {
            @Override
            public void call() {
                jumpToStoryById(nextId);
            }
        }).show();
    }

    private void showStoryInfoDialog() {
        // Uses the stored story title and description preferences as the dialog text.
        String showString = PreferenceStore.get("story_title", "") + " " + PreferenceStore.get("story_description", "");
        NoticeDialog.showSwitchGameConfirm(getContext(), showString, new Action0() {
            @Override
            public void call() {
                jumpToStoryById(StoryDataManager.getInstance().getScriptData().getExtraId());
            }
        }).show();
    }

    private void jumpToStoryById(int nextId) {
        // Searches the home story list; item is reset after each miss, so it stays null and
        // nothing happens when the id is not found.
        StoryIntroductionItemEntity item = null;

        if (HomeDataManager.getInstance().getHomeData().get() != null
                && HomeDataManager.getInstance().getHomeData().get().getStoryIntroductionEntity() != null
                && HomeDataManager.getInstance().getHomeData().get().getStoryIntroductionEntity().getStory() != null) {
            Iterator<StoryIntroductionItemEntity> iterator = HomeDataManager.getInstance().getHomeData()
                    .get().getStoryIntroductionEntity().getStory().iterator();
            while (iterator.hasNext()) {
                item = iterator.next();

                if (item.getId() == nextId) {
                    break;
                }
                item = null;
            }
        }

        if (item != null) {
            jumpScript(item);
        }
    }

    @SuppressLint("CheckResult")
    private void jumpScript(final StoryIntroductionItemEntity item) {
        LoadingHelper.showMaterLoading(getContext());

        // Clears the chat files on an io thread, then on the main thread finishes the open
        // conversation screens and starts a new one with npcId -1, so that screen loads its script
        // and picks the first character.
        Observable.just(1)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ArchiveManager.getInstance().clearChatFiles();
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        AppManager.finishActivity(ConversationActivity.class);
                        UMGameAgent.startLevel(item.getStringId());

                        ConversationActivity.start(getContext(), -1, item, true);
                        PhotoLoader.preload(getContext(), item.getPhotoUrl());
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                LoadingUtil.hideLoading(ChatViewModel.this);
            }
        })
                .subscribe(Functions.emptyConsumer(), RxConsumers.logErrors("PSVM jumpScript", ""));
    }

    private Integer findNextStoryId() {
        // Returns null without a story, the story's own next id if set, and otherwise the next id
        // of the entry whose id equals the story's host id.
        if (story == null) {
            return null;
        } else if (story.getNextId() != null) {
            return story.getNextId();
        }
        if (HomeDataManager.getInstance().getHomeData().get() != null
                && HomeDataManager.getInstance().getHomeData().get().getStoryIntroductionEntity() != null
                && HomeDataManager.getInstance().getHomeData().get().getStoryIntroductionEntity().getStory() != null) {
            for (StoryIntroductionItemEntity entity : HomeDataManager.getInstance().getHomeData().get().getStoryIntroductionEntity().getStory()) {
                if (entity.getId() == story.getHostId()) {
                    return entity.getNextId();
                }
            }
        }
        return null;
    }

    private void checkTimeValidity() {
        // Only acts when device time is outside tolerance. Without any server time, a notice
        // pauses saving and exits when confirmed; with a known server time, a toast is shown and
        // the offline queue is discarded.
        if (!ServerTimeChecker.getInstance().isWithinTolerance()) {
            if (ServerTimeChecker.getInstance().getServerTime() == null) {
                NoticeDialog.showSystemNotice(getContext(), getStrings(R.string.str_time_error_2), new Action0() {
                    @Override
                    public void call() {
                        pauseArchive();
                        exitToMessageList(true);
                    }
                }).show();
            } else {
                ToastHelper.showMessage(R.string.str_time_error_1);
                pendingMessages.clear();
            }
        }
    }

    /**
     * 移除没必要的离线消息
     */
    private void removeLastLeaveMessage() {
        // If the last shown message is the offline tip and the next queued message belongs to day
        // "D2" while no phone is bound, the queue is dropped. Scheduling then follows the script
        // path, where handleStatusTips shows the bind prompt.
        if (shownMessages.size() < 1) {
            return;
        }
        BaseScriptMessage lastMessage = shownMessages.get(shownMessages.size() - 1);
        BaseScriptMessage nextMessage = pendingMessages.get(0);
        if (lastMessage == null || nextMessage == null) {
            return;
        }

        if (lastMessage.getType() == MessageType.SYSTEM_STATUS_TIPS) {
            String chatStatus = lastMessage.getContent(Language.ZH_CN);
            if (chatStatus.contains(ResHelper.getString(R.string.str_offline))) {
                if (!hasBindPhone && Strings.isEquals("D2", nextMessage.getDay())) {
                    pendingMessages.clear();
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private void checkAdSwitchAsync() {
        SystemRepository.getInstance()
                .fetchChannelInfo("branetix")
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ChannelInfoEntity>() {
                    @Override
                    public void accept(ChannelInfoEntity channelInfoEntity) throws Exception {
                        if (channelInfoEntity.getVersion() > 24) {
                            PreferenceStore.put("show_ad", true);
                        } else if (channelInfoEntity.getVersion() == 24) {
                            PreferenceStore.put("show_ad",
                                    channelInfoEntity.getAdSwitch() == 1);
                        } else {
                            PreferenceStore.put("show_ad", false);
                        }
                        PreferenceStore.put("ad_version", channelInfoEntity.getVersion().intValue());
                    }
                })
                .subscribe(Functions.emptyConsumer(),
                        RxActions.printThrowable("adCheck"));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public void onPause() {
        saveRealTimeArchive();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Tasks.handler().removeCallbacks(pendingTask);
        clearAvatars();
        menuPopup = null;
        super.onDestroy();
    }

    /**
     * Clearing these shared properties releases the drawables held by every bubble that references
     * them.
     */
    private void clearAvatars() {
        roleAvatar.set(null);
        backgroundImage.set(null);
        npcAvatar.set(null);
        userAvatar.set(null);
    }




}
