/*
 * One row of the subscription benefit list; it shows its text and, on attach, sets its dot to one
 * of five drawables picked from the row index.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.SubscriptionFeatureBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class SubscriptionFeatureViewModel extends BaseViewModel<ViewInterface<SubscriptionFeatureBinding>> {
    public ObservableField<String> text = new ObservableField<>("");
    /**
     * The array order sets which colour each index produces after the +1 shift below.
     */
    private int[] dotColors = new int[]{
            R.drawable.ic_dot_pink,
            R.drawable.ic_dot_light_blue,
            R.drawable.ic_dot_dark_blue,
            R.drawable.ic_dot_purple,
            R.drawable.ic_dot_red,
    };
    private int dotIndex;

    public SubscriptionFeatureViewModel(String text, int index) {
        this.text.set(text);
        // cycle through the five dot colours, starting from the second one
        this.dotIndex = (index + 1) % 5;
    }

    @Override
    public void onViewAttached(View view) {
        // Index 0 gives dotIndex 1 (light blue), and index 4 wraps to 0 (pink). A negative index
        // gives a negative remainder, so callers pass index >= 0.
        getView().getBinding().ivDot.setImageResource(dotColors[dotIndex]);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_subscription_feature;
    }
}
