/*
 * Abstract base that holds three LinearLayouts and the HeaderViewModel field that
 * LinearLayoutBinding assigns and reads. The constructor passes the listener slot count to
 * ViewDataBinding and stores the layouts in the order given; LinearLayoutBinding maps indexes 1 to
 * 3 of its mapped views onto firstLayout, secondLayout and thirdLayout.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import io.galvafen.viewmodel.widget.HeaderViewModel;

public abstract class LinearLayoutsBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout firstLayout;
    @NonNull
    public final android.widget.LinearLayout secondLayout;
    @NonNull
    public final android.widget.LinearLayout thirdLayout;
    @Bindable
    protected HeaderViewModel viewModel;

    protected LinearLayoutsBinding(DataBindingComponent bindingComponent, View root,
                                   int localFieldCount, LinearLayout firstLayout,
                                   LinearLayout secondLayout, LinearLayout thirdLayout) {
        super(bindingComponent, root, localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

}
