/*
 * Describes the include_recycler binding: one RecyclerView field and one bindable
 * RecyclerViewModel called data. setData is abstract, so the subclass decides how storing a model
 * triggers view updates, while getData just returns the stored field. The inflate overloads build
 * the layout via DataBindingUtil, and the bind overloads wrap an existing view. Overloads without
 * a component pass DataBindingUtil.getDefaultComponent().
 */
package io.galvafen.library.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galvafen.library.R;
import io.galvafen.library.viewmodel.RecyclerViewModel;

public abstract class IncludeRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * The last model passed to setData; it stays null until then, and getData returns it as is.
     */
    @Bindable
    protected RecyclerViewModel mData;
    /**
     * localFieldCount is forwarded unchanged; the subclass passes 1 for its single observed model.
     */
    protected IncludeRecyclerBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
    public abstract void setData(@Nullable RecyclerViewModel data);
    @Nullable
    public RecyclerViewModel getData() {
        return mData;
    }
    @NonNull
    public static IncludeRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // If attachToRoot is false, root only lends layout parameters and the view is not added.
        return (IncludeRecyclerBinding)DataBindingUtil.<IncludeRecyclerBinding>inflate(inflater, R.layout.include_recycler, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent means the inflated root has no parent layout parameters.
        return (IncludeRecyclerBinding)DataBindingUtil.<IncludeRecyclerBinding>inflate(inflater, R.layout.include_recycler, null, false, bindingComponent);
    }
    public static IncludeRecyclerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeRecyclerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id picks the include_recycler binding for an existing view.
        return (IncludeRecyclerBinding)bind(bindingComponent, view, R.layout.include_recycler);
    }
}
