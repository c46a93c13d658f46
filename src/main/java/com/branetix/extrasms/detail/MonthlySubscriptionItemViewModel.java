/*
 * Card for the monthly subscription product in the story detail list. Title, price tag, suffix and
 * button label come from string resources when the object is built. On attach, the price is read
 * from the stored entity, and the button switches to the renew label when the current user's
 * membership is available. A click passes that same entity to the callback set through
 * setSubscribeAction.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ProductSubscriptionSmallBinding;
import com.branetix.extrasms.entity.MonthlySubscriptionInfoEntity;
import com.branetix.extrasms.model.manager.UserManager;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class MonthlySubscriptionItemViewModel extends BaseViewModel<ViewInterface<ProductSubscriptionSmallBinding>> {
    public ObservableField<String> title = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription));
    public ObservableField<String> priceTag = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription_price_tag));
    public ObservableField<String> price = new ObservableField<>("");
    public ObservableField<String> suffix = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription_suffix));
    public ObservableField<String> buttonText = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription_subscribe));
    /**
     * Stays null until setSubscribeAction is called. onSubscribeClick calls it without a check, so
     * it must be set before the card can be clicked.
     */
    public Action1<MonthlySubscriptionInfoEntity> subscribeAction;
    private MonthlySubscriptionInfoEntity subscriptionInfo;

    public MonthlySubscriptionItemViewModel(MonthlySubscriptionInfoEntity subscriptionInfo) {
        this.subscriptionInfo = subscriptionInfo;
    }

    @Override
    public void onViewAttached(View view) {
        // Expects the user holder to contain a user. The button keeps the subscribe label unless
        // the membership is available.
        if (UserManager.getInstance().getUser().get().isMembershipAvailable()) {
            buttonText.set(getStrings(R.string.monthly_subscription_renew));
        }

        price.set(subscriptionInfo.getMonthlySubscriptionProductPrice());
    }

    /**
     * Returns this so the card can be built and wired in one expression, as StoryDetailViewModel
     * does.
     */
    public MonthlySubscriptionItemViewModel setSubscribeAction(Action1<MonthlySubscriptionInfoEntity> subscribeAction) {
        this.subscribeAction = subscribeAction;
        return this;
    }

    public void onSubscribeClick(View view) {
        subscribeAction.call(subscriptionInfo);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_product_subscription_small;
    }
}
