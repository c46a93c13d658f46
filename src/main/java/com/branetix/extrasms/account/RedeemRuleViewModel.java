/*
 * Screen for the gift-code rules. On attach it binds a header with the rule title into the
 * container binding's header slot, and the header's back action finishes the host activity. The
 * rule content itself comes from the activity_redeem_rule layout.
 */
package com.branetix.extrasms.account;

import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ContainerBinding;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.ResHelper;

public class RedeemRuleViewModel extends BaseViewModel<ActivityInterface<ContainerBinding>> {
	@Override
	public void onViewAttached(View view) {
		HeaderViewModel headerViewModel = new HeaderViewModel.HeaderBuilder()
				.setTitle(ResHelper.getString(R.string.gift_code_rule_title))
				.finishActivityOnBack(getView().getActivity())
				.build();
		// Binds into the layout's header view, so that view must exist in the container binding.
		ViewModelHelper.bind(getView().getBinding().header, this, headerViewModel);
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.activity_redeem_rule;
	}
}
