/*
 * Builds an NPC profile page for the index given through setPosition. On attach it fetches that
 * NPC's activity entity, stores it in npcActivity and caches it; if the fetch fails it reloads the
 * cached copy instead. It fetches the photo album only when the local chat message store holds no
 * photos. However the stream ends, the doFinally block binds the collapsing app bar, header, NPC
 * info, tag cloud and activity feed. While npcActivity is null, sign and tags come from
 * StoryDataManager's NPC map instead. The feed lists the entity's live entries first, then photo
 * posts from the story archive.
 */
package com.branetix.extrasms.detail;

import android.annotation.SuppressLint;
import android.databinding.ObservableField;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.databinding.DetailBinding;
import com.branetix.extrasms.entity.response.AdActivityEntity;
import com.branetix.extrasms.entity.response.NPCActivityEntity;
import com.branetix.extrasms.entity.response.PhotoItemEntity;
import com.branetix.extrasms.entity.response.script.Language;
import com.branetix.extrasms.entity.response.script.system.SystemActivityMessageEntity;
import com.branetix.extrasms.utils.CacheUtils;
import com.branetix.extrasms.view.widget.MarginItemDecoration;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;

import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.RecyclerViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.ResHelper;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class NpcDetailViewModel extends BaseViewModel<ActivityInterface<DetailBinding>> {

    /**
     * Index of the NPC. It keys the repository fetch, the cache entry, the NPC map and the
     * activity archive, so setPosition has to run before the view is attached.
     */
    private int position;
    /**
     * Null until the fetch or the cache restore supplies an entity; the bind methods fall back to
     * StoryDataManager data while it stays null.
     */
    private NPCActivityEntity npcActivity;
    public  ObservableField<String> storyName = new ObservableField<>("");
    public ObservableField<String> userAvatar = new ObservableField<>(StoryDataManager.getInstance().getHeadOrnamentUrl());
    public ObservableField<String> roleName = new ObservableField<>("");
    public ObservableField<String> sign = new ObservableField<>("");
    /**
     * Full app bar height in pixels, taken on the first offset callback that sees a non-zero
     * height; 0 means it has not been measured yet.
     */
    public  int appBarHeight = 0;
    @Override
    public void onViewAttached(View view) {
        loadNpcActivity();
    }

    private void bindAppBar() {
        getView().getBinding().appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The layout can report a height of 0 before it is measured, so the callback waits
                // for the first real height and then keeps it fixed.
                if (appBarHeight == 0) {
                    if (appBarLayout.getHeight() == 0) return;
                    appBarHeight = appBarLayout.getHeight();
                }
                // The offset is 0 when fully expanded and grows more negative as the bar
                // collapses, so i1 is the collapsed distance. For example, with a 600 px bar, an
                // offset of -450 and a 200 px threshold, 600 - 450 = 150 is below 200 and the
                // title shows.
                int i1 = -i;
                View view = getView().getBinding().titleContainer;
                // show the title bar once the collapsed app bar is shorter than status bar + title height
                boolean showTitle = appBarHeight - i1 < ResHelper.getDimensionPixelOffsets(R.dimen.dp_42) + getStatusBarHeight();
                if (showTitle) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
    }

    private void bindTags() {
        // Turning off horizontal scrolling together with WRAP makes the tags flow into centred
        // rows instead of one scrolling line.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        layoutManager.setJustifyContent(JustifyContent.CENTER);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);

        // The right-margin decoration spaces the chips within a row; the whole tag list is bound
        // to bottomRecycler.
        RecyclerViewModel model = RecyclerViewModel.linerLayout(getContext(), 0)
                .layoutManager(layoutManager)
                .itemDecoration(new MarginItemDecoration().withRight(ResHelper.getDimensionPixelOffsets(R.dimen.dp_9)));
        List<BaseViewModel> models = new ArrayList<>();
        List<String> tags = new ArrayList<>();

        // With an activity entity, its NPC tags are used as they are. Otherwise the NPC map entry
        // for position is read, and its tag list is skipped when null.
        if (npcActivity != null) {
            tags.clear();
            tags.addAll(npcActivity.getNpc().getTags());
        } else {
            tags.clear();
            if (StoryDataManager.getInstance().getNpcMap().get(position).getTags() != null) {
                tags.addAll(StoryDataManager.getInstance().getNpcMap().get(position).getTags());
            }
        }

        // Each tag becomes one small padded text chip with a shared background and text colour.
        for (String tag : tags) {
            models.add(new io.galvafen.viewmodel.widget.TextItemViewModel.Builder()
                    .setBackgroundRes(R.color.a8016102e)
                    .setText(tag)
                    .setPaddingLeftRes(R.dimen.dp_6)
                    .setPaddingRightRes(R.dimen.dp_6)
                    .setPaddingBottomRes(R.dimen.dp_3)
                    .setPaddingTopRes(R.dimen.dp_3)
                    .setTextSizeRes(R.dimen.font_12)
                    .setTextColorRes(R.color.b3ffffff)
                    .build());
        }
        model.getAdapter().addAll(models);

        ViewModelHelper.bind(getView().getBinding().bottomRecycler, this, model);
    }

    private void bindActivityList() {
        RecyclerViewModel recyclerModel = RecyclerViewModel.linerLayout(getContext(), 1);
        List<BaseViewModel> viewModels = new ArrayList<>();

        // Story keys recorded for this NPC in the activity archive. They are read below whether or
        // not the activity entity exists, so without an entity the feed holds only story photo
        // posts.
        List<String> activityStoryMap = StoryDataManager.getInstance().getActivityArchive().getActivityMap().get(position);
        // Live entries come first, in the entity's order. A "url" type becomes a link row; any
        // other type is chosen by image count: two or more gives a multi-picture row, exactly one
        // a single-picture row, and none a text-only status row.
        if (npcActivity != null && npcActivity.getLive().size() > 0) {
            for (AdActivityEntity live : npcActivity.getLive()) {
                if (live.getType().equals("url")) {
                    viewModels.add(new LinkItemViewModel()
                            .setContent(live.getContent())
                            .setNickname(npcActivity.getNpc().getNickname())
                            .setName(storyName.get())
                            .setUrlDesc(live.getUrlDesc())
                            .setImageUrl(live.getUrlImage())
                            .setVisible(true)
                            .setLinkUrl(live.getUrl()));
                } else {

                    if (live.getImages().size() > 1) {
                        viewModels.add(new MorePictureViewModel().setImages(live.getImages())
                                .setTitle(storyName.get())
                                .setDescription(npcActivity.getNpc().getNickname())
                                .setChecked(true)
                                .setFooter(live.getContent()));
                    } else if (live.getImages().size() == 1) {
                        viewModels.add(new SinglePictureViewModel()
                                .setImageUrl(live.getImages().get(0).getUrl())
                                .setContent(live.getContent())
                                .setSubtitle(npcActivity.getNpc().getNickname())
                                .setChecked(true)
                                .setTitle(storyName.get()));

                    } else {
                        viewModels.add(new StatusItemViewModel()
                                .setContent(live.getContent())
                                .setNickname(npcActivity.getNpc().getNickname())
                                .setVisible(true)
                                .setName(storyName.get()));
                    }
                }
            }
        }

        // story activities are listed newest first
        ListIterator<String> iterator = activityStoryMap.listIterator(activityStoryMap.size());
        // The iterator starts past the last key and walks backwards, so keys [a, b, c] produce
        // rows c, b, a.
        while (iterator.hasPrevious()) {
            // Each key looks up a story entry, cast to a system activity message. Entries without
            // a photo number, or whose photo the chat message store does not hold, are skipped, so
            // only posts with a stored photo appear.
            SystemActivityMessageEntity storyActivity = (SystemActivityMessageEntity) StoryDataManager.getInstance().getScriptData().getStoryData().get(iterator.previous());
            if(storyActivity.getPhotoNumber()==null) continue;
            PhotoItemEntity daliyPicture = ArchiveManager.getInstance().getChatMessageStore().getPhoto(storyActivity.getPhotoNumber());
            if (daliyPicture == null) {
                continue;
            }
            // Story photo rows show the thumbnail, pass the photo number as the preview path and
            // take their text from the ZH_CN content.
            viewModels.add(new SinglePictureViewModel()
                    .setImageUrl(daliyPicture.getThumb())
                    .setContent(storyActivity.getContent(Language.ZH_CN))
                    .setSubtitle(storyActivity.getRole())
                    .setPreviewPath(storyActivity.getPhotoNumber())
                    .setTitle(storyName.get()));
        }
        recyclerModel.getAdapter().addAll(viewModels);


        ViewModelHelper.bind(getView().getBinding().contentRecycler, this, recyclerModel);
    }

    private void bindHeader() {
        // The header title is whatever roleName holds at the moment this runs.
        HeaderViewModel headerViewModel = new HeaderViewModel.HeaderBuilder().setTitle(roleName.get()).build();
        ViewModelHelper.bind(getView().getBinding().viewHeader, this, headerViewModel);
    }

    /**
     * Sign comes from the entity when present, otherwise from the NPC map, and a new archive
     * always blanks it. storyName receives getAvatarUrl(position), and every feed row built later
     * copies storyName as its name or title.
     */
    private void bindNpcInfo() {
        if (npcActivity != null) {
            sign.set(npcActivity.getNpc().getSign());
        } else {
            sign.set(StoryDataManager.getInstance().getNpcMap().get(position).getSign());
        }
        String avatar = StoryDataManager.getInstance().getAvatarUrl(position);
        roleName.set(StoryDataManager.getInstance().getRoleName(position));
        if(StoryDataManager.getInstance().isNewArchive()){
            sign.set("");
        }
        storyName.set(avatar);
    }

    /**
     * Back button handler that finishes the hosting activity.
     */
    public void onBackClick(View v){
        getView().getActivity().finish();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_friend_status;
    }

    /**
     * Chained setter; the value must be in place before onViewAttached starts the fetch.
     */
    public NpcDetailViewModel setPosition(int position) {
        this.position = position;
        return this;
    }


    @SuppressLint("CheckResult")
    private void loadNpcActivity() {
        // The repository emits the activity entity on the IO scheduler, and the side effects below
        // receive it on the main thread.
        ContentRepository.getInstance()
                .fetchNpcActivity(position)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object npcActivityEntity) throws Exception {
                        onCacheActivity((NPCActivityEntity) npcActivityEntity);
                    }

                    private void onCacheActivity(NPCActivityEntity npcActivityEntity) throws Exception {
                        // Stores the fresh entity for the bind methods and writes it under
                        // position + "Activity" (for example "3Activity" for position 3), so that
                        // a later failed fetch can fall back to it.
                        npcActivity = npcActivityEntity;
                        CacheUtils.saveCache(position + "Activity", npcActivity);
                    }
                })
                .doOnError(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        onRestoreActivity((Throwable) throwable);
                    }

                    private void onRestoreActivity(Throwable throwable) throws Exception {
                        // Only errors from the activity fetch reach this point, because it sits
                        // above the photo stage. Whatever loadCache returns for the key replaces
                        // npcActivity, and the error still travels on to the printThrowable
                        // handler.
                        npcActivity = CacheUtils.loadCache(position + "Activity", NPCActivityEntity.class);
                    }
                })
                .compose(RxVMLifecycle.bindViewModel(this))
                .filter(new io.reactivex.functions.Predicate() {
                    @Override
                    public boolean test(Object npcActivityEntity) throws Exception {
                        return hasNoPhotos((NPCActivityEntity) npcActivityEntity);
                    }

                    // Passes the entity on only when the chat message store has no photo list or
                    // an empty one. Otherwise the stream completes here and no album fetch
                    // happens.
                    private boolean hasNoPhotos(NPCActivityEntity npcActivityEntity) throws Exception {
                        return ArchiveManager.getInstance().getChatMessageStore().getPhotos() == null || ArchiveManager.getInstance().getChatMessageStore().getPhotos().size() == 0;
                    }
                })
                .flatMap(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object npcActivityEntity) throws Exception {
                        return fetchPhotos((NPCActivityEntity) npcActivityEntity);
                    }

                    private io.reactivex.ObservableSource<List<PhotoItemEntity>> fetchPhotos(NPCActivityEntity npcActivityEntity) throws Exception {
                        // Fetches the album on the IO scheduler, retrying up to three times (four
                        // attempts in all). Each emitted list is saved into the chat message
                        // store, where the photo lookups in bindActivityList read it.
                        return UserRepository.getInstance()
                                .fetchPhotoAlbum()
                                .retry(3)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .doOnNext(new io.reactivex.functions.Consumer() {
                                    @Override
                                    public void accept(Object photoItemEntities) throws Exception {
                                        savePhotos((List) photoItemEntities);
                                    }

                                    private void savePhotos(List<PhotoItemEntity> photoItemEntityList) throws Exception {
                                        ArchiveManager.getInstance().getChatMessageStore().updatePhotos(photoItemEntityList);
                                    }
                                });
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(new io.reactivex.functions.Action() {
                    // doFinally fires on completion, error or disposal, so the page is bound after
                    // a successful fetch, after a filtered-out album fetch, or after a failure.
                    // The observeOn above moves the completion and error signals onto the main
                    // thread first.
                    @Override
                    public void run() throws Exception {
                        // Skips binding once the view model is detached, since every bind step
                        // reads the view's binding.
                        if (!isAttach()) {
                            return;
                        }
                        // Order matters here: bindNpcInfo must run before the role-name check and
                        // before bindActivityList, because those read roleName and storyName.
                        bindAppBar();
                        bindHeader();
                        bindNpcInfo();
                        // When the role name equals the default role name string, the page stops
                        // after the header and info, and the tags and feed stay empty.
                        if (roleName.get().equals(getStrings(R.string.default_role_name))) {
                            return;
                        }
                        bindTags();
                        bindActivityList();
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable(getClass().getSimpleName() + "_" + "getNPCActivity" + "_"));
    }


}
