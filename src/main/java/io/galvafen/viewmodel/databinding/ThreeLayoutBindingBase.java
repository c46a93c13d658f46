/*
 * Holds three LinearLayout views and a ClickableViewModel for a binding subclass to bind. The
 * constructor only stores the views after the base binding is set up with the given number of
 * observable slots; no binding logic is present here.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import io.galvafen.viewmodel.widget.ClickableViewModel;

public abstract class ThreeLayoutBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final LinearLayout secondLayout;
    @NonNull
    public final LinearLayout thirdLayout;

    @Bindable
    protected ClickableViewModel mViewModel;

    protected ThreeLayoutBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout firstLayout
            , LinearLayout secondLayout
            , LinearLayout thirdLayout
    ) {
        // localFieldCount fixes how many observable registration slots a subclass may use.
        super(bindingComponent, root, localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }
}
