/*
 * Holds the view fields shared by two dialog layouts, so code holding either binding can reach the
 * buttons, the message view and the band view by field. The constructor only stores them and
 * passes localFieldCount on to ViewDataBinding as the number of observed slots the subclass uses.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.start.VersionUpdateViewModel;

/**
 * Base for the two-button notice dialogs (tourist notice and version update): close and OK
 * buttons, the message text and the coloured band above it. The variable is the update dialog's
 * VersionUpdateViewModel; the tourist dialog keeps its own view model in its subclass.
 */
public abstract class TouristDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView closeButton;
    @NonNull
    public final TextView okButton;
    @NonNull
    public final TextView titleView;
    /**
     * Typed as a plain View, because the code reads neither text nor an image from it.
     */
    @NonNull
    public final View viewTitleBg;
    @Bindable
    protected VersionUpdateViewModel viewModel;

    protected TouristDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView closeButton
        , TextView okButton
        , TextView titleView
        , View viewTitleBg
        ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.okButton = okButton;
        this.titleView = titleView;
        this.viewTitleBg = viewTitleBg;
    }
}
