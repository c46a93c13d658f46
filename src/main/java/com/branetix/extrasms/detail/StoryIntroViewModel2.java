package com.branetix.extrasms.detail;

import android.annotation.SuppressLint;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.databinding.HomeStoryBinding;
import com.branetix.extrasms.entity.MonthlySubscriptionInfoEntity;
import com.branetix.extrasms.entity.VersionEntity;
import com.branetix.extrasms.entity.response.CommentEntity;
import com.branetix.extrasms.entity.response.StoryIntroductionItemEntity;
import com.branetix.extrasms.entity.response.save.SaveData;
import com.branetix.extrasms.entity.response.script.ScriptDataEntity;
import com.branetix.extrasms.utils.CacheUtils;
import com.branetix.extrasms.utils.ClipboardUtils;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;
import com.branetix.extrasms.view.activity.story.FeedRankActivity;
import com.branetix.extrasms.view.adapter.LoopAdapter;
import com.branetix.extrasms.view.dialog.NoticeDialog;
import com.branetix.extrasms.view.dialog.PackageListDialog;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.bus.RxBus;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.RecyclerViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.common.ToastHelper;
import io.galvafen.utils.util.Collections;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Home-story card. It binds the photo, title, description and tag icon. It also lists the story's
 * comments in a list that scrolls one row every 2 seconds while resumed.
 */
public class StoryIntroViewModel2 extends BaseViewModel<ViewInterface<HomeStoryBinding>> {
    public ObservableField<String> photoUrl = new ObservableField<>("");
    public ObservableField<String> desc = new ObservableField<>("");
    public ObservableField<String> title = new ObservableField<>("");

    public List<BaseViewModel> commentItems = new ArrayList<>();
    private RecyclerViewModel<BaseViewModel, ViewDataBinding> recyclerViewModel;
    private StoryIntroductionItemEntity story;
    private boolean autoScroll = true;
    /**
     * Holds -2 until setPosition assigns a value.
     */
    public ObservableInt position = new ObservableInt(-2);
    private Disposable scrollDisposable;
    /**
     * Height of one comment row, measured on the first auto-scroll tick. While it is 0, the scroll
     * listener does nothing.
     */
    private int scrollHeight = 0;

    public StoryIntroViewModel2(StoryIntroductionItemEntity entity) {
        story = entity;
        photoUrl.set(story.getPhotoUrl());
        // A result of 0 means the tag has no icon, and the drawable is cleared. tagDrawable is
        // declared at the bottom of the class, but field initializers run before this body, so it
        // already exists here.
        int freeTagIcon = ClipboardUtils.getFreeTagIcon(entity.getTag());
        if (freeTagIcon != 0) {
            tagDrawable.set(ResHelper.getDrawable(freeTagIcon));
        } else {
            tagDrawable.set(null);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_home_story;
    }

    @Override
    public void onViewAttached(View v) {
        desc.set(story.getDesc());
        title.set(story.getTitle());
        // Dispose the earlier timer before rebuilding, so re-attaching never leaves two timers
        // scrolling the same list.
        RxBus.dispose(scrollDisposable);
        setupComments();

        // Auto-scroll needs at least four comments. The fade logic pairs a row with the one three
        // below it, and the first tick reads commentItems.get(1).
        if (Collections.isNotEmpty(story.getComments()) && story.getComments().size() > 3) {
            startAutoScroll();
        }
    }

    /**
     * 影街的评论
     */
    private void setupComments() {

        // Without comments no list is bound, and commentItems keeps whatever it held before.
        if (story == null || story.getComments() == null) {
            return;
        }

        recyclerViewModel = RecyclerViewModel.linerLayout(getContext(), 1);
        LoopAdapter adapter = new LoopAdapter(getContext(), this);
        adapter.disableLoadMore();
        recyclerViewModel.setRecyclerAdapter(adapter);

        ViewModelHelper.bind(getView().getBinding().container, this, recyclerViewModel);
        // Keeps this inner list out of nested scrolling with its parent.
        recyclerViewModel.getRecyclerView().setNestedScrollingEnabled(false);

        // Rebuilt on every attach, so items are not added twice.
        commentItems = new ArrayList<>();

        for (CommentEntity entity : story.getComments()) {
            commentItems.add(new CommentBarrageViewModel(entity));
        }

        recyclerViewModel.getAdapter().setData(commentItems);
        recyclerViewModel.getAdapter().notifyDataSetChanged();

        recyclerViewModel.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int currentFlag;
                if (scrollHeight != 0 && commentItems.size() > 0) {
                    // Adapter positions are taken modulo the comment count to map them back to a
                    // comment.
                    currentFlag = (manager.findFirstVisibleItemPosition()) % commentItems.size();
                } else {
                    return;
                }
                // The row three below the top one is the one entering. Example: with 5 comments
                // and first visible 4, next is (4 + 3) % 5 = 2.
                int nextFlag = (currentFlag + 3) % commentItems.size();
                if (commentItems.get(currentFlag).getRootView() == null) {
                    return;
                }
                // As the top row scrolls off, its top goes from 0 to -scrollHeight, so alpha goes
                // from 1 to 0. Example: height 120, top -30 gives 90 / 120 = 0.75, and the
                // entering row gets 0.25.
                float currentAlpha = (commentItems.get(currentFlag).getRootView().getTop() + scrollHeight) / (float) scrollHeight;
                commentItems.get(currentFlag).getRootView().setAlpha(currentAlpha);
                if (commentItems.get(nextFlag).getRootView() == null) {
                    return;
                }
                // Once the top row is fully in place, the entering row is shown fully.
                if (currentAlpha < 1f) {
                    commentItems.get(nextFlag).getRootView().setAlpha(1f - currentAlpha);
                } else {
                    commentItems.get(nextFlag).getRootView().setAlpha(1f);
                }
            }
        });
    }

    /***************************
     * 隔一段时间自动刷新影街评论
     ****************************/
    @SuppressLint("CheckResult")
    private void startAutoScroll() {
        //定时任务
        scrollDisposable = io.reactivex.Observable.intervalRange(1, Integer.MAX_VALUE, 1, 2, TimeUnit.SECONDS, Schedulers.computation())
                //获取刷新flag
                .map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long aLong) throws Exception {
                        return autoScroll;
                    }
                })
                //验证刷新flag
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean isPass) throws Exception {
                        return isPass;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                //执行动画
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Measured on the first tick, not in setup, because rows have no height
                        // before layout.
                        if (scrollHeight == 0) {
                            scrollHeight = commentItems.get(1).getRootView().getHeight();
                        }
                        // Scrolling by exactly one row height advances the list one comment per
                        // tick.
                        recyclerViewModel.getRecyclerView().smoothScrollBy(0, scrollHeight);
                    }
                })

                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
    }


    /**
     * 打开影街评论列表
     */
    public void openFeedRank(View view) {
        FeedRankActivity.start(getContext(), story.getId(), 0);
    }

    /**
     * 展示包含nc套餐的弹窗
     */
    public void showPackageDialog(View v) {
        // A subscription is offered only when the story has a nonzero monthly subscription product
        // id. Otherwise null is passed.
        new PackageListDialog(getContext(), story.getTitle() + story.getDesc())
                .setPackages(story.getStoryDetailPackageInfoEntityList())
                .setSubscription(story.getMonthlySubscriptionProductId() != 0 ? new MonthlySubscriptionInfoEntity(story) : null)
                .show();
    }

    /**
     * 开启剧情
     */
    public void startConversation(View view) {

        // Checks run in this order: no script loaded; locked story; same story as the last one
        // opened, with a version check; then the choice of which saved conversation to open.
        ScriptDataEntity scriptDataEntity = StoryDataManager.getInstance().getScriptData();
        if (scriptDataEntity == null) {
            ConversationActivity.start(getContext(), -1, story, true);
            return;
        }

        // A locked story only shows the expired-subscription prompt. Confirm opens the package
        // dialog and cancel does nothing.
        if (story.isLock()) {
            NoticeDialog.showCustomConfirm(getContext(), ResHelper.getString(R.string.dialog_hint),
                    ResHelper.getString(R.string.monthly_subscription_expired_content),
                    ResHelper.getString(R.string.monthly_subscription_expired_feed),
                    ResHelper.getString(R.string.cancel), new Action0() {
                        @Override
                        public void call() {
                            showPackageDialog(null);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {

                        }
                    }).show();
            return;

        }
        StoryDataManager.getInstance().updateStoryDetail(story);

        // 点击的剧情为上次已经开启的剧情
        if (StoryDataManager.getInstance().getScriptData() != null && StoryDataManager.getInstance().getChapterId() == story.getId()) {

            //检测资源版本是否一致
            VersionEntity entity = CacheUtils.loadCache("resource_version", VersionEntity.class);

            // Without a cached resource version, the story opens with -1, as when no script is
            // loaded.
            if (entity == null) {
                ConversationActivity.start(getContext(), -1, story, true);
                return;
            }

            // The loaded script's version differs from the cached story version, so the story
            // opens with -2.
            if (!StoryDataManager.getInstance().getScriptData().getVersion()
                    .equals(CacheUtils.loadCache("resource_version", VersionEntity.class).getStoryVersion())) {
                ConversationActivity.start(getContext(), -2, story, true);
                return;
            }

            PreferenceStore.put("story_id", story.getId());

            HashMap<Integer, SaveData> saveDatas = ArchiveManager.getInstance().getSaveFileManager().getSaveDataMap();

            int index = -1;
            long lastModify = 0;
            long now = System.currentTimeMillis();
            // With more than one save slot, the slot with the latest time is opened. With one or
            // none, the first NPC's conversation is opened.
            if (saveDatas.size() > 1) {
                for (Map.Entry<Integer, SaveData> entry : saveDatas.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    long saveTime = entry.getValue().getSaveTime();
                    // The first offline message's time replaces the save time only if it is
                    // already due. Example: save time 1000, display time 1500, now 2000 gives
                    // 1500.
                    if (entry.getValue().getOfflineChatData().size() > 0 && entry.getValue().getOfflineChatData().get(0).getDisplayTime() < now) {
                        saveTime = entry.getValue().getOfflineChatData().get(0).getDisplayTime();
                    }
                    // Strict comparison, so ties keep the slot met first in HashMap order. A slot
                    // whose time is 0 or less is never picked.
                    if (saveTime > lastModify) {
                        lastModify = saveTime;
                        index = entry.getKey();
                    }
                }

                // index stays -1 when every slot is null or has no positive time.
                if (index < 0) {
                    ToastHelper.showMessage(R.string.error_cannot_determine_last_message);
                } else {
                    ConversationActivity.start(getContext(), index, story, true);
                }
            } else {
                ConversationActivity.start(getContext(), StoryDataManager.getInstance().getNpcList().get(0).getNpcId(), story, true);
            }
        } else {
            // 点击的剧情不是上次开启的剧情
            ConversationActivity.start(getContext(), -1, story, true);
        }
    }


    public StoryIntroViewModel2 setPosition(int position) {
        this.position.set(position);
        return this;
    }


    public void disposeTimer() {
        RxBus.dispose(scrollDisposable);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only suppresses ticks; the timer keeps running until disposed.
        autoScroll = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        autoScroll = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.dispose(scrollDisposable);
    }

    //标签icon
    public ObservableField<Drawable> tagDrawable = new ObservableField<>();


}
