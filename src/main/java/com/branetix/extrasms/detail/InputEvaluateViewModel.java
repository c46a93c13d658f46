package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.InputEvaluateBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

/**
 * Keeps the caller's field itself, so the caller and the bound layout share one value.
 */
public class InputEvaluateViewModel extends BaseViewModel<ViewInterface<InputEvaluateBinding>> {

    public ObservableField<String> text;

    public InputEvaluateViewModel(ObservableField<String> text) {
        this.text = text;
    }

    @Override
    public int getItemLayoutId() {

        return R.layout.item_input_evaluate;
    }

    @Override
    public void onViewAttached(View v) {

    }
}
