/*
 * Abstract base that exposes the two views of fragment_list as fields; a concrete binding subclass
 * finds them in the inflated root and passes them in.
 */
package io.galvafen.library.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Binding for fragment_list: a SwipeRefreshLayout around a RecyclerView. The layout has no
 * variables.
 */
public abstract class FragmentListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    /**
     * localFieldCount goes to ViewDataBinding unchanged; the two views are stored as given, and
     * the annotations require the subclass to supply both.
     */
    protected FragmentListBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView, SwipeRefreshLayout swipeLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
    }
}
