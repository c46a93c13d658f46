/*
 * Shows one purchasable package with its price in a list row. The constructor copies the entity's
 * display fields, and a click forwards the whole entity to a select listener that is set after
 * construction.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.AbstractItemBinding;
import com.branetix.extrasms.entity.response.StoryDetailPackageInfoEntity;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class ProductPriceViewModel extends BaseViewModel<ViewInterface<AbstractItemBinding>> {
    public ObservableField<String> head = new ObservableField<>("");
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> introduction = new ObservableField<>("");
    public ObservableField<String> price = new ObservableField<>("");
    public ObservableField<String> ornament = new ObservableField<>("");
    /**
     * Must be set through setSelectListener before the row can be clicked, because onClick calls
     * it without a check.
     */
    public Action1<StoryDetailPackageInfoEntity> selectListener;

    private StoryDetailPackageInfoEntity packageInfo;

    public ProductPriceViewModel(StoryDetailPackageInfoEntity packageInfo) {
        this.packageInfo = packageInfo;
        head.set(packageInfo.getHead());
        ornament.set(packageInfo.getOrnament());
        name.set(packageInfo.getName());
        introduction.set(packageInfo.getIntroduction());
        price.set(packageInfo.getPrice());
    }

    @Override
    public void onViewAttached(View view) {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_product_price;
    }

    public void onClick(View view) {
        selectListener.call(packageInfo);
    }

    /**
     * Returns this so the listener can be attached in the same expression that creates the row, as
     * in new ProductPriceViewModel(info).setSelectListener(action).
     */
    public ProductPriceViewModel setSelectListener(Action1<StoryDetailPackageInfoEntity> selectListener) {
        this.selectListener = selectListener;
        return this;
    }
}
