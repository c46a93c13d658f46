/*
 * Presents one payment option in a list of options that all share one selected field. The
 * constructor fills the icon and title from the PayMethod. A tap reports the method through
 * onSelect only when it differs from the shared selection.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ItemAvatarBinding;
import com.branetix.library.enums.PayMethod;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;

public class PayMethodViewModel extends BaseViewModel<ViewInterface<ItemAvatarBinding>> {
    /**
     * The same instance can be passed to every option; this item only reads it.
     */
    public ObservableField<PayMethod> selected;
    public PayMethod method;
    public ObservableInt iconRes = new ObservableInt();
    public ObservableField<String> title = new ObservableField<>();
    public Action1<PayMethod> onSelect;

    public PayMethodViewModel(ObservableField<PayMethod> selected, PayMethod method, Action1<PayMethod> onSelect) {
        this.onSelect = onSelect;
        this.selected = selected;
        this.method = method;
        iconRes.set(method.getIconRes());
        title.set(ResHelper.getString(method.getTitleRes()));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_pay_method;
    }

    @Override
    public void onViewAttached(View view) {
    }

    public void onItemClick(View view) {
        // Compared with != by reference. Tapping the option that is already selected does nothing,
        // and updating selected is left to the onSelect callback.
        if (selected.get() != method) {
            onSelect.call(method);
        }
    }
}
