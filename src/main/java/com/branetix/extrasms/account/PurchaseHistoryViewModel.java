/*
 * Shows the user's order history as a paged list with a header and load-more footer. Pages are
 * fetched from the user repository, each order is wrapped in a PurchaseItemViewModel, and a whole
 * page is appended to the adapter at once. While the screen lives, a clipboard listener
 * republishes copied text on the "clip_board" bus for the item view models to react to. The
 * listener is added on attach and removed on destroy.
 */
package com.branetix.extrasms.account;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;

import com.branetix.extrasms.R;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.dto.PageDTO;
import com.branetix.extrasms.entity.OrderEntity;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;

import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.rx.bus.RxBus;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.ResHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class PurchaseHistoryViewModel extends io.galvafen.viewmodel.widget.HeaderFooterRecyclerViewModel<ActivityInterface<io.galvafen.viewmodel.databinding.RecyclerBinding>> {

	private ClipboardManager.OnPrimaryClipChangedListener clipListener;
	/**
	 * Next page to request, starting at 1. It advances only when a response says more pages
	 * follow, so the same counter drives both the first load and every load-more.
	 */
	private int pageIndex = 1;
	/**
	 * Most recent page received; it stays null until the first response arrives.
	 */
	private PageDTO lastPage;

	@Override
	public void onViewAttached(View view) {
		// The listener is added before the first load, so codes copied from any item's dialog are
		// already seen.
		registerClipListener();
		getRecyclerView().setBackgroundResource(R.color.a16102e);
		loadPage(pageIndex);
	}

	@Override
	public void onInitHeader(ViewGroup header) {
		HeaderViewModel headerViewModel = new HeaderViewModel.HeaderBuilder()
				.setTitle(ResHelper.getString(R.string.purchase_history))
				.finishActivityOnBack(getView().getActivity())
				.build();
		ViewModelHelper.bind(header, this, headerViewModel);
	}

	@Override
	public void onLoadMore() {
		// Re-requests using the shared counter, which the previous response has already moved
		// forward when more pages exist.
		loadPage(pageIndex);
	}

	@SuppressLint("CheckResult")
	private void loadPage(final int page) {
		UserRepository.getInstance().fetchOrders(page)
				.compose(RxVMLifecycle.bindViewModel(this))
				.doOnNext(new Consumer<PageDTO<OrderEntity>>() {
					@Override
					public void accept(PageDTO<OrderEntity> pageDTO) throws Exception {
						// For example, page 1 with more data moves the counter to 2. A last page
						// leaves it unchanged.
						if (!pageDTO.isLastPage()) {
							pageIndex++;
						}
					}
				})
				.flatMap(new Function<PageDTO<OrderEntity>, ObservableSource<OrderEntity>>() {
					@Override
					public ObservableSource<OrderEntity> apply(PageDTO<OrderEntity> page) throws Exception {
						// Kept so the finally step can tell the footer whether loading is done.
						lastPage = page;
						return Observable.fromIterable(page.getData());
					}
				})
				.map(new Function<OrderEntity, PurchaseItemViewModel>() {
					@Override
					public PurchaseItemViewModel apply(OrderEntity orderEntity) throws Exception {
						return new PurchaseItemViewModel(orderEntity);
					}
				})
				.toList()
				.observeOn(AndroidSchedulers.mainThread())
				.doFinally(new Action() {
					@Override
					public void run() throws Exception {
						updateEmptyView();
						// If no page has ever arrived (lastPage is null, for example the first
						// request failed), more loading is reported as finished. Otherwise the
						// flag of the last page received decides it.
						getAdapter().onFinishLoadMore(null == lastPage || lastPage.isLastPage());
					}
				})
				.subscribe(new Consumer<List<PurchaseItemViewModel>>() {
					@Override
					public void accept(List<PurchaseItemViewModel> items) throws Exception {
						getAdapter().addAll(items);
						getAdapter().notifyDataSetChanged();
					}
				}, RxActions.printThrowable());
	}

	@Override
	public void onDestroy() {
		// The listener is removed before the base class tears down the rest.
		unregisterClipListener();
		super.onDestroy();
	}

	private void unregisterClipListener() {
		ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
		if (clipboardManager != null) {
			clipboardManager.removePrimaryClipChangedListener(clipListener);
		}
	}

	// Publishes copied text on the "clip_board" bus unless it is the app's own share text.
	private void registerClipListener() {
		final ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
		if (null != clipboardManager) {
			clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
				@Override
				public void onPrimaryClipChanged() {
					ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
					// Checks that a clip exists and has an item before reading item 0.
					if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
						CharSequence desc = clipboardManager.getPrimaryClip().getItemAt(0).getText();
						// getText is null for non-text clips, and those are skipped.
						if (null != desc && !desc.toString().contains(getStrings(R.string.copy_template_prefix))) {
							RxBus.getDefault().send(desc.toString(), "clip_board");
						}
					}
				}
			};
			clipboardManager.addPrimaryClipChangedListener(clipListener);
		}
	}
}
