/*
 * Holds the views of a swipe-refresh recycler layout and the SwipeRefreshRecyclerViewModel bound
 * to them. Concrete subclasses pass the views in through the constructor and fill in the binding
 * logic. The included recycler binding is attached as a contained binding at construction, so the
 * data binding runtime treats it as a child of this one.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zhy.android.percent.support.PercentRelativeLayout;

import io.galvafen.library.databinding.IncludeRecyclerBinding;
import io.galvafen.viewmodel.widget.SwipeRefreshRecyclerViewModel;

/**
 * All view fields are final and set once by the subclass constructor from its mapped binding
 * array.
 */
public abstract class RecyclerBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final IncludeRecyclerBinding includedRecycler;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final PercentRelativeLayout percentLayout;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @Bindable
    protected SwipeRefreshRecyclerViewModel mViewModel;

    protected RecyclerBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout frameContainer
            , IncludeRecyclerBinding includedRecycler
            , LinearLayout contentLayout
            , LinearLayout topLayout
            , LinearLayout bottomLayout
            , PercentRelativeLayout percentLayout
            , SwipeRefreshLayout swipeLayout
    ) {
        // localFieldCount fixes how many observable registration slots the subclass may use.
        super(bindingComponent, root, localFieldCount);
        this.frameContainer = frameContainer;
        this.includedRecycler = includedRecycler;
        // Marks the included binding as contained, linking it to this binding before the other
        // fields are assigned.
        setContainedBinding(this.includedRecycler);
        this.contentLayout = contentLayout;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.percentLayout = percentLayout;
        this.swipeLayout = swipeLayout;
    }
}
