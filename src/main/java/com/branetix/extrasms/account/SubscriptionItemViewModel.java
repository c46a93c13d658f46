/*
 * Holds the display fields for one subscription package tile and reports the tile's package when
 * it is tapped. The observable fields are read by the item layout. A tap passes packageInfo to the
 * onSelect callback, so both must be assigned before the tile is clicked.
 */
package com.branetix.extrasms.account;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.PackageItemBaseBinding;
import com.branetix.extrasms.entity.response.StoryDetailPackageInfoEntity;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class SubscriptionItemViewModel extends BaseViewModel<ViewInterface<PackageItemBaseBinding>> {
    /**
     * None of these fields is initialized here; each stays null until it is assigned from outside
     * this class.
     */
    public ObservableField<String> title;
    public ObservableField<String> subtitle;
    public ObservableField<String> description;
    public ObservableField<String> price;
    public ObservableField<String> originalPrice;
    public ObservableField<String> tag;
    public ObservableBoolean isSelected;
    public Action1<StoryDetailPackageInfoEntity> onSelect;
    private StoryDetailPackageInfoEntity packageInfo;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_product_subscription_big;
    }

    @Override
    public void onViewAttached(View view) {
    }

    public void onClick(View view) {
        this.onSelect.call(this.packageInfo);
    }
}
