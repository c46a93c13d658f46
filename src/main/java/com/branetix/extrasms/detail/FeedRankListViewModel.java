/*
 * Loads feed ranking users for one story, keyed by story id and ranking type. A load sends id,
 * type and page parameters, flattens the returned page into entries, wraps each entry in a rank
 * row, and appends the rows to the adapter. The page object seen during the load sets the next
 * page number. Only the "total" type turns on rank numbers and icons. A load starts when the view
 * attaches.
 */
package com.branetix.extrasms.detail;

import android.annotation.SuppressLint;
import android.view.View;

import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.dto.PageDTO;
import com.branetix.extrasms.entity.response.FeedUserEntity;

import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.util.Collections;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedRankListViewModel extends io.galvafen.viewmodel.widget.HeaderFooterRecyclerViewModel<ViewInterface<io.galvafen.viewmodel.databinding.RecyclerBinding>> {

    /**
     * Starts at 0, the int default. After each successful load it becomes the server's current
     * page plus one.
     */
    private int currentPage;
    /**
     * Written inside concatMap and read by the subscriber. If a request fails, neither this nor
     * currentPage changes.
     */
    private PageDTO page;
    private Map<String, String> params = new HashMap<>();
    private boolean isTotal = true;

    public FeedRankListViewModel(int scriptId, String rankType) {
        this.params.put("id", String.valueOf(scriptId));
        this.params.put("type", rankType);
        // Exact, case-sensitive comparison; any other type, such as "recent", hides ranks.
        // rankType must not be null.
        this.isTotal = rankType.equals("total");
    }

    @Override
    public void onViewAttached(View view) {
        loadRankPage();
    }

    @SuppressLint("CheckResult")
    private void loadRankPage() {
        // The shared params map is reused, so this overwrites the previous page value while id and
        // type stay.
        params.put("page", String.valueOf(currentPage));
        // toList waits for every entry of the page, so the adapter receives the rows as one batch.
        ContentRepository.getInstance().fetchFeedUsers(params)
                .compose(RxVMLifecycle.bindViewModel(this))
                .concatMap(new Function<PageDTO<FeedUserEntity>, Observable<FeedUserEntity>>() {
                    @Override
                    public Observable<FeedUserEntity> apply(PageDTO<FeedUserEntity> items) throws Exception {
                        return toFeedUsers(items);
                    }

                    private Observable<FeedUserEntity> toFeedUsers(PageDTO<FeedUserEntity> items) throws Exception {
                        page = items;
                        return Observable.fromIterable(items.getData());
                    }
                })
                .map(new Function<FeedUserEntity, FeedRankItemViewModel>() {
                    @Override
                    public FeedRankItemViewModel apply(FeedUserEntity feedUserEntity) throws Exception {
                        return toItemViewModel(feedUserEntity);
                    }

                    private FeedRankItemViewModel toItemViewModel(FeedUserEntity feedUserEntity) throws Exception {
                        return new FeedRankItemViewModel(feedUserEntity, isTotal);
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after the items are added, or after an error, so the
                        // empty view reflects the final adapter state.
                        updateEmptyView();
                    }
                })
                .subscribe(new Consumer<List<FeedRankItemViewModel>>() {
                    @Override
                    public void accept(List<FeedRankItemViewModel> viewModels) throws Exception {
                        addRankItems(viewModels);
                    }

                    private void addRankItems(List<FeedRankItemViewModel> viewModels) throws Exception {
                        if (Collections.isNotEmpty(viewModels)) {
                            // Appends at the current end and notifies only that range. For
                            // example, with 20 rows shown and 10 new ones, positions 20 to 29 are
                            // reported as inserted.
                            int originSize = getAdapter().getItemCount();
                            getAdapter().addAll(viewModels);
                            getAdapter().notifyItemRangeInserted(originSize, viewModels.size());
                        }
                        if (page != null) {
                            // A response reporting current page 2 makes the next load request page
                            // 3. An empty page still advances the counter.
                            currentPage = page.getCurrentPage() + 1;
                        }
                    }
                }, RxActions.printThrowable(FeedRankListViewModel.class.getName() + "_getFeedRank"));
    }
}
