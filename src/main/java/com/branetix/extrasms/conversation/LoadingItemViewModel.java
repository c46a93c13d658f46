/*
 * List item view model for a loading row, whose label text sits in an observable field that the
 * bound layout reads; attaching does nothing.
 */
package com.branetix.extrasms.conversation;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ImageTitleBaseBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class LoadingItemViewModel extends BaseViewModel<ViewInterface<ImageTitleBaseBinding>> {

    public ObservableField<String> text = new ObservableField<>();

    /**
     * Writing to the ObservableField notifies the bound view, so the row text changes without
     * rebinding.
     */
    public void setText(String text) {this.text.set(text);}

    @Override
    public int getItemLayoutId() {
        return R.layout.item_resource_loading;
    }

    @Override
    public void onViewAttached(View view) {}
}
