/*
 * Holds typed references to the views of an avatar list layout and a bindable list view model, and
 * leaves the binding work to subclasses. The constructor stores every view it receives and
 * registers the included recycler layout's binding as a child of this one.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetix.extrasms.viewmodel.list.AvatarListViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import io.galvafen.library.databinding.IncludeRecyclerBinding;

public abstract class AvatarListBinding extends ViewDataBinding {
    @Bindable
    protected AvatarListViewModel viewModel;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final IncludeRecyclerBinding includeRecycler;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final ImageView secondImageView;
    @NonNull
    public final ImageView thirdImageView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;

    protected AvatarListBinding(DataBindingComponent component, View view, int localFieldCount,
            ConstraintLayout rootLayout, FrameLayout frameLayout, LinearLayout linearLayout,
            IncludeRecyclerBinding includeRecycler, ImageView imageView, CircleImageView avatarView,
            ImageView secondImageView, ImageView thirdImageView, TextView firstTextView,
            TextView secondTextView) {
        // localFieldCount tells the base class how many observable slots subclasses may register
        // with updateRegistration.
        super(component, view, localFieldCount);
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
        this.includeRecycler = includeRecycler;
        // Links the included binding to this one so its rebind requests are routed through this
        // binding; it can only run after the field above is assigned.
        setContainedBinding(this.includeRecycler);
        this.imageView = imageView;
        this.avatarView = avatarView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }
}
