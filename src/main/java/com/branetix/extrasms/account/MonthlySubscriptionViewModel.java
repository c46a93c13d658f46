/*
 * Backs the monthly-subscription card in the user-info list. Each label is filled from string
 * resources when the instance is built, and clicks on the avatar, the user name or the subscribe
 * button open the matching screen. Price, extra text and avatar start empty until a caller sets
 * them.
 */
package com.branetix.extrasms.account;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.SubscriptionPlanBaseBinding;
import com.branetix.extrasms.view.activity.story.SubscriptionIntroductionActivity;
import com.branetix.extrasms.view.activity.user.PersonalInfoActivity;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class MonthlySubscriptionViewModel extends BaseViewModel<ViewInterface<SubscriptionPlanBaseBinding>> {
	/**
	 * Resolved once, when the instance is built, through the application singleton, so that
	 * singleton must exist before this view model is created. Later language or resource changes
	 * are not picked up.
	 */
	public ObservableField<String> title = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription));
	public ObservableField<String> priceTag = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription_price_tag));
	/**
	 * Empty rather than null, so a bound text view shows nothing until a price is set.
	 */
	public ObservableField<String> price = new ObservableField<>("");
	public ObservableField<String> suffix = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription_suffix));
	public ObservableField<String> subscribeText = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription_subscribe));
	public ObservableField<String> extra = new ObservableField<>("");
	/**
	 * Defaults to the same resource as title until a caller overwrites it.
	 */
	public ObservableField<String> name = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription));
	public ObservableField<String> avatarUrl = new ObservableField<>("");
	public ObservableBoolean subscribed = new ObservableBoolean(false);
	/**
	 * The card starts shown; subscribed starts false.
	 */
	public ObservableBoolean visible = new ObservableBoolean(true);

	@Override
	public void onViewAttached(View view) {
	}

	/**
	 * Routes by view id, so one handler serves every clickable view in the layout. Ids not listed
	 * fall through the switch and do nothing.
	 */
	public void handleClick(View view) {
		switch (view.getId()) {
			// No break here: the avatar and the name label both open the personal-info screen.
			case R.id.iv_avatar:
			case R.id.tv_user_name:
				PersonalInfoActivity.start(getContext());
				break;
			case R.id.tv_subscribe_now:
				SubscriptionIntroductionActivity.start(getContext());
				break;
		}
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.item_user_info_monthly_subscription;
	}

}
