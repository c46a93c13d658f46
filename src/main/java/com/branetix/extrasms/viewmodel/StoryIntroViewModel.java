/*
 * Builds a three-row list (banner, latest story, continued stories) from a home-data stream, and
 * compares each new emission with the last one applied so only changed rows are rebuilt.
 * onViewAttached sets up the refresh layout and adapter and then subscribes. Refreshes from pull,
 * onResume or run only ask HomeDataManager to reload, and the results come back through that same
 * subscription. zipEntity holds the last applied entity, and the banner and latest-story models
 * are kept so pause and resume can be passed on to them. Row heights are fixed fractions of the
 * recycler's measured height.
 */
package com.branetix.extrasms.viewmodel;

import android.annotation.SuppressLint;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.callback.Action;
import com.branetix.extrasms.databinding.RefreshRecyclerBinding;
import com.branetix.extrasms.detail.ContinuedStoryViewModel;
import com.branetix.extrasms.detail.StoryIntroViewModel2;
import com.branetix.extrasms.entity.response.BannerItemEntity;
import com.branetix.extrasms.entity.response.BannerListAndStoryIntroductionZipEntity;
import com.branetix.extrasms.entity.response.StoryIntroductionEntity;
import com.branetix.extrasms.model.manager.HomeDataManager;
import com.branetix.extrasms.view.activity.WebDetailActivity;
import com.branetix.extrasms.view.activity.story.ChapterDetailActivity;
import com.branetix.extrasms.view.activity.story.SubscriptionIntroductionActivity;
import com.branetix.extrasms.view.custom.VerticalSwipeRefreshLayout;

import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.util.gson.Gsons;
import io.galvafen.viewmodel.widget.BannerViewModel;
import io.galvafen.viewmodel.widget.ImageViewModel;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

public class StoryIntroViewModel extends BaseViewModel<ViewInterface<RefreshRecyclerBinding>> implements SwipeRefreshLayout.OnRefreshListener, Action {

    /**
     * Kept so pause and resume can be passed on, and so its timer can be disposed before it is
     * replaced.
     */
    private StoryIntroViewModel2 lastStoryModel;
    private BannerViewModel bannerModel;
    private ViewModelAdapter<ViewDataBinding> storyAdapter;
    /**
     * Zero means not yet measured; once it is nonzero it is cached for good.
     */
    private int listHeight = 0;
    /**
     * Null until the first data is applied, which forces a full rebuild instead of a row-by-row
     * comparison.
     */
    private BannerListAndStoryIntroductionZipEntity zipEntity;

    @Override
    public void onViewAttached(View view) {
        // setupList must run before subscribeData, because applyData writes into storyAdapter.
        setupRefresh();
        setupList();
        subscribeData();
    }

    @Override
    public void onResume() {
        // Starts a reload, then resumes the child models; they are null until the first data has
        // been applied.
        resumeChildren();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (lastStoryModel != null) {lastStoryModel.onPause();}
        if (bannerModel != null) {bannerModel.onPause();}
    }

    @Override
    public void run() {
        resumeChildren();
    }

    private void resumeChildren() {
        requestData();
        if (lastStoryModel != null) {lastStoryModel.onResume();}
        if (bannerModel != null) {bannerModel.onResume();}
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_story;
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    private void setupRefresh() {
        VerticalSwipeRefreshLayout refreshLayout = getView().getBinding().refreshLayout;
        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh starts disabled, so while that holds the gesture does not reach
        // onRefresh.
        refreshLayout.setEnabled(false);
    }

    private void setupList() {
        storyAdapter = new ViewModelAdapter(getContext(), this);
        // The list only ever holds the three fixed rows.
        storyAdapter.disableLoadMore();
        getView().getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        getView().getBinding().recyclerView.setAdapter(storyAdapter);
    }

    /**
     * 绑定数据到列表
     */
    private void applyData(BannerListAndStoryIntroductionZipEntity entity) {
        // Posting runs the adapter changes and the zipEntity write on the UI thread, since the
        // stream is subscribed on the io scheduler without observeOn.
        getView().getBinding().recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Stops the old latest-story timer whenever that row is about to be rebuilt,
                // including on a first apply when a model already exists.
                if(lastStoryModel != null && (zipEntity == null || !Objects.equals(zipEntity.getStoryIntroductionEntity().getLastStory(), entity.getStoryIntroductionEntity().getLastStory()))){
                    lastStoryModel.disposeTimer();
                }
                if (zipEntity == null) {
                    // Rows go in at fixed positions: 0 banner, 1 latest story, 2 continued
                    // stories; replaceItem relies on these indices.
                    storyAdapter.clear();
                    storyAdapter.add(bannerModel = buildBannerModel(entity.getBannerItemEntities()));
                    storyAdapter.add(lastStoryModel = buildLastStoryModel(entity.getStoryIntroductionEntity()));
                    storyAdapter.add(buildStoryModel(entity.getStoryIntroductionEntity()));
                    storyAdapter.notifyDataSetChanged();
                } else {
                    // Unchanged parts keep their existing view model and its state; only parts
                    // that differ by equals are rebuilt.
                    if (!Objects.equals(zipEntity.getBannerItemEntities(), entity.getBannerItemEntities())) {
                        replaceItem(0, bannerModel = buildBannerModel(entity.getBannerItemEntities()));
                    }
                    if (!Objects.equals(zipEntity.getStoryIntroductionEntity().getLastStory(), entity.getStoryIntroductionEntity().getLastStory())) {
                        replaceItem(1, lastStoryModel = buildLastStoryModel(entity.getStoryIntroductionEntity()));
                    }

                    if (!Objects.equals(zipEntity.getStoryIntroductionEntity().getStory(), entity.getStoryIntroductionEntity().getStory())) {
                        replaceItem(2, buildStoryModel(entity.getStoryIntroductionEntity()));
                        // A changed continued-story list also empties the archive's chat message
                        // store and story data cache.
                        ArchiveManager.getInstance().getChatMessageStore().clear();
                        ArchiveManager.getInstance().getStoryDataCache().clear();
                    }

                }
                // Stored last, so the next emission is compared against this one.
                zipEntity = entity;
            }
        });
    }

    private void replaceItem(int pos, BaseViewModel vm) {
        storyAdapter.set(pos, vm);
        // Rebinds only the replaced row instead of the whole list.
        storyAdapter.notifyItemChanged(pos);
    }

    @SuppressLint("checkResult")
    private void subscribeData() {
        // The subscription is tied to this view model's lifecycle; values are handled in doOnNext,
        // and errors are printed under a class-specific tag.
        HomeDataManager.getInstance().getHomeData()
                .subscribeOn(Schedulers.io())
                .compose(RxVMLifecycle.bindViewModel(this))
                .doOnNext(new Consumer<BannerListAndStoryIntroductionZipEntity>() {
                    @Override
                    public void accept(BannerListAndStoryIntroductionZipEntity entity) throws Exception {
                        // drop the latest story from the list of continued stories
                        int index = -1;
                        // Only the first match is removed, and the entity is changed in place
                        // before the equality check below. Example: story ids [5, 7, 9] with
                        // latest id 7 give index 1, leaving [5, 9].
                        for (int i = 0; i < entity.getStoryIntroductionEntity().getStory().size(); i++) {
                            if (entity.getStoryIntroductionEntity().getStory().get(i).getId() == entity.getStoryIntroductionEntity().getLastStory().getId()) {
                                index = i;
                                break;
                            }
                        }

                        if (index != -1) {
                            entity.getStoryIntroductionEntity().getStory().remove(index);
                        }
                    }
                })
                .doOnNext(new Consumer<BannerListAndStoryIntroductionZipEntity>() {
                    @Override
                    public void accept(BannerListAndStoryIntroductionZipEntity entity) throws Exception {
                        // An emission equal to the last applied entity is dropped, so repeats
                        // cause no rebinding.
                        if (!Objects.equals(entity, zipEntity)) {
                            applyData(entity);
                        }
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable(getClass().getSimpleName() + "_dataObserver_"));
    }

    @SuppressLint("CheckResult")
    private void requestData() {
        // Returns nothing; fresh data reaches the list only through the getHomeData subscription.
        HomeDataManager.getInstance().refreshHomeData();
    }

    private BannerViewModel buildBannerModel(List<BannerItemEntity> list) {
        BannerViewModel.BannerConfig bannerConfig = new BannerViewModel.BannerConfig(this);
        // The indicator's start margin is set from the banner height.
        bannerConfig.setPaddingRightRes(R.dimen.dp_2)
                .setIndicatorMarginStart(bannerHeight())
                .setPaddingLeftRes(R.dimen.dp_7);
        // Adds one image per banner item, each with its own click handler.
        for (BannerItemEntity item : list) {
            bannerConfig.attachTo(new ImageViewModel.Builder()
                    .setUrl(item.getImage())
                    .setPlaceHolder(R.drawable.bg_conversation)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setOnClickListener(createBannerClickListener(item))
                    .build());
        }
        return bannerConfig.build();
    }

    private StoryIntroViewModel2 buildLastStoryModel(StoryIntroductionEntity entity) {
        StoryIntroViewModel2 vm = new StoryIntroViewModel2(entity.getLastStory())
                .setPosition(lastStoryHeight());
        return vm;
    }

    private BaseViewModel buildStoryModel(StoryIntroductionEntity entity) {
        ContinuedStoryViewModel vm = new ContinuedStoryViewModel()
                .setSelectedIndex(storyHeight());
        vm.setItems(entity.getStory());
        return vm;
    }

    /**
     * banner 高度
     */
    private int bannerHeight() {
        // Multiplying before dividing keeps integer precision: a measured height of 1334 gives
        // 1334*164/667 = 328. The three factors 164, 291 and 212 add up to 667, so the three rows
        // together fill the list height, less any truncation.
        return getListHeight() * 164 / 667;
    }

    /**
     * 最新故事模块高度
     */
    private int lastStoryHeight() {
        // With a height of 1334: 1334*291/667 = 582.
        return getListHeight() * 291 / 667;
    }

    /**
     * 续篇故事模块高度
     */
    private int storyHeight() {
        // With a height of 1334: 1334*212/667 = 424. The result is passed through
        // setSelectedIndex.
        return getListHeight() * 212 / 667;
    }

    public int getListHeight() {
        // If the recycler has not been measured yet, this returns 0 and tries again on the next
        // call.
        if (listHeight == 0) {
            listHeight = getView().getBinding().recyclerView.getMeasuredHeight();
        }
        return listHeight;
    }

    private View.OnClickListener createBannerClickListener(final BannerItemEntity item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null gift takes priority over type and sends the whole item as JSON. Any
                // unknown type falls back to opening the url under "url".
                if (item.getGift() == null) {
                    if (item.getType().equals("story")) {
                        ChapterDetailActivity.start(getContext(), item.getStoryId());
                    } else if (item.getType().equals("month_card")) {
                        SubscriptionIntroductionActivity.start(getContext());
                    } else if (item.getType().equals("content")) {
                        WebDetailActivity.launch(getContext(), "content", item.getUrl());
                    } else {
                        WebDetailActivity.launch(getContext(), "url", item.getUrl());
                    }
                } else {
                    WebDetailActivity.launch(getContext(), "gift", Gsons.toJson(item));
                }
            }
        };
    }
}
