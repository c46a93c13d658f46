/*
 * Drives a checkout screen. On attach it creates an order for the story and product, then fills
 * the recycler between a header and a pay button with the product detail, one row per PayMethod,
 * and the total price. The chosen method lives in one observable field that every method row
 * receives. Pressing the button requests pay info for the order using the method's param and hands
 * it to LoginPayManager. That manager's callback opens the pay status screen and, on success,
 * clears the chat message store, refreshes home data and reports the charge to the analytics
 * trackers. The order must be loaded before pay() can use it.
 */
package com.branetix.extrasms.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.ObservableField;
import android.view.View;
import android.view.ViewGroup;

import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.repository.OrderRepository;
import com.branetix.extrasms.entity.OrderEntity;
import com.branetix.extrasms.entity.PayInfoEntity;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.model.manager.HomeDataManager;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.utils.ToastUtils;
import com.branetix.extrasms.view.activity.story.PayStatusActivity;
import com.branetix.extrasms.view.dialog.NoticeDialog;
import com.branetix.extrasms.viewmodel2.ButtonViewModel;
import com.branetix.extrasms.viewmodel2.DivideViewModel;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;
import com.branetix.library.LoginPayManager;
import com.branetix.library.enums.PayMethod;
import com.branetix.library.pay.core.PayCallback;
import com.branetix.library.pay.core.PayResult;
import com.branetix.menu.MenuMarkerB;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.game.UMGameAgent;
import com.xindong.tyrantdb.TyrantdbGameTracker;

import io.galvafen.library.AppManager;
import io.galvafen.library.functions.Action0;
import io.galvafen.library.functions.Action1;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.Strings;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class PayViewModel extends io.galvafen.viewmodel.widget.HeaderFooterRecyclerViewModel<ActivityInterface<io.galvafen.viewmodel.databinding.RecyclerBinding>> {

    /**
     * Every payment method row receives this same field. It stays null until buildPayMethodItems
     * preselects the first PayMethod, and pay() does nothing while it is null.
     */
    private ObservableField<PayMethod> selectedMethod = new ObservableField<>();
    private String storyNo;
    /**
     * Set once the order is created; the product info, total price, payment request, status screen
     * and tracking all read it.
     */
    private OrderEntity order;
    private String productId;
    /**
     * Callback passed to each method row; choosing a row stores that row's method in
     * selectedMethod.
     */
    private Action1<PayMethod> onPayMethodSelected = new Action1<PayMethod>() {

        @Override
        public void call(PayMethod payMethod) {
            selectMethod(payMethod);
        }

        private void selectMethod(PayMethod payMethod) {
            selectedMethod.set(payMethod);
        }
    };
    /**
     * Result handler given to LoginPayManager. Every outcome goes through showPayResult, and only
     * success also clears chat messages, refreshes home data and reports the charge.
     */
    private PayCallback payCallback = new PayCallback() {

        @Override
        public void onSuccess(PayResult payResult) {
            // A null message marks success, so the pay screen is finished once the status screen
            // opens.
            showPayResult(null);
            ArchiveManager.getInstance().getChatMessageStore().clear();
            HomeDataManager.getInstance().refreshHomeData();

            // Tracking runs last and inside a try. A fee that Double.valueOf cannot parse, or a
            // null pay type reaching the string switch, is therefore reported to CrashReport
            // without undoing the steps above.
            try {
                // счет (события)
                UMGameAgent.pay(Double.valueOf(order.getTotalFee()), order.getStoryNo() + " " + order.getProductId(), 1, Double.valueOf(order.getTotalFee()), getPayChannelCode(payResult.payType));
                // The amount is sent both in hundredths and as a whole number: a fee of 12.5 gives
                // Math.round(1250.0) = 1250 and intValue 12.
                TyrantdbGameTracker.onChargeOnlySuccess(order.getOrderNumber(), order.getStoryNo() + " " + order.getProductId(),
                        Math.round(Double.valueOf(order.getTotalFee()) * 100),
                        "CNY", Double.valueOf(order.getTotalFee()).intValue(), getPayChannelName(payResult.payType));
            }
            catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }

        @Override
        public void onFailure(PayResult payResult) {
            // Failure and cancel pass a message, so the status screen shows it and this pay screen
            // stays open.
            showPayResult(ResHelper.getString(R.string.pay_fail));
        }

        @Override
        public void onCancel(PayResult payResult) {
            showPayResult(ResHelper.getString(R.string.pay_cancel));
        }

        @Override
        public void onPayMessage(String s) {
            // Ignores the text it receives and shows one fixed failure toast through
            // showFailureIfAttached.
            ToastUtils.showFailureIfAttached(ResHelper.getString(R.string.not_install_wechat), PayViewModel.this);
        }
    };

    /**
     * Only stores the story and product; the order is created from them when the view attaches.
     */
    public PayViewModel(String storyNo, String productId) {
        this.storyNo = storyNo;
        this.productId = productId;
    }

    @Override
    public void onInitHeader(ViewGroup errorView) {
        // Header whose back action finishes the hosting activity.
        ViewModelHelper.bind(errorView, this, new HeaderViewModel.HeaderBuilder()
                .setTitle(ResHelper.getString(R.string.feed))
                .setBackAction(new Action0() {
                    @Override
                    public void call() {
                        getView().getActivity().finish();
                    }
                }).build());
    }

    @Override
    public void onInitFooter(ViewGroup errorView) {
        // Footer button that starts payment with the currently selected method.
        ViewModelHelper.bind(errorView, this, new ButtonViewModel(getStrings(R.string.immediate_payment), new Action0() {
            @Override
            public void call() {
                pay();
            }
        }));
    }

    @Override
    public void onViewAttached(View view) {
        // Sets the list background, then starts the order request that fills the list.
        getRecyclerView().setBackgroundResource(R.color.a16102e);
        loadOrder();
    }

    private void showContent() {
        // Runs only after the order arrives. All rows are added in one go, so load-more is
        // switched off.
        buildItemList();
        updateEmptyView();
        getAdapter().disableLoadMore();
    }

    private void buildItemList() {
        List<BaseViewModel> viewModelList = new ArrayList<>();
        // Row order: product detail, spacer, method title, spacer, one row per method, spacer,
        // total price. Spacer sizes are dimension resources.
        viewModelList.add(new ProductInfoViewModel(order.getDetail()));
        viewModelList.add(new DivideViewModel().setSize(R.dimen.dp_30));
        viewModelList.add(buildPayTitle());
        viewModelList.add(new DivideViewModel().setSize(R.dimen.dp_5));
        viewModelList.addAll(buildPayMethodItems());
        viewModelList.add(new DivideViewModel().setSize(R.dimen.dp_15));
        viewModelList.add(buildTotalPriceItem());
        getAdapter().addAll(viewModelList);
        getAdapter().notifyDataSetChanged();
    }

    private List<BaseViewModel> buildPayMethodItems() {
        List<BaseViewModel> methodViewModelList = new ArrayList<>();

        // One row per PayMethod constant, in declaration order, each given the shared
        // selectedMethod field and callback.
        for (PayMethod payMethod : PayMethod.values()) {
            methodViewModelList.add(new PayMethodViewModel(selectedMethod, payMethod, onPayMethodSelected));
        }
        selectedMethod.set(PayMethod.values()[0]); // чтобы был выбран первый пункт (вообще, нужно нажимать)
        return methodViewModelList;
    }

    private BaseViewModel buildPayTitle() {
        return new io.galvafen.viewmodel.widget.TextItemViewModel.Builder()
                .setText(ResHelper.getString(R.string.pay_method))
                .setTextColorRes(R.color.white)
                .setTextSizeRes(R.dimen.font_14)
                .setMarginLeftRes(R.dimen.dp_15)
                .build();
    }

    private BaseViewModel buildTotalPriceItem() {
        // Shows the total_price string formatted with the order's total fee.
        return new io.galvafen.viewmodel.widget.TextItemViewModel.Builder()
                .setWidth(-1)
                .setGravity(5)
                .setText(ResHelper.getString(R.string.total_price, order.getTotalFee()))
                .setTextColorRes(R.color.white)
                .setMarginRightRes(R.dimen.dp_15)
                .setTextSizeRes(R.dimen.font_16)
                .build();
    }

    @SuppressLint("CheckResult")
    private void loadOrder() {
        // Creates the order on the IO scheduler and handles the result on the main thread.
        OrderRepository.getInstance()
                .createOrder(String.valueOf(storyNo), productId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(RxConsumers.showLoading(getContext(), getStrings(R.string.loading)))
                .retry(3)
                .doOnError(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        onLoadError((Throwable) throwable);
                    }

                    // The loading dialog is shown on every subscription, and retry(3) resubscribes
                    // through it, so a failing request is tried four times before this handler
                    // runs. The throwable then still reaches printThrowable.
                    private void onLoadError(Throwable throwable) throws Exception {
                        LoadingUtil.hideLoading(PayViewModel.this);
                        handleError(throwable);
                    }
                })
                .doOnComplete(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // On completion the loading dialog is hidden only while the view model is
                        // still attached.
                        if (isAttach()) {
                            LoadingUtil.hideLoading(PayViewModel.this);
                        }
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object orderEntity) throws Exception {
                        onOrderLoaded((OrderEntity) orderEntity);
                    }

                    private void onOrderLoaded(OrderEntity orderEntity) throws Exception {
                        // The order must be stored before showContent, which reads it.
                        order = orderEntity;
                        showContent();
                    }
                }, RxActions.printThrowable());
    }

    @SuppressLint("checkResult")
    private void pay() {
        // With no method selected no request is made; normally the first method is preselected
        // when the rows are built.
        if (selectedMethod.get() == null) {
            return;
        }
        String param = selectedMethod.get().getParam();
        // The later subscribeOn(mainThread) makes the subscription, and with it the loading dialog
        // in doOnSubscribe, happen on the main thread. The earlier subscribeOn(io) still moves the
        // payOrder request itself to IO.
        OrderRepository.getInstance()
                .payOrder(order.getOrderNumber(), param)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(RxConsumers.showLoading(getContext(), ResHelper.getString(R.string.pay_loading)))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // doOnTerminate hides the loading dialog on both success and error.
                        if (isAttach()) {
                            LoadingUtil.hideLoading(PayViewModel.this);
                        }
                    }
                })
                .compose(RxVMLifecycle.bindViewModel(this))
                .doOnError(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        onPayError((Throwable) throwable);
                    }

                    // Shows a network dialog or toast, as chosen in handleError.
                    private void onPayError(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object payInfoEntity) throws Exception {
                        onPayInfoLoaded((PayInfoEntity) payInfoEntity);
                    }

                    private void onPayInfoLoaded(PayInfoEntity payInfoEntity) {
                        // Hands the server's pay result and the selected method, cast to
                        // MenuMarkerB, to LoginPayManager together with payCallback, which
                        // receives the outcome.
                        LoginPayManager.getInstance().pay(getView().getActivity(), (MenuMarkerB) selectedMethod.get(), payInfoEntity.getResult(), payCallback);
                    }
                }, RxActions.printThrowable(PayViewModel.class.getName() + "_pay"));

    }

    private void showPayResult(String message) {
        // With no current activity, nothing is shown and the pay screen is not finished.
        if (null == AppManager.currentActivity()) {
            return;
        }
        PayStatusActivity.start(AppManager.currentActivity(), order, message);
        // Only an empty message, which is the success path, also closes this screen.
        if (Strings.isEmpty(message)) {
            getView().getActivity().finish();
        }
    }

    private void handleError(Throwable throwable) {
        throwable.printStackTrace();
        // An unknown host gets a dialog whose confirm action finishes the activity; any other
        // error only shows a network error toast.
        if (throwable instanceof UnknownHostException) { // сетевое
            NoticeDialog.showCustomNotice(getContext(),
                    getStrings(R.string.network_error),
                    getStrings(R.string.confirm),
                    getStrings(R.string.network_error_hint),
                    new Action0() {
                        @Override
                        public void call() {
                            ((Activity) getContext()).finish();
                        }
                    }).show();
        } else {
            ToastUtils.showFailureIfAttached(getStrings(R.string.network_error), this);
        }
    }

    private int getPayChannelCode(String payType) {
        // Maps the pay type string to a numeric channel code: "wxpay" gives 22, "bilibili" gives
        // 23, and any other value falls through to 21.
        switch (payType) {
            case "wxpay": { // wechat
                return 22;
            }
            case "bilibili": { // bilibili
                return 23;
            }
        }
        // alipay
        return 21;
    }

    private String getPayChannelName(String payType) {
        // Same matching as getPayChannelCode but returns display names; any unmatched type gets
        // the alipay string.
        switch (payType) {
            case "wxpay": {
                return getStrings(R.string.wechat);
            }
            case "bilibili": {
                return getStrings(R.string.bilibili);
            }
        }
        return getStrings(R.string.alipay);
    }
}
