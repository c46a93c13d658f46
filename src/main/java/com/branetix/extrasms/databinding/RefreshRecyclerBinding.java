/*
 * Abstract base for a binding over a VerticalSwipeRefreshLayout that wraps a RecyclerView, with a
 * StoryIntroViewModel slot. A subclass passes in both views, and the constructor stores the
 * rv_content argument as recyclerView.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branetix.extrasms.view.custom.VerticalSwipeRefreshLayout;
import com.branetix.extrasms.viewmodel.StoryIntroViewModel;

public abstract class RefreshRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final VerticalSwipeRefreshLayout refreshLayout;
    @Bindable
    protected StoryIntroViewModel refreshViewModel;

    protected RefreshRecyclerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rv_content
        , VerticalSwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = rv_content;
        this.refreshLayout = refreshLayout;
    }


}
