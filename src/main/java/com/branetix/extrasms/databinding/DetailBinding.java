/*
 * Abstract base for the detail screen's binding. It exposes the app bar, coordinator, collapsing
 * toolbar, image and title views and three included bindings as typed fields, plus an
 * NpcDetailViewModel slot. The constructor only stores what a subclass passes in. It links each
 * included binding to this one with setContainedBinding, so the child's rebind requests are routed
 * through this binding.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetix.extrasms.detail.NpcDetailViewModel;

import io.galvafen.library.databinding.IncludeRecyclerBinding;

public abstract class DetailBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    // include frame
    @NonNull
    public final ViewHeaderBinding viewHeader;
    @NonNull
    public final IncludeRecyclerBinding contentRecycler;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final LinearLayout titleContainer;
    // include frame
    @NonNull
    public final IncludeRecyclerBinding bottomRecycler;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    /**
     * Variable slot for the detail view model; this base class only declares it.
     */
    @Bindable
    protected NpcDetailViewModel detailViewModel;

    /**
     * Argument position matters more than the names: includeBottom is stored as contentRecycler
     * and includeRecycler as bottomRecycler. A subclass must therefore pass each binding in the
     * slot shown here.
     */
    protected DetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , CoordinatorLayout coordinator
        , ViewHeaderBinding includeHeader
        , IncludeRecyclerBinding includeBottom
        , ImageView backImage
        , ImageView shareImage
        , LinearLayout titleContainer
        , IncludeRecyclerBinding includeRecycler
        , CollapsingToolbarLayout collapsingToolbar
        , TextView titleView
        , TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.viewHeader = includeHeader;
        setContainedBinding(this.viewHeader);
        this.contentRecycler = includeBottom;
        setContainedBinding(this.contentRecycler);
        this.backImage = backImage;
        this.shareImage = shareImage;
        this.titleContainer = titleContainer;
        this.bottomRecycler = includeRecycler;
        setContainedBinding(this.bottomRecycler);
        this.collapsingToolbar = collapsingToolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }


}
