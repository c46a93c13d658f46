/*
 * Abstract base binding that keeps a bindable DividerTitleViewModel and three views given by the
 * subclass constructor: a left dot View, a right dot View and a title TextView. TitleDotsBinding
 * supplies them and binds only the title text.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.viewmodel2.DividerTitleViewModel;

public abstract class TitleDotsBaseBinding extends ViewDataBinding {
    @Bindable
    protected DividerTitleViewModel viewModel;
    @NonNull
    public final View leftDot;
    @NonNull
    public final View rightDot;
    @NonNull
    public final TextView titleView;

    /**
     * The views are stored exactly as passed, after super runs.
     */
    protected TitleDotsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   View leftDot, View rightDot, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.leftDot = leftDot;
        this.rightDot = rightDot;
        this.titleView = titleView;
    }
}
