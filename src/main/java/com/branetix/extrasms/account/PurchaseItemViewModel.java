/*
 * Item view model for one order in the purchase history. The constructor copies the order's
 * display fields into observables for the item_purchase layout. On attach it loads the cover image
 * and builds a wrapping row of tag chips from the order's story strings. Opening the code list
 * subscribes to "clip_board" bus events, so that copying one of the order's codes replaces the
 * clipboard with a formatted share text. The subscription is disposed on destroy.
 */
package com.branetix.extrasms.account;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ProductDetailBaseBinding;
import com.branetix.extrasms.entity.OrderEntity;
import com.branetix.extrasms.entity.response.CodeEntity;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.utils.ClipboardUtils;
import com.branetix.extrasms.view.dialog.CodeListDialog;
import com.branetix.extrasms.view.widget.MarginItemDecoration;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.rx.bus.RxBus;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.RecyclerViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.Collections;
import io.galvafen.utils.util.Strings;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

public class PurchaseItemViewModel extends BaseViewModel<ViewInterface<ProductDetailBaseBinding>> {
	public ObservableField<String> imageUrl = new ObservableField<>("");
	public ObservableField<String> totalFee = new ObservableField<>();
	public ObservableField<String> productName = new ObservableField<>();
	public ObservableField<String> introduction = new ObservableField<>();
	public ObservableBoolean hasCodes = new ObservableBoolean(false);
	public ObservableField<String> payTime = new ObservableField<>();
	public ObservableField<String> ornament = new ObservableField<>("");
	private OrderEntity order;
	private RecyclerViewModel<BaseViewModel, ViewDataBinding> tagList;
	private Disposable clipSubscription;

	/**
	 * Reads everything from the order's detail, so getDetail() must be non-null when an item is
	 * built.
	 */
	public PurchaseItemViewModel(OrderEntity order) {
		this.order = order;
		imageUrl.set(order.getDetail().getHead());
		totalFee.set(order.getTotalFee());
		productName.set(order.getDetail().getName());
		introduction.set(order.getDetail().getIntroduction());
		// True only when the order has at least one code.
		hasCodes.set(Collections.isNotEmpty(order.codes));
		payTime.set(order.getPayTime());
		ornament.set(order.getDetail().getOrnament());
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.item_purchase;
	}

	@Override
	public void onViewAttached(View view) {
		// Tags are rebuilt on every attach, because a recycled item view may still hold the
		// previous order's chips.
		buildTags();
		// An empty URL falls back to the bundled subscription drawable instead of a network load.
		if (Strings.isEmpty(imageUrl.get())) {
			PhotoLoader.displayImage(getContext(), getView().getBinding().ivCover, R.drawable.ic_monthly_subscription, null);
		} else {
			PhotoLoader.displayImage(getContext(), getView().getBinding().ivCover, imageUrl.get(), null);
		}
	}

	private void buildTags() {
		FrameLayout tagContainer = getView().getBinding().flTags;
		// Clears any tag list bound by an earlier attach before binding a new one.
		tagContainer.removeAllViews();
		// Horizontal scrolling is disabled and wrapping is on, so chips flow onto new lines
		// instead of scrolling sideways.
		FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext()) {
			@Override
			public boolean canScrollHorizontally() {
				return false;
			}
		};
		flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
		flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
		flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);

		tagList = new RecyclerViewModel<BaseViewModel, ViewDataBinding>(getContext())
				.layoutManager(flexboxLayoutManager)
				.itemDecoration(new MarginItemDecoration()
						.withRight(ResHelper.getDimensionPixelOffsets(R.dimen.dp_9)));
		ViewModelHelper.bind(tagContainer, this, tagList);

		// The adapter is filled from scratch with one chip per story string.
		tagList.getAdapter().clear();
		tagList.getAdapter().addAll(buildStoryItems());
		tagList.getAdapter().notifyDataSetChanged();

	}

	private List<BaseViewModel> buildStoryItems() {
		List<BaseViewModel> result = new ArrayList<>();
		// An empty story list yields no chips.
		for (String story : order.detail.getStory()) {
			BaseViewModel item = new io.galvafen.viewmodel.widget.TextItemViewModel.Builder()
					.setText(story)
					.setBackgroundRes(R.drawable.shape_stroke_a979797)
					.setGravity(Gravity.CENTER)
					.setHeightRes(R.dimen.dp_21)
					.setPaddingLeftRes(R.dimen.dp_6)
					.setPaddingRightRes(R.dimen.dp_6)
					.setTextColorRes(R.color.white)
					.setTextSizeRes(R.dimen.font_12)
					.build();
			result.add(item);
		}
		return result;
	}

	/**
	 * Subscribes before the dialog opens, so a code copied from the dialog is caught by this
	 * order's listener.
	 */
	public void showCodes(View view) {
		registerClipListener();
		new CodeListDialog(getContext(), order.getCodes()).show();
	}

	// When one of this order's codes is copied, copies the share template for it instead.
	private void registerClipListener() {
		// Disposes any earlier subscription, so repeated taps never leave two handlers copying at
		// once.
		if (null != clipSubscription) {
			RxBus.dispose(clipSubscription);
		}
		clipSubscription = RxBus.getDefault().receiveEvent(String.class, "clip_board")
				.doOnNext(new Consumer<String>() {
					@Override
					public void accept(String desc) throws Exception {
						matchClipboardCode(desc);
					}

					private void matchClipboardCode(String desc) throws Exception {
						// Needs an exact, case-sensitive match of the whole clipboard text. Only
						// the first matching code is handled.
						for (CodeEntity code : order.getCodes()) {
							if (code.getCode().equals(desc)) {
								// Fills the share template with the detail title, the copied code
								// and a fixed download link, then puts the result back on the
								// clipboard.
								ClipboardUtils.copyToClipboard(String.format(getStrings(R.string.copy_template), order.detail.getTitle(), desc, "http://download.example/index.html"));
								break;
							}
						}
					}
				}).subscribe(Functions.emptyConsumer(), RxConsumers.logErrors("PurchaseItemViewModel", "registerListener"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the bus subscription so a destroyed item no longer rewrites the clipboard.
		if (null != clipSubscription) {
			RxBus.dispose(clipSubscription);
		}
	}

}
