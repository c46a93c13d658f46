/*
 * Builds a story detail page as a header over a vertical recycler list. Attaching styles the
 * RecyclerView and starts loadDetail. loadDetail fetches the story on the io scheduler and then,
 * on the main thread, builds a MonthlySubscriptionInfoEntity when the story has a monthly product
 * before calling bindDetail. bindDetail sets the header title and an optional right action. It
 * then appends section titles, the introduction, a row of up to five payer avatars plus a rank
 * slot, the optional monthly card and one price row per package. Clicks open the rank screen, the
 * subscription introduction or FeedLauncher, and the empty view is refreshed when loading ends.
 */
package com.branetix.extrasms.detail;

import android.annotation.SuppressLint;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.R;
import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.entity.MonthlySubscriptionInfoEntity;
import com.branetix.extrasms.entity.response.StoryDetailEntity;
import com.branetix.extrasms.entity.response.StoryDetailPackageInfoEntity;
import com.branetix.extrasms.entity.response.StoryDetailRankInfoEntity;
import com.branetix.extrasms.utils.FeedLauncher;
import com.branetix.extrasms.view.activity.story.FeedRankActivity;
import com.branetix.extrasms.view.activity.story.SubscriptionIntroductionActivity;
import com.branetix.extrasms.view.dialog.TextDialog;
import com.branetix.extrasms.view.widget.RightSpacingDecoration;
import com.branetix.extrasms.viewmodel2.DivideViewModel;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.functions.Action1;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.RecyclerViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.Strings;
import io.galvafen.utils.util.Systems;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StoryDetailViewModel extends io.galvafen.viewmodel.widget.HeaderFooterRecyclerViewModel<ActivityInterface<io.galvafen.viewmodel.databinding.RecyclerBinding>> {
    private HeaderViewModel headerViewModel;
    private MonthlySubscriptionInfoEntity monthlyInfo;
    // story id
    private int storyId = PreferenceStore.getInt("story_id", 1);

    /**
     * Keeps the storyId read from the "story_id" preference, or 1 when that preference is absent.
     */
    public StoryDetailViewModel() {

    }

    public StoryDetailViewModel(int storyId) {
        // -1 means no id was given, so the preference value stays.
        if (storyId != -1) {
            this.storyId = storyId;
        }
    }

    @Override
    public void onViewAttached(View view) {
        getRecyclerView().setBackgroundResource(R.color.a16102e);
        getRecyclerView().setPadding(
                ResHelper.getDimensionPixelOffsets(R.dimen.dp_15),
                0,
                ResHelper.getDimensionPixelOffsets(R.dimen.dp_15),
                0
        );
        // Loading starts only after the list padding and background are set.
        loadDetail();
    }

    @Override
    public void onInitHeader(ViewGroup viewGroup) {
        // The empty title is replaced by the story title and description once bindDetail runs.
        headerViewModel = new HeaderViewModel.HeaderBuilder()
                .setTitle("")
                .finishActivityOnBack(getView().getActivity())
                .setLayout(R.layout.view_chapter_detail_header)
                .build();
        ViewModelHelper.bind(viewGroup, this, headerViewModel);
    }

    private BaseViewModel newSectionTitle(String title) {
        return new io.galvafen.viewmodel.widget.TextItemViewModel.Builder().setTextSizeRes(R.dimen.dp_14).setText(title).setTextColorRes(R.color.a66ffffff).build();
    }

    private BaseViewModel newIntroText(String text) {
        return new io.galvafen.viewmodel.widget.TextItemViewModel.Builder().setTextSizeRes(R.dimen.dp_14).setText(text).setMaxLines(10).setMarginTopRes(R.dimen.dp_12).setTextColorRes(R.color.white).build();
    }

    /**
     * Uses headerViewModel from onInitHeader, so the header must be set up before the detail
     * arrives.
     */
    private void bindDetail(final StoryDetailEntity detail) {
        // header viewmodel
        headerViewModel.setTitle(detail.getTitle() + detail.getDesc());
        // set url
        if (Strings.isNotEmpty(detail.getUrl())) {
            // The right action and the header divider are enabled only when the story has a
            // non-empty url. Tapping the action shows that url in a TextDialog.
            headerViewModel.setRightAction(new Action0() {
                @Override
                public void call() {
                    TextDialog dialog = new TextDialog(getContext(), detail.getUrl());
                    dialog.show();
                }
            });
            headerViewModel.dividerVisible.set(true);
        }

        // recycler items
        List<BaseViewModel> items = new ArrayList<>();
        // Each DivideViewModel is a vertical gap sized by the given dimension resource.
        items.add(new DivideViewModel().setSize(R.dimen.dp_12));
        items.add(newSectionTitle(ResHelper.getString(R.string.intro)));
        items.add(newIntroText(detail.getIntroduction()));
        items.add(new DivideViewModel().setSize(R.dimen.dp_40));
        items.add(newSectionTitle(ResHelper.getString(R.string.feed)));
        items.add(new DivideViewModel().setSize(R.dimen.dp_10));
        // The top payers' avatars, with a last slot that opens the full rank.
        items.add(buildRankList(detail.getPayRank()));
        items.add(new DivideViewModel().setSize(R.dimen.dp_16));

        // monthly subscription
        if (monthlyInfo != null) {
            // The card is added only when loadDetail built monthlyInfo, and it sits between the
            // avatar row and the packages.
            items.add(new MonthlySubscriptionItemViewModel(monthlyInfo).setSubscribeAction(subscribeAction));
        }

        // Each package row is followed by a dp_5 gap.
        for (StoryDetailPackageInfoEntity info : detail.getPackages()) {
            items.add(new ProductPriceViewModel(info).setSelectListener(new Action1<StoryDetailPackageInfoEntity>() {
                @Override
                public void call(StoryDetailPackageInfoEntity info) {
                    // The package id is passed as a string, along with its type and this view
                    // model.
                    FeedLauncher.openFeedOrLogin(getContext(), String.valueOf(info.getId()), info.getType(), StoryDetailViewModel.this);
                }
            }));
            items.add(new DivideViewModel().setSize(R.dimen.dp_5));
        }

        // update adapter
        getAdapter().addAll(items);
        // Items are appended to whatever the adapter already holds, and notifyDataSetChanged
        // redraws the whole list.
        getAdapter().notifyDataSetChanged();
    }

    private RecyclerViewModel<BaseViewModel, ViewDataBinding> buildRankList(List<StoryDetailRankInfoEntity> rankInfoEntities) {
        RecyclerViewModel<BaseViewModel, ViewDataBinding> rankList = RecyclerViewModel.linerLayout(getContext(), LinearLayoutManager.HORIZONTAL);
        // Horizontal space left for gaps between six avatar slots after the two side paddings. If
        // the screen is 1080 px wide, dp_15 is 45 px and dp_53 is 159 px, then 1080 - 90 - 954 =
        // 36.
        int totalMargin = Systems.getScreenWidth(getContext()) - ResHelper.getDimensionPixelOffsets(R.dimen.dp_15) * 2 - ResHelper.getDimensionPixelOffsets(R.dimen.dp_53) * 6;
        // The leftover width is split over the five gaps between six slots, minus 2 px each. With
        // 36 px left, 36 / 5 = 7 in integer division, giving 5 px spacing.
        rankList.itemDecoration(new RightSpacingDecoration().withSpacing(totalMargin / 5 - 2));

        List<BaseViewModel> items = new ArrayList<>();
        RankAvatarViewModel avatarViewModel;
        // Shows at most five entries. With fewer entries the row shrinks, and an empty list leaves
        // only the rank slot.
        int size = rankInfoEntities.size() > 5 ? 5 : rankInfoEntities.size();
        for (int i = 0; i < size; i++) {
            // Rank numbers are 1-based, matching the list position plus one.
            avatarViewModel = new RankAvatarViewModel(i + 1, rankInfoEntities.get(i));
            items.add(avatarViewModel);
        }
        // The sixth slot has no entity and always appears. Tapping it opens FeedRankActivity for
        // this storyId with 1 as the last argument.
        items.add(new RankAvatarViewModel(6, null).setClickListener(new Action1<RankAvatarViewModel>() {
            @Override
            public void call(RankAvatarViewModel rankAvatarViewModel) {
                FeedRankActivity.start(getContext(), storyId, 1);
            }
        }));

        rankList.getAdapter().addAll(items);
        return rankList;
    }

    @SuppressLint("CheckResult")
    private void loadDetail() {
        // The storyId is read when the fetch starts, which happens on each attach.
        ContentRepository.getInstance().fetchStoryDetail(storyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxVMLifecycle.bindViewModel(this))
                .doOnNext(new Consumer<StoryDetailEntity>() {
                    @Override
                    public void accept(StoryDetailEntity detail) throws Exception {
                        // A product id of 0 means the story has no monthly card. monthlyInfo must
                        // be set before bindDetail reads it.
                        if (detail.getMonthlySubscriptionProductId() != 0) {
                            monthlyInfo = new MonthlySubscriptionInfoEntity(detail);
                        }
                        bindDetail(detail);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, error or disposal, so the empty view is
                        // updated in every case.
                        updateEmptyView();
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable(getClass().getSimpleName() + "_getChapterDetail_"));
    }

    /**
     * The field initializer runs while the object is built, long before any loadDetail result, so
     * bindDetail always finds it set.
     */
    public Action1<MonthlySubscriptionInfoEntity> subscribeAction = new Action1<MonthlySubscriptionInfoEntity>() {
        @Override
        public void call(MonthlySubscriptionInfoEntity monthlyInfo) {
            openSubscription(monthlyInfo);
        }

        public void openSubscription(MonthlySubscriptionInfoEntity monthlyInfo) {
            // Starts SubscriptionIntroductionActivity from this view model's context.
            SubscriptionIntroductionActivity.start(getContext());
        }
    };

}
