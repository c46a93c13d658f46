/*
 * Holds a title string and an optional click listener for a purchase-list heading row. The
 * listener is attached through a chainable setter and is exposed as a public field.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;

import io.galvafen.library.viewmodel.BaseViewModel;

public class PurchaseTitleViewModel extends BaseViewModel {
    public ObservableField<String> title = new ObservableField<>("");
    public View.OnClickListener clickListener;

    public PurchaseTitleViewModel(String title) {
        this.title.set(title);
    }

    @Override
    public void onViewAttached(View view) {
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_purchase_list_title;
    }

    public PurchaseTitleViewModel setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
