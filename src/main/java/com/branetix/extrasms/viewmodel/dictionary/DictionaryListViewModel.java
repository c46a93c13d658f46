/*
 * Screen that lists dictionary entries in a two-column grid, grouped under full-width section
 * titles, built from the archive's story data cache. On attach it styles the recycler, subscribes
 * to the dictionary update bus and loads if needed. The needsRefresh flag is shared between the
 * bus subscriber and refreshIfNeeded: an event only sets the flag, and the rebuild happens the
 * next time onViewAttached calls refreshIfNeeded.
 */
package com.branetix.extrasms.viewmodel.dictionary;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.entity.response.DictionaryEntity;
import com.branetix.extrasms.view.widget.GroupSpacingDecoration;
import com.branetix.extrasms.viewmodel2.DividerTitleViewModel;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;
import com.branetix.extrasms.viewmodel2.StatusViewModel;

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

public class DictionaryListViewModel extends HeaderFooterRecyclerViewModel<ActivityInterface<RecyclerBinding>> {

    /**
     * Starts true so the first attach always loads the list.
     */
    private boolean needsRefresh = true;

    @Override
    public void onViewAttached(View view) {
        getRecyclerView().setBackgroundResource(R.color.a16102e);
        // Bottom padding is zero, and only the sides and top get an inset.
        getRecyclerView().setPadding(
                ResHelper.getDimensionPixelOffsets(R.dimen.dp_15),
                ResHelper.getDimensionPixelOffsets(R.dimen.dp_5),
                ResHelper.getDimensionPixelOffsets(R.dimen.dp_15),
                0);
        updateEmptyView();
        // The subscription is tied to this view model's lifecycle through RxVMLifecycle.
        observeUpdateBus();

        refreshIfNeeded();
    }

    @Override
    public void onInitHeader(ViewGroup view) {
        HeaderViewModel headerModel = new HeaderViewModel.HeaderBuilder()
                .setTitle(getStrings(R.string.tab_mark_book))
                .finishActivityOnBack(getView().getActivity())
                .build();
        // Status and title header are both bound into the same header group, status first.
        ViewModelHelper.bind(view, this, new StatusViewModel());
        ViewModelHelper.bind(view, this, headerModel);
    }

    @Override
    protected RecyclerViewModel<BaseViewModel, ViewDataBinding> createRecyclerModel() {
        // Two columns, with the spacing decoration given the same column count of 2.
        return RecyclerViewModel.gridLayout(getContext(), 2, LinearLayout.VERTICAL)
                .itemDecoration(new GroupSpacingDecoration(ResHelper.getDimensionPixelOffsets(R.dimen.dp_13), 2))
                .spanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // section titles span both columns
                        if (getAdapter().get(position) instanceof DividerTitleViewModel) {
                            return 2;
                        }
                        return 1;
                    }
                });
    }

    private void refreshIfNeeded() {
        // An empty adapter also forces a load even when no update event has arrived.
        if (needsRefresh || getAdapter().getItemCount() == 0) {
            // The flag is cleared before loading, so one event causes one rebuild.
            needsRefresh = false;
            loadDictionaries();
        }
    }

    private void observeUpdateBus() {
        RxBus.getDefault()
                .receiveEvent(String.class, "dictionary_update_bus")
                .compose(RxVMLifecycle.bindViewModel(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String chapterName) throws Exception {
                        // The event payload is not used; any event on this bus just marks the list
                        // stale.
                        onUpdate(chapterName);
                    }

                    public void onUpdate(String chapter) throws Exception {
                        DictionaryListViewModel.this.needsRefresh = true;
                    }
                }, RxActions.printThrowable(DictionaryListViewModel.class.getName() + "_updateObserver"));
    }

    private void loadDictionaries() {
        List<BaseViewModel> items = new ArrayList<>();
        // Each section adds its title and then its entries in order; a section with no entries
        // still shows its title alone.
        List<DictionaryEntity> data = ArchiveManager.getInstance().getStoryDataCache().getDictionaries();
        for (int i = 0; i < data.size(); i++) {
            items.add(new DividerTitleViewModel(data.get(i).getTitle()));

            for (int j = 0; j < data.get(i).getDictionaries().size(); j++) {
                items.add(new DictionaryItemViewModel(data.get(i).getDictionaries().get(j)));
            }
        }

        // Clearing before addAll replaces the whole list instead of appending, and
        // notifyDataSetChanged redraws every row.
        getAdapter().clear();
        getAdapter().addAll(items);
        getAdapter().notifyDataSetChanged();
    }
}
