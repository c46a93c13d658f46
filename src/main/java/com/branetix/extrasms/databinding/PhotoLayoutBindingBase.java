/*
 * Holds the views and the model variable shared by the photo preview bindings; a subclass maps the
 * layout, passes the views to the constructor and fills them from the model when it rebinds. The
 * view fields are final and set once in the constructor, so each refers to a view of a single
 * inflated layout.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.branetix.extrasms.preview.PhotoPreviewViewModel;

public abstract class PhotoLayoutBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView photoIcon;
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final SurfaceView surfaceView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ConstraintLayout bottomBar;
    @NonNull
    public final TextView hintText;
    // variables
    @Bindable
    protected PhotoPreviewViewModel model;

    /**
     * localFieldId is handed to ViewDataBinding as the number of observable slots the subclass
     * registers, e.g. 2 in PhotoPreviewBinding2 for the model and its showImage flag.
     */
    protected PhotoLayoutBindingBase(
        DataBindingComponent bindingComponent, View rootView, int localFieldId,
        LinearLayout container, ImageView photoIcon, PhotoView photoView, SurfaceView surfaceView,
        TextView titleText,
        TextView subtitleText,
        ConstraintLayout bottomBar,
        TextView hintText) {
        super(bindingComponent, rootView, localFieldId);
        this.container = container;
        this.photoIcon = photoIcon;
        this.photoView = photoView;
        this.surfaceView = surfaceView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bottomBar = bottomBar;
        this.hintText = hintText;
    }
}
