/*
 * Abstract base for the hint dialog binding. It keeps the four text views its subclass constructor
 * passes in and declares the bindable item field, which the subclass sets and binds.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.viewmodel2.HintDialogViewModel;

/**
 * Base for the hint dialog: the cancel (caption) and confirm (subtitle) buttons, the title and the
 * message (name) text, with a HintDialogViewModel item.
 */
public abstract class HintDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView captionView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView nameView;
    /**
     * Named item rather than viewModel; its subclass reads and writes it under this name.
     */
    @Bindable
    protected HintDialogViewModel item;

    protected HintDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView captionView
        , TextView subtitleView
        , TextView titleView
        , TextView nameView
        ) {
        // localFieldCount is passed through unchanged and sets how many observed slots the
        // subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.captionView = captionView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        // All four views are final and public, assigned once here.
        this.nameView = nameView;
    }
}
