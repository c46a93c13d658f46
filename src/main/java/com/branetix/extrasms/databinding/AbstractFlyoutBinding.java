/*
 * Holds the views and item shared by the conversation screen's bindings. A subclass maps the
 * layout and passes each view into the constructor, which stores them in final fields and
 * registers the included list binding as a child. The item is only a protected field here; setting
 * it and pushing it into the views is left to the subclass.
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

import com.branetix.extrasms.conversation.ChatViewModel;

import de.hdodenhof.circleimageview.CircleImageView;
import io.galvafen.library.databinding.IncludeRecyclerBinding;

/**
 * Base for the conversation screen: the header (the popup menu's anchor) with the name, menu and
 * save views, the tip and bottom option containers, the included message list and the left label
 * views, with the ChatViewModel item.
 */
public abstract class AbstractFlyoutBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout menuAnchor;
    @NonNull
    public final FrameLayout tipLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final IncludeRecyclerBinding recyclerBinding;
    @NonNull
    public final ImageView frameView;
    @NonNull
    public final CircleImageView imageView;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final ImageView noticeView;
    @NonNull
    public final TextView optionView;
    @NonNull
    public final TextView nameView;
    @Bindable
    protected ChatViewModel mItem;

    /**
     * localFieldCount is the number of observable slots the subclass watches; ViewDataBinding
     * sizes its listener storage by it.
     */
    protected AbstractFlyoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ConstraintLayout menuAnchor
        , FrameLayout tipLayout
        , LinearLayout bottomLayout
        , IncludeRecyclerBinding recyclerBinding
        , ImageView frameView
        , CircleImageView imageView
        , ImageView avatarView
        , ImageView noticeView
        , TextView optionView
        , TextView nameView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.menuAnchor = menuAnchor;
        this.tipLayout = tipLayout;
        this.bottomLayout = bottomLayout;
        // The field must be assigned before setContainedBinding reads it; the reverse order would
        // register null.
        this.recyclerBinding = recyclerBinding;
        // The included list is driven by this binding's rebinds.
        setContainedBinding(this.recyclerBinding);
        this.frameView = frameView;
        this.imageView = imageView;
        this.avatarView = avatarView;
        this.noticeView = noticeView;
        this.optionView = optionView;
        this.nameView = nameView;
    }
}
