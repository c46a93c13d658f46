/*
 * Shows a package's head image, name, introduction and ornament in a list item. The text values
 * are copied once from the entity at construction, and the image is loaded only when the view
 * attaches.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.AbstractImageTextBinding;
import com.branetix.extrasms.entity.response.StoryDetailPackageInfoEntity;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.util.Strings;

public class ProductInfoViewModel extends BaseViewModel<ViewInterface<AbstractImageTextBinding>> {
    public ObservableField<String> head = new ObservableField<>("");
    public ObservableField<String> ornament = new ObservableField<>("");
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> introduction = new ObservableField<>("");

    public ProductInfoViewModel(StoryDetailPackageInfoEntity packageInfo) {
        head.set(packageInfo.getHead());
        name.set(packageInfo.getName());
        introduction.set(packageInfo.getIntroduction());
        ornament.set(packageInfo.getOrnament());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_product_info;
    }

    @Override
    public void onViewAttached(View view) {
        // An empty head URL falls back to a bundled drawable, so a package without a head image
        // still shows a picture. Otherwise the URL is loaded into the bound image view.
        if (Strings.isEmpty(head.get())) {
            PhotoLoader.displayImage(getContext(), getView().getBinding().imageView, R.drawable.ic_monthly_subscription, null);
        } else {
            PhotoLoader.displayImage(getContext(), getView().getBinding().imageView, head.get(), null);
        }
    }
}
