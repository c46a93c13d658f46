/*
 * Holds the two text views of a title-and-message layout and the DownloadPhotoDialogViewModel
 * variable bound to it. Its constructor hands the root and the number of observable slots to
 * ViewDataBinding and then stores both views in final fields.
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;

public abstract class TextPairBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected com.branetix.extrasms.viewmodel2.DownloadPhotoDialogViewModel viewModel;

    protected TextPairBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView messageText
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView messageText;
}
