/*
 * Abstract binding base for a layout with one ViewPager. It keeps the pager as a final reference
 * and exposes a bindable adapter and page-change listener for a subclass to apply to it.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePagerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ViewPager viewPager;
    // variables
    @Bindable
    protected PagerAdapter adapter;
    @Bindable
    protected ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable slots the
     * subclass will register.
     */
    protected BasePagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
    }
}
