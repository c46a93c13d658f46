/*
 * Keeps seven views of a link row, a ConstraintLayout, two ImageViews and four TextViews, together
 * with a bindable LinkItemViewModel item. The abstract base does no binding itself. A subclass
 * passes the views in through the constructor in the declared order and reads the item in its own
 * binding pass.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.detail.LinkItemViewModel;

/**
 * Base for an activity row that shares a link: avatar, texts, and a clickable container with the
 * banner image and its caption, tied to a LinkItemViewModel item.
 */
public abstract class LinkItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView visibleView;
    @NonNull
    public final TextView caption;

    /**
     * Starts null. It is bindable so that a change to the item can be reported through the data
     * binding property mechanism.
     */
    @Bindable
    protected LinkItemViewModel item;

    protected LinkItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ConstraintLayout container
        , ImageView avatar
        , ImageView bannerImage
        , TextView subtitle
        , TextView title
        , TextView visibleView
        , TextView caption
        ) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its listener slots from
        // it.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.avatar = avatar;
        this.bannerImage = bannerImage;
        this.subtitle = subtitle;
        this.title = title;
        this.visibleView = visibleView;
        this.caption = caption;
    }
}
