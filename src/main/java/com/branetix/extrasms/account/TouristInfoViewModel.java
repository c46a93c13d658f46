/*
 * Holds the title, checked state, text and hint shown by the tourist user-info item. Each value
 * can be replaced through chained setters, and the item_user_info_tourist layout binds to these
 * fields.
 */
package com.branetix.extrasms.account;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.UserAvatarBaseBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class TouristInfoViewModel extends BaseViewModel<ViewInterface<UserAvatarBaseBinding>> {
	/**
	 * Defaults to the monthly-subscription string, resolved once at construction through the
	 * application singleton.
	 */
	public ObservableField<String> title = new ObservableField<>(AppContext.getInstance().getString(R.string.monthly_subscription));
	public ObservableBoolean checked = new ObservableBoolean(false);
	public ObservableField<String> text = new ObservableField<>();
	public ObservableField<String> hint = new ObservableField<>("");

	@Override
	public void onViewAttached(View view) {
	}

	/**
	 * Swaps in the caller's observable itself rather than copying its value, so later updates the
	 * caller makes to that object show through this field. Each setter returns this, so calls can
	 * be chained.
	 */
	public TouristInfoViewModel setTitle(ObservableField<String> title) {
		this.title = title;
		return this;
	}

	public TouristInfoViewModel setChecked(ObservableBoolean checked) {
		this.checked = checked;
		return this;
	}

	public TouristInfoViewModel setText(ObservableField<String> text) {
		this.text = text;
		return this;
	}

	public TouristInfoViewModel setHint(ObservableField<String> hint) {
		this.hint = hint;
		return this;
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.item_user_info_tourist;
	}

}
