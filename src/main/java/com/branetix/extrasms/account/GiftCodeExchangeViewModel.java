/*
 * Backs a screen where the user types or pastes a gift code and redeems it. On attach it binds a
 * header whose right-hand action submits the code, then pre-fills the code field from the
 * clipboard. Submitting calls UserRepository.redeemCode on an IO thread and handles the reply on
 * the main thread. The result is shown in an ExchangeStatusToast, and a failed reply raises
 * hasError. Host-lookup and timeout failures show a snackbar instead.
 */
package com.branetix.extrasms.account;

import android.annotation.SuppressLint;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.databinding.TextInputBaseBinding;
import com.branetix.extrasms.entity.response.RedeemEntity;
import com.branetix.extrasms.http.HttpResponse;
import com.branetix.extrasms.utils.ClipboardUtils;
import com.branetix.extrasms.view.activity.user.RedeemRuleActivity;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;

import io.galvafen.library.AppManager;
import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.common.UIHelper;
import io.galvafen.utils.util.Strings;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class GiftCodeExchangeViewModel extends BaseViewModel<ActivityInterface<TextInputBaseBinding>> {
    public ObservableField<String> code = new ObservableField<>("");
    /**
     * Only ever set to true in this class; no shown path clears it.
     */
    public ObservableBoolean hasError = new ObservableBoolean(false);
    private ExchangeStatusToast statusToast;
    @Override
    public int getItemLayoutId() {
        return R.layout.activity_gift_code;
    }

    @Override
    public void onViewAttached(View view) {
        this.showExchangeDialog();
        this.loadClipboardCode();
    }

    private void showExchangeDialog() {
        HeaderViewModel viewModel = new HeaderViewModel.HeaderBuilder()
                .setTitle(ResHelper.getString(R.string.exchange_gift_code))
                .finishActivityOnBack(getView().getActivity())
                .setRightText(ResHelper.getString(R.string.exchange))
                .setRightAction(new Action0() {
                    @Override
                    public void call() {
                        // An empty field sends no request.
                        if(Strings.isNotEmpty(code.get())){
                            exchangeCode(code.get());
                        }
                    }
                })
                .build();
        ViewModelHelper.bind(getView().getBinding().headerLayout, this, viewModel);
    }

    private void loadClipboardCode() {
        // Replaces whatever is in the field with the clipboard text each time the view attaches.
        this.code.set(ClipboardUtils.getClipboardText(this.getContext()));
    }

    @SuppressLint("CheckResult")
    private void exchangeCode(String code) {
        UserRepository.getInstance().redeemCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<RedeemEntity>>() {
                    @Override
                    public void accept(HttpResponse<RedeemEntity> response) throws Exception {
                        // Success means the reply's status equals "success"; any other status is
                        // handled as a failure.
                        boolean isSuccess = Strings.isEquals(response.getStatus(), "success");
                        if(isSuccess) {
                            // On success the toast text is built from the redeemed item's title.
                            // On failure the message passed here is never displayed, because
                            // showStatus(false, ...) shows response.getMessage() through its own
                            // parameter.
                            statusToast = new ExchangeStatusToast(getContext(), response.getData().getTitle());
                        } else {
                            statusToast = new ExchangeStatusToast(getContext(), response.getMessage());
                        }
                        // A new toast object is created for every reply and stored in statusToast,
                        // replacing the earlier one.
                        statusToast.showStatus(isSuccess, response.getMessage());
                        if(!isSuccess){
                            hasError.set(true);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // Only these two network exceptions produce visible feedback: a snackbar
                        // with a fixed network-error text on the content view of AppManager's
                        // current activity.
                        if (error instanceof UnknownHostException || error instanceof SocketTimeoutException) {
                            UIHelper.snackBar(AppManager.currentActivity().
                                    findViewById(android.R.id.content), "网络错误");
                        }
                    }
                });
    }

    public void onRuleClick(View view) {
        // Opens the redemption rules screen.
        RedeemRuleActivity.start(getContext());
    }
}
