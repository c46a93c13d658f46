/*
 * Lets the user pick a story chapter to play. On attach it loads home data, takes the story
 * introduction from it and fills the list with a chapter row and a divider for each chapter. Every
 * chapter row calls back into chapterClickAction. For an unlocked chapter this shows a
 * confirmation dialog. Confirming clears the saved chat files on an IO thread. Then, on the main
 * thread, it closes any open conversation screen, records the level start and opens a new
 * conversation for that chapter.
 */
package com.branetix.extrasms.detail;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.entity.response.BannerListAndStoryIntroductionZipEntity;
import com.branetix.extrasms.entity.response.StoryIntroductionEntity;
import com.branetix.extrasms.entity.response.StoryIntroductionItemEntity;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.model.manager.HomeDataManager;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;
import com.branetix.extrasms.view.dialog.NoticeDialog;
import com.branetix.extrasms.viewmodel2.DivideViewModel;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;
import com.umeng.analytics.game.UMGameAgent;

import io.galvafen.library.AppManager;
import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.functions.Action0;
import io.galvafen.library.functions.Action1;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxHelper;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.LoadingHelper;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.viewmodel.widget.HeaderFooterRecyclerViewModel;
import io.galvafen.viewmodel.databinding.RecyclerBinding;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectedChapterViewModel extends HeaderFooterRecyclerViewModel<ActivityInterface<RecyclerBinding>> {
    /**
     * Kept so that onDestroy can cancel the chapter load if the screen closes before the data
     * arrives.
     */
    private Disposable loadDisposable;
    /**
     * One callback instance is shared by every chapter row. Because it is an inner class of this
     * view model, it can reach getContext and startChapter.
     */
    private Action1<StoryIntroductionItemEntity> chapterClickAction = new Action1<StoryIntroductionItemEntity>() {
        @Override
        public void call(StoryIntroductionItemEntity chapterEntity) {
            onChapterSelected(chapterEntity);
        }

        public void onChapterSelected(final StoryIntroductionItemEntity chapter) {
            StoryDataManager.getInstance().getStoryDetail().getId();
            // Locked chapters are ignored, with no dialog and no navigation.
            if (!chapter.isLock()) {
                // The dialog text joins the stored story title and description with a single
                // space. For example, a title of "A" and a description of "B" give "A B".
                String runningValue = PreferenceStore.getString("story_title", "") + " " + PreferenceStore.getString("story_description", "");
                NoticeDialog.showSwitchGameConfirm(getContext(), runningValue, new Action0() {
                    @Override
                    public void call() {
                        startChapter(chapter);
                    }
                }).show();
            }
        }

    };


    @Override
    public void onViewAttached(View view) {
        getRecyclerView().setBackgroundResource(R.color.a16102e);
        loadChapters();
    }

    @Override
    public void onInitHeader(ViewGroup headerView) {
        ViewModelHelper.bind(headerView, this, new HeaderViewModel.HeaderBuilder()
                .setTitle(ResHelper.getString(R.string.game_select_change))
                .finishActivityOnBack(getView().getActivity())
                .build());
    }

    private void loadChapters() {
        // The subscription is stored so onDestroy can dispose it. Rows are built inside doOnNext,
        // and the final subscriber ignores values and only prints errors under this class's tag.
        loadDisposable = HomeDataManager.getInstance().getHomeData()
                .map(new Function<BannerListAndStoryIntroductionZipEntity, StoryIntroductionEntity>() {
                    @Override
                    public StoryIntroductionEntity apply(BannerListAndStoryIntroductionZipEntity entity) throws Exception {
                        return entity.getStoryIntroductionEntity();
                    }
                })
                .doOnNext(new Consumer<StoryIntroductionEntity>() {
                    @Override
                    public void accept(StoryIntroductionEntity storyIntroductionEntity) throws Exception {
                        buildChapterList(storyIntroductionEntity);
                    }

                    public void buildChapterList(StoryIntroductionEntity storyIntroductionEntity) throws Exception {
                        List<BaseViewModel> chapterList = new ArrayList<>();
                        List<StoryIntroductionItemEntity> chapters = storyIntroductionEntity.getStory();
                        // Each chapter adds two adapter entries, its row and then a divider, so
                        // three chapters produce six items.
                        for (StoryIntroductionItemEntity chapter : chapters) {
                            chapterList.add(new ChapterItemViewModel(chapter, chapterClickAction));
                            chapterList.add(new DivideViewModel()
                                    .setDividerColor(R.color.a4f4f4f)
                                    .setSize(R.dimen.px_1));
                        }
                        // The new rows are appended to whatever the adapter already holds.
                        getAdapter().addAll(chapterList);
                        getAdapter().notifyDataSetChanged();
                        // Called after the adapter changes so the empty-state view reflects
                        // whether any chapters arrived.
                        updateEmptyView();
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable("SelectedChapterViewModel"));
    }

    @SuppressLint("CheckResult")
    private void startChapter(final StoryIntroductionItemEntity chapter) {
        LoadingHelper.showMaterLoading(getContext());
        // The single value only drives the chain, and the real work happens in its side-effect
        // callbacks.
        Observable.just(1)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The subscription happens on the IO scheduler set by subscribeOn, so chat
                        // files are cleared there before the value is emitted.
                        onSubscribe(disposable);
                    }

                    public void onSubscribe(Disposable disposable) throws Exception {
                        ArchiveManager.getInstance().clearChatFiles();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer value) throws Exception {
                        // observeOn moves this step to the main thread for the activity calls, and
                        // it runs only after the file clearing has finished.
                        startConversation(value);
                    }

                    public void startConversation(Integer value) throws Exception {
                        AppManager.finishActivity(ConversationActivity.class);
                        UMGameAgent.startLevel(chapter.getStringId());
                        ConversationActivity.start(getContext(), -1, chapter, true);
                        PhotoLoader.preload(getContext(), chapter.getPhotoUrl());
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally hides the loading indicator whether the chain completes, fails
                        // or is disposed.
                        LoadingUtil.hideLoading(SelectedChapterViewModel.this);
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxConsumers.logErrors("jumpScript", ""));
    }

    @Override
    public void onDestroy() {
        // Cancels a chapter load that is still in flight before the base class tears down.
        RxHelper.safeDispose(loadDisposable);
        super.onDestroy();
    }
}
