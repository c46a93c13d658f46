/*
 * Base for bindings that show a status item: keeps the image view and the title, subtitle and
 * detail text views that a subclass extracts from its layout, plus the bindable status item that
 * subclass binds. This class stores the references and does no binding itself.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.detail.StatusItemViewModel;

public abstract class ProfileBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView detail;

    @Bindable
    protected StatusItemViewModel item;

    protected ProfileBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView image
        , TextView title
        , TextView subtitle
        , TextView detail
        ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
    }
}
