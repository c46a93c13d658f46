/*
 * Base for a profile layout bound to a SubscriptionIntroductionViewModel. It exposes the root
 * ConstraintLayout, a CircleImageView avatar, a logo and eight TextViews (title, subtitle,
 * nickname, status, count, date, location and description) as public final fields. It also holds
 * two nested bindings: a ViewHeaderBinding and an IncludeRecyclerBinding from the shared library.
 * The constructor only stores what it is given and links the nested bindings to this one.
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

import de.hdodenhof.circleimageview.CircleImageView;

import io.galvafen.library.databinding.IncludeRecyclerBinding;

@SuppressWarnings("all")
public abstract class ProfileBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewHeaderBinding header;

    @NonNull
    public final IncludeRecyclerBinding recyclerInclude;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView count;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView location;

    @NonNull
    public final TextView description;

    @Bindable
    protected com.branetix.extrasms.detail.SubscriptionIntroductionViewModel viewModel;

    protected ProfileBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
                             TextView title, ConstraintLayout root, ViewHeaderBinding header, IncludeRecyclerBinding recyclerInclude,
                             CircleImageView avatar, ImageView logo, TextView subtitle, TextView nickname, TextView status, TextView count,
                             TextView date, TextView location, TextView description) {
        super(bindingComponent, root_, localFieldCount);
        this.title = title;
        this.root = root;
        this.header = header;
        // setContainedBinding ties the included header to this binding; it reads the field, so it
        // must come after the assignment.
        setContainedBinding(this.header);
        this.recyclerInclude = recyclerInclude;
        // The recycler include is linked the same way; only the two nested bindings are
        // registered, not the plain views.
        setContainedBinding(this.recyclerInclude);
        this.avatar = avatar;
        this.logo = logo;
        this.subtitle = subtitle;
        this.nickname = nickname;
        this.status = status;
        this.count = count;
        this.date = date;
        this.location = location;
        this.description = description;
    }
}
