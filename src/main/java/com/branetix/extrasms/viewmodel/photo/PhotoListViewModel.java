/*
 * Screen that shows saved chat photos in a three-column grid, read from the archive's chat message
 * store. On attach it styles the recycler, subscribes to the photo update bus and starts a load.
 * Bus events only set needsRefresh. loadIfNeeded reads that flag and also requires loaded, which
 * startLoad sets before calling it.
 */
package com.branetix.extrasms.viewmodel.photo;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.entity.response.PhotoItemEntity;
import com.branetix.extrasms.view.widget.GroupSpacingDecoration;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;
import com.branetix.extrasms.viewmodel2.StatusViewModel;
import com.branetix.extrasms.viewmodel.dictionary.DictionaryListViewModel;
import com.branetix.extrasms.preview.PhotoItemViewModel;

import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.rx.bus.RxBus;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.RecyclerViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.viewmodel.databinding.RecyclerBinding;
import io.galvafen.viewmodel.widget.HeaderFooterRecyclerViewModel;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PhotoListViewModel extends HeaderFooterRecyclerViewModel<ActivityInterface<RecyclerBinding>> {

    /**
     * Static, so it is resolved once when the class initialises; it serves both as the recycler
     * padding and as the grid spacing.
     */
    private static final int padding = ResHelper.getDimensionPixelOffsets(R.dimen.dp_12);
    private boolean needsRefresh = true;
    /**
     * Gate that keeps loadIfNeeded from doing anything until startLoad has run.
     */
    private boolean loaded = false;

    @Override
    public void onViewAttached(View view) {
        // Equal inset on the sides and top, none at the bottom.
        getRecyclerView().setPadding(padding, padding, padding, 0);
        getRecyclerView().setBackgroundResource(R.color.a16102e);
        observeUpdateBus();
        updateEmptyView();
        startLoad();
    }

    @Override
    public void onInitHeader(ViewGroup headerView) {
        HeaderViewModel headerModel = new HeaderViewModel.HeaderBuilder()
                .finishActivityOnBack(getView().getActivity())
                .setTitle(getStrings(R.string.tab_photo))
                .build();
        ViewModelHelper.bind(headerView, this, new StatusViewModel());
        ViewModelHelper.bind(headerView, this, headerModel);
    }

    @Override
    protected RecyclerViewModel<BaseViewModel, ViewDataBinding> createRecyclerModel() {
        // Three columns with no span lookup, so every photo takes exactly one cell.
        return RecyclerViewModel
                .gridLayout(getContext(), 3, LinearLayout.VERTICAL)
                .itemDecoration(new GroupSpacingDecoration(padding, 3));
    }

    private void loadPhotos() {
        List<BaseViewModel> items = new ArrayList<>();
        // One item per photo in store order; an empty store leaves the adapter empty for the empty
        // view.
        List<PhotoItemEntity> photos = ArchiveManager.getInstance().getChatMessageStore().getPhotos();
        for (PhotoItemEntity item : photos) {
            items.add(new PhotoItemViewModel(item));
        }
        // Clearing first replaces the previous photos instead of appending duplicates.
        getAdapter().clear();
        getAdapter().addAll(items);
        getAdapter().notifyDataSetChanged();
    }

    private void observeUpdateBus() {
        RxBus.getDefault()
                .receiveEvent(String.class, "photo_update_bus")
                .compose(RxVMLifecycle.bindViewModel(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String chapterName) throws Exception {
                        onUpdate(chapterName);
                    }

                    public void onUpdate(String chapter) throws Exception {
                        // The chapter value is ignored; the event only marks the grid stale for
                        // the next loadIfNeeded.
                        PhotoListViewModel.this.needsRefresh = true;
                    }
                }, RxActions.printThrowable(DictionaryListViewModel.class.getName() + "_updateObserver"));
    }

    private void startLoad() {
        // Set before the check so the gate in loadIfNeeded passes on attach.
        loaded = true;
        loadIfNeeded();
    }

    private void loadIfNeeded() {
        // With loaded true, needsRefresh false and 5 photos shown, nothing reloads; with 0 items
        // shown, it reloads.
        if (loaded && (needsRefresh || getAdapter().getItemCount() == 0)) {
            needsRefresh = false;
            loadPhotos();
        }
    }

}
