/*
 * Base for a photo preview layout bound to a PhotoPreviewViewModel. It exposes a container, an
 * avatar ImageView, a PhotoView for the image and a bottom bar as public final fields. The
 * constructor stores the views it receives and passes the binding component, root and local field
 * count up; finding the views and binding the model are left to subclasses.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.branetix.extrasms.detail.PhotoPreviewViewModel;

@SuppressWarnings("all")
public abstract class PhotoPreviewBinding extends ViewDataBinding {
    @Bindable
    protected PhotoPreviewViewModel viewModel;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final PhotoView photo;

    @NonNull
    public final LinearLayout bottomBar;

    protected PhotoPreviewBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
                                  LinearLayout container, ImageView avatar, PhotoView photo, LinearLayout bottomBar) {
        super(bindingComponent, root_, localFieldCount);
        this.container = container;
        this.avatar = avatar;
        this.photo = photo;
        this.bottomBar = bottomBar;
    }
}
