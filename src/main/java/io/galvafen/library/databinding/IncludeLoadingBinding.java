/*
 * Describes the include_loading binding. It exposes one ImageView and holds three bindable values:
 * a String, a BaseViewHolder and a BaseAdapter. The getters return the protected fields directly,
 * and the setters are abstract, so the subclass decides what storing a value does. The static
 * inflate overloads create the layout through DataBindingUtil, and the bind overloads wrap an
 * existing view. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package io.galvafen.library.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.galvafen.library.R;
import io.galvafen.library.ui.adapter.v7.BaseAdapter;
import io.galvafen.library.ui.adapter.v7.hodler.BaseViewHolder;

public abstract class IncludeLoadingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @Bindable
    protected String mData;
    @Bindable
    protected BaseViewHolder mVh;
    @Bindable
    protected BaseAdapter mAdapter;
    protected IncludeLoadingBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }
    /**
     * Left to the subclass; getData returns whatever that setter stored, or null if nothing was
     * set.
     */
    public abstract void setData(@Nullable String data);
    @Nullable
    public String getData() {
        return mData;
    }
    /**
     * Same pattern as setData: the subclass stores the holder and getVh reads it back unchanged.
     */
    public abstract void setVh(@Nullable BaseViewHolder vh);
    @Nullable
    public BaseViewHolder getVh() {
        return mVh;
    }
    public abstract void setAdapter(@Nullable BaseAdapter adapter);
    @Nullable
    public BaseAdapter getAdapter() {
        return mAdapter;
    }
    @NonNull
    public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false the layout is only measured against root's parameters and not
        // added to it.
        return (IncludeLoadingBinding)DataBindingUtil.<IncludeLoadingBinding>inflate(inflater, R.layout.include_loading, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root view gets no parent layout parameters.
        return (IncludeLoadingBinding)DataBindingUtil.<IncludeLoadingBinding>inflate(inflater, R.layout.include_loading, null, false, bindingComponent);
    }
    public static IncludeLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeLoadingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id selects the include_loading implementation for the given view.
        return (IncludeLoadingBinding)bind(bindingComponent, view, R.layout.include_loading);
    }
}
