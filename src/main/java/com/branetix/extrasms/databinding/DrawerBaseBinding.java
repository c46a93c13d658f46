/*
 * Holds the drawer layout's views and a bindable HomeViewModel. A subclass finds the views and
 * passes them to the constructor, and sets the view model field through its own setter. The
 * superclass gets the binding component, the root view and the count of observable slots before
 * the final view references are stored.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class DrawerBaseBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and read on each rebind; being bindable lets the
     * subclass report it with notifyPropertyChanged.
     */
    @android.databinding.Bindable
    protected com.branetix.extrasms.viewmodel.HomeViewModel viewModel;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    @android.support.annotation.NonNull
    public final android.widget.ImageView avatarView;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout contentLayout;
    @android.support.annotation.NonNull
    public final android.widget.Space dividerSpacer;
    @android.support.annotation.NonNull
    public final com.galvafen.tab.view.ControlScrollViewPager contentPager;

    protected DrawerBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.support.v4.widget.DrawerLayout drawerLayout
            , android.widget.ImageView avatarView
            , android.widget.RelativeLayout contentLayout
            , android.widget.Space dividerSpacer
            , com.galvafen.tab.view.ControlScrollViewPager contentPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.dividerSpacer = dividerSpacer;
        this.contentPager = contentPager;
    }
}
