/*
 * Holds the views of the activity_drawer layout: the drawer RecyclerView, the DrawerLayout and the
 * content FrameLayout, each set once by the constructor. The static inflate overloads build the
 * layout through DataBindingUtil, and the bind overloads wrap a view that is already inflated. Any
 * overload without a component argument forwards to its sibling with
 * DataBindingUtil.getDefaultComponent(). ActivityDrawerBindingImpl looks the views up from the
 * layout and passes them to the constructor.
 */
package io.galvafen.library.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.galvafen.library.R;

public abstract class ActivityDrawerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView drawer;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final FrameLayout flyContent;
    /**
     * Takes views a subclass has already found in the layout; localFieldCount goes to
     * ViewDataBinding as the number of observable fields that subclass watches.
     */
    protected ActivityDrawerBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView drawer, DrawerLayout drawerLayout, FrameLayout flyContent) {
        super(bindingComponent, root, localFieldCount);
        this.drawer = drawer;
        this.drawerLayout = drawerLayout;
        this.flyContent = flyContent;
    }
    @NonNull
    public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The result is attached to root only when attachToRoot is true; otherwise root, if given,
        // only supplies layout parameters.
        return (ActivityDrawerBinding)DataBindingUtil.<ActivityDrawerBinding>inflate(inflater, R.layout.activity_drawer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attach false inflates the layout root without any parent layout
        // parameters.
        return (ActivityDrawerBinding)DataBindingUtil.<ActivityDrawerBinding>inflate(inflater, R.layout.activity_drawer, null, false, bindingComponent);
    }
    public static ActivityDrawerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDrawerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Reuses the layout id so the binding returned is the one built for activity_drawer views.
        return (ActivityDrawerBinding)bind(bindingComponent, view, R.layout.activity_drawer);
    }
}
