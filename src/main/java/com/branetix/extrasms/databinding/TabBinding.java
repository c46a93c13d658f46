/*
 * Abstract base for a tab screen's binding. It exposes a frame layout, an included header binding
 * and a ControlScrollViewPager, plus a FeedRankViewModel slot. The subclass supplies the views;
 * flyTab is stored as frameLayout and vpContent as viewPager.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.galvafen.tab.view.ControlScrollViewPager;
import com.branetix.extrasms.detail.FeedRankViewModel;

public abstract class TabBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ViewHeaderBinding viewHeader;
    @NonNull
    public final ControlScrollViewPager viewPager;
    @Bindable
    protected FeedRankViewModel tabViewModel;

    protected TabBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , FrameLayout flyTab
            , ViewHeaderBinding viewHeader, ControlScrollViewPager vpContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = flyTab;
        this.viewHeader = viewHeader;
        // Links the header as a child binding so that its rebind requests go through this one.
        setContainedBinding(this.viewHeader);
        this.viewPager = vpContent;
    }


}
