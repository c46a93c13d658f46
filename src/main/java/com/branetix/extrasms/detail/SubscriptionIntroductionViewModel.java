/*
 * Backs the monthly subscription introduction screen: a header with a back action, the user's
 * avatar and nickname, price, membership period and a five-item benefit list. Every onResume
 * refreshes the user profile and fetches the introduction from OrderRepository. The subscription
 * is kept in detailDisposable and disposed in onPause and before each new fetch, so a new request
 * replaces any earlier one. A result is stored in introduction, and bindDetail copies it into the
 * observable fields. An unknown-host error shows a dialog that finishes the activity, other errors
 * show a toast, and onSubscribeClick does nothing until an introduction has arrived.
 */
package com.branetix.extrasms.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.repository.OrderRepository;
import com.branetix.extrasms.databinding.ProfileBinding;
import com.branetix.extrasms.entity.response.SubscriptionIntroductionDetailEntity;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.utils.FeedLauncher;
import com.branetix.extrasms.utils.ToastUtils;
import com.branetix.extrasms.view.dialog.NoticeDialog;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.bus.RxBus;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.RecyclerViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.ResHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class SubscriptionIntroductionViewModel extends BaseViewModel<ActivityInterface<ProfileBinding>> {
    public ObservableField<String> avatarUrl = new ObservableField<>("");
    public ObservableField<String> nickname = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription));
    /**
     * Starts as null rather than an empty string.
     */
    public ObservableField<String> statusText = new ObservableField<>();

    public ObservableField<String> title = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription));
    public ObservableField<String> priceTag = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription_price_tag));
    public ObservableField<String> price = new ObservableField<>("");
    public ObservableBoolean isMember = new ObservableBoolean(false);
    public ObservableField<String> suffix = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription_suffix));
    public ObservableField<String> renewText = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription_subscribe));
    /**
     * Starts with the same subscribe label as renewText; only a valid membership replaces it.
     */
    public ObservableField<String> periodText = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription_subscribe));
    private SubscriptionIntroductionDetailEntity introduction;
    private RecyclerViewModel<BaseViewModel, ViewDataBinding> benefitList;
    private Disposable detailDisposable;

    @Override
    public void onViewAttached(View view) {
        // The header is built once on attach, while the data reloads on every resume.
        bindHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume lets the screen show membership changes made while another
        // activity was in front.
        loadDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing here drops any result that arrives while the screen is paused.
        RxBus.dispose(detailDisposable);
    }

    private void bindHeader() {
        HeaderViewModel headerViewModel = new HeaderViewModel.HeaderBuilder()
                .setBackAction(new Action0() {
                    @Override
                    public void call() {
                        getView().getActivity().finish();
                    }
                })
                .setTitle(ResHelper.getString(R.string.monthly_subscription_benefit_intro))
                .build();
        ViewModelHelper.bind(getView().getBinding().header, this, headerViewModel);
    }

    private void bindDetail() {
        // Builds a fresh benefit list and binds it on every successful load.
        bindBenefitList();

        nickname.set(introduction.getNickname());
        avatarUrl.set(introduction.getAvatarUrl());

        // isMember and price follow the latest response on every load.
        isMember.set(introduction.isIsMemberValid());
        price.set(introduction.getPrice());

        // For an invalid membership, periodText and renewText keep their current values, which are
        // the subscribe label on the first load.
        if (introduction.isIsMemberValid()) {
            // The resource string is a format template that receives the membership end value.
            periodText.set(String.format(getStrings(R.string.monthly_subscription_period), introduction.getMemberValidEnd()));
            renewText.set(getStrings(R.string.monthly_subscription_renew));
        }
    }

    private void bindBenefitList() {
        benefitList = RecyclerViewModel.linerLayout(getContext(), LinearLayoutManager.VERTICAL);
        // Binds the new RecyclerViewModel into the included recycler layout, replacing whatever an
        // earlier load bound there.
        ViewModelHelper.bind(getView().getBinding().recyclerInclude, benefitList);
        benefitList.getRecyclerView().setPadding(0, ResHelper.getDimensionPixelOffsets(R.dimen.dp_10), 0, 0);

        List<BaseViewModel> items = new ArrayList<>();
        // Indices 0 to 4 pick dot drawables 1, 2, 3, 4 and then 0.
        items.add(new SubscriptionFeatureViewModel(getStrings(R.string.monthly_subscription_benefit_1), 0));
        items.add(new SubscriptionFeatureViewModel(getStrings(R.string.monthly_subscription_benefit_2), 1));
        items.add(new SubscriptionFeatureViewModel(getStrings(R.string.monthly_subscription_benefit_3), 2));
        items.add(new SubscriptionFeatureViewModel(getStrings(R.string.monthly_subscription_benefit_4), 3));
        items.add(new SubscriptionFeatureViewModel(getStrings(R.string.monthly_subscription_benefit_5), 4));
        // Clearing first means repeated calls never stack duplicate benefit rows in this adapter.
        benefitList.getAdapter().clear();
        benefitList.getAdapter().addAll(items);
        benefitList.getAdapter().notifyDataSetChanged();
    }

    @SuppressLint("CheckResult")
    private void loadDetail() {
        // The profile refresh is started alongside the fetch; nothing here waits for it.
        UserManager.getInstance().refreshProfile();
        // Disposes any fetch still running from an earlier resume before starting a new one.
        RxBus.dispose(detailDisposable);
        detailDisposable = OrderRepository.getInstance().fetchSubscriptionIntroduction()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<SubscriptionIntroductionDetailEntity>() {
                    @Override
                    public void accept(SubscriptionIntroductionDetailEntity introduction) throws Exception {
                        // Stored before bindDetail because bindDetail and onSubscribeClick read
                        // this field.
                        SubscriptionIntroductionViewModel.this.introduction = introduction;
                        bindDetail();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An unknown host means the server address could not be resolved. The
                        // dialog's confirm action finishes the hosting activity, which must be an
                        // Activity context.
                        if (throwable instanceof UnknownHostException) {
                            NoticeDialog.showCustomNotice(getContext(), getContext().getString(R.string.network_error), getContext().getString(R.string.confirm),
                                    getContext().getString(R.string.network_error_hint),
                                    new Action0() {
                                        @Override
                                        public void call() {
                                            ((Activity) getContext()).finish();
                                        }
                                    }).show();
                        } else {
                            // Any other error shows the network-error string through ToastUtils,
                            // passing this view model.
                            ToastUtils.showFailureIfAttached(getContext().getString(R.string.network_error), SubscriptionIntroductionViewModel.this);
                        }
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
    }

    public void onSubscribeClick(View view) {
        if (introduction != null) {
            // Clicks before the first successful load are ignored. After that, the id is passed as
            // a string with its type and this view model.
            FeedLauncher.openFeedOrLogin(getContext(), String.valueOf(introduction.getId()), introduction.getType(), this);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_subscription_introduction;
    }
}
