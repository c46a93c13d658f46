/*
 * Base for a row layout bound to a StartViewModel that exposes four views as public final fields:
 * an icon, a frame, a container and a label. The constructor just stores the views it is handed
 * and passes the binding component, root and local field count up. Subclasses decide which views
 * are mapped and how the model's fields reach them.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressWarnings("all")
public abstract class ItemBinding extends ViewDataBinding {
    @Bindable
    protected com.branetix.extrasms.start.StartViewModel viewModel;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView label;

    protected ItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
                          ImageView icon, FrameLayout frame, LinearLayout container, TextView label) {
        super(bindingComponent, root_, localFieldCount);
        this.icon = icon;
        this.frame = frame;
        this.container = container;
        this.label = label;
    }
}
