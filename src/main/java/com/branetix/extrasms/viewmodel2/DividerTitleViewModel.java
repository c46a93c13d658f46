/*
 * Holds one observable title, set by the constructor, for a titled divider row inflated from
 * item_divider_title; the layout reads the title through data binding, and attaching a view does
 * nothing.
 */
package com.branetix.extrasms.viewmodel2;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.TitleDotsBaseBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class DividerTitleViewModel extends BaseViewModel<ViewInterface<TitleDotsBaseBinding>> {
    public ObservableField<String> title = new ObservableField<>();

    public DividerTitleViewModel(String title) {
        this.title.set(title);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_divider_title;
    }

    @Override
    public void onViewAttached(View view) {

    }
}
