/*
 * Abstract binding base that holds the Banner root view and the BannerViewModel variable;
 * IncludeBannerBinding supplies the concrete binding logic.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.youth.banner.Banner;

import io.galvafen.viewmodel.widget.BannerViewModel;

/**
 * Base for the banner layout binding: the Banner view and the bindable BannerViewModel, which
 * configures the banner itself when it attaches.
 */
public abstract class BannerWidgetHolder extends ViewDataBinding {
    @NonNull
    public final Banner banner;
    @Bindable
    protected BannerViewModel viewModel;

    protected BannerWidgetHolder(DataBindingComponent bindingComponent, View root, int localFieldCount, Banner banner) {
        // localFieldCount is the number of observable objects the subclass tracks;
        // IncludeBannerBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
    }
}
