/*
 * Holds the single TabHorizontalLayout view and the TabViewModel2 bound to it; TabLayoutBinding2
 * supplies the binding logic.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.galvafen.tab.view.TabHorizontalLayout;

import io.galvafen.viewmodel.widget.TabViewModel2;

public abstract class TabLayoutBindingBase extends ViewDataBinding {
    @NonNull
    public final TabHorizontalLayout tabLayout;

    @Bindable
    protected TabViewModel2 mViewModel;

    protected TabLayoutBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TabHorizontalLayout tabLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
    }
}
