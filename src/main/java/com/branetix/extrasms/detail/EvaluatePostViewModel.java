/*
 * Screen for writing an evaluation of an order. On attach, the recycler gets its background and
 * padding, and the common comment phrases are fetched. The phrases become tappable chips in a
 * wrapping flexbox list, placed after an input item that shares the evaluateText field. Tapping a
 * chip copies its text into that field, and the header's publish action submits it. The submitting
 * flag blocks double submission: it is set before the request and cleared only on error, while
 * success finishes the screen.
 */
package com.branetix.extrasms.detail;

import android.annotation.SuppressLint;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.branetix.extrasms.R;
import com.branetix.extrasms.repository.OrderRepository;
import com.branetix.extrasms.entity.CommonCommentEntity;
import com.branetix.extrasms.entity.OrderEntity;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.utils.ToastUtils;
import com.branetix.extrasms.view.widget.MarginItemDecoration;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.RecyclerViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.common.ToastHelper;
import io.galvafen.utils.util.Strings;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class EvaluatePostViewModel extends io.galvafen.viewmodel.widget.HeaderFooterRecyclerViewModel<ActivityInterface<io.galvafen.viewmodel.databinding.RecyclerBinding>> {

    /**
     * Supplies the order number sent with the comment on both the first attempt and the retry.
     */
    private OrderEntity order;
    /**
     * Shared with the input item and also written by chip taps, so typed text and chosen phrases
     * end up in the same value that gets published.
     */
    private ObservableField<String> evaluateText = new ObservableField<>("");
    /**
     * Set when a submission starts and reset only after a failed retry; on success the activity
     * finishes instead.
     */
    private boolean submitting = false;

    public EvaluatePostViewModel(OrderEntity orderEntity) {
        this.order = orderEntity;
    }

    @Override
    public void onViewAttached(View view) {
        applyContainerStyle();
        loadComments();
    }

    @Override
    public void onInitHeader(ViewGroup header) {
        ViewModelHelper.bind(header, this, new HeaderViewModel
                .HeaderBuilder()
                .finishActivityOnBack(getView().getActivity())
                .setTitle(ResHelper.getString(R.string.feed_evaluate))
                .setRightText(ResHelper.getString(R.string.publish))
                .setRightAction(new Action0() {
                    @Override
                    public void call() {
                        // Ignores taps while a request is in flight, then refuses text that
                        // Strings.isEmpty rejects with a toast. submitComment therefore only
                        // receives text that passed that check.
                        if (submitting) {
                            return;
                        }
                        if (Strings.isEmpty(evaluateText.get())) {
                            ToastHelper.showMessage(R.string.please_input_evaluate);
                            return;
                        }
                        submitting = true;
                        submitComment(evaluateText.get());
                    }
                })
                .build());
    }

    @Override
    protected RecyclerViewModel<BaseViewModel, ViewDataBinding> createRecyclerModel() {

        RecyclerViewModel temp = new RecyclerViewModel(getContext());
        // Horizontal scrolling is turned off so chips wrap onto new rows instead of extending
        // sideways. Items start at the leading edge and stretch within each row.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        // Every chip gets the dp_10 offset as its right and bottom margin, which spaces chips both
        // within a row and between rows.
        temp.layoutManager(layoutManager).itemDecoration(new
                MarginItemDecoration().withRight(ResHelper.getDimensionPixelOffsets(R.dimen.dp_10)).withBottom
                        (ResHelper.getDimensionPixelOffsets(R.dimen.dp_10)));
        return temp;
    }

    private void applyContainerStyle() {
        // Only left padding is applied; top, right and bottom are set to zero.
        getRecyclerView().setBackgroundResource(R.color.a16102e);
        getRecyclerView().setPadding(ResHelper.getDimensionPixelOffsets(R.dimen.dp_15), 0, 0, 0);
    }

    @SuppressLint("checkResult")
    private void loadComments() {
        // The fetched list is flattened into single entries, each entry is mapped to a text item
        // view model, and the results are collected back into one list. The adapter is then filled
        // in a single pass, with the input item first and the chips after it.
        OrderRepository.getInstance().fetchCommonComments()
                .compose(RxVMLifecycle.bindViewModel(this))
                .flatMap(new Function<List<CommonCommentEntity>, Observable<CommonCommentEntity>>() {
                    @Override
                    public Observable<CommonCommentEntity> apply(List<CommonCommentEntity> data) throws Exception {
                        return toCommentItems(data);
                    }

                    private Observable<CommonCommentEntity> toCommentItems(List<CommonCommentEntity> data) throws
                            Exception {
                        return Observable.fromIterable(data);
                    }
                })
                .map(new Function<CommonCommentEntity, BaseViewModel>() {
                    @Override
                    public BaseViewModel apply(final CommonCommentEntity commentEntity) throws Exception {
                        return toCommentItem(commentEntity);
                    }

                    private BaseViewModel toCommentItem(final CommonCommentEntity commentEntity) throws Exception {
                        return new io.galvafen.viewmodel.widget.TextItemViewModel.Builder()
                                .setPaddingLeftRes(R.dimen.dp_10)
                                .setPaddingRightRes(R.dimen.dp_10)
                                .setPaddingTopRes(R.dimen.dp_6)
                                .setPaddingBottomRes(R.dimen.dp_6)
                                .setText(commentEntity.getContent())
                                .setTextSizeRes(R.dimen.font_12).setTextColorRes(R.color.white)
                                .setBackgroundRes(R.drawable.shape_rec_221c39_stroke_554a7f)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Casts the clicked view to TextView, so the text item's
                                        // click listener must sit on the view that shows the text.
                                        // Its text overwrites whatever evaluateText held.
                                        TextView textView = (TextView) v;
                                        evaluateText.set(textView.getText().toString());
                                    }
                                })
                                .build();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Sits before toList and runs on the main thread for both completion and
                        // error, so the empty view is updated before the items are added.
                        updateEmptyView();
                    }
                })
                .toList()
                .subscribe(new Consumer<List<BaseViewModel>>() {
                    @Override
                    public void accept(List<BaseViewModel> baseViewModels) throws Exception {
                        addComments(baseViewModels);
                    }

                    private void addComments(List<BaseViewModel> baseViewModels) throws Exception {
                        // Runs only when the fetch succeeds; after an error nothing is added,
                        // including the input item.
                        getAdapter().add(new InputEvaluateViewModel(evaluateText));
                        getAdapter().addAll(baseViewModels);
                        // A full refresh, since the input item and all chips arrive together.
                        getAdapter().notifyDataSetChanged();
                    }
                }, RxActions.printThrowable());
    }

    @SuppressLint("checkResult")
    private void submitComment(final String comment) {
        // The first request is subscribed on an io thread, and the loading dialog is shown when
        // the chain is subscribed. Success shows a toast and finishes the activity. Only when the
        // delayed retry also fails does the error reach doOnError.
        OrderRepository.getInstance().commentOrder(order.getOrderNumber(), comment)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(RxConsumers.showLoading(getContext(), ResHelper.getString(R.string
                        .dialog_commiting)))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Placed before the error fallback, so the dialog is hidden as soon as the
                        // first attempt ends, either way. A retry that follows an error runs with
                        // no dialog.
                        LoadingUtil.hideLoading(EvaluatePostViewModel.this);
                    }
                })
                .compose(RxVMLifecycle.bindViewModel(this))
                .onErrorResumeNext(Observable.timer(1, TimeUnit.SECONDS)
                        .flatMap(new Function<Long, Observable<Object>>() {
                            @Override
                            public Observable<Object> apply(Long aLong) throws Exception {
                                return retryComment(aLong);
                            }

                            private Observable<Object> retryComment(Long aLong) throws Exception {
                                // A failure of the first attempt is replaced by one retry with the
                                // same order number and text, started after a one-second timer.
                                // Errors from this retry pass downstream unchanged.
                                return OrderRepository.getInstance()
                                        .commentOrder(order.getOrderNumber(), comment);
                            }
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onCommentError(throwable);
                    }

                    private void onCommentError(Throwable throwable) throws Exception {
                        // Reached only when the retry also fails; clearing the flag lets the
                        // publish action be used again.
                        submitting = false;
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion of either the first attempt or the retry lands here. The
                        // toast depends on the view model still being attached, and the activity
                        // is then finished.
                        ToastUtils.showSuccessIfAttached(ResHelper.getString(R.string.evaluate_publish_success),
                                EvaluatePostViewModel.this);
                        getView().getActivity().finish();
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable(PayStatusViewModel.class.getName()
                        + "_postComment"));
    }
}
