/*
 * Declares the dialog's web view as a public final field and the ProducerDialogViewModel variable
 * that ProducerDialogBindingImpl sets and reads when it binds.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;

import com.branetix.extrasms.detail.ProducerDialogViewModel;

/**
 * Base for the producer dialog: the web view the view model loads, with the
 * ProducerDialogViewModel variable.
 */
public abstract class ProducerDialogBinding extends ViewDataBinding {

    @NonNull
    public final WebView webView;
    @Bindable
    protected ProducerDialogViewModel viewModel;

    /**
     * localFieldCount sizes the observer slots in ViewDataBinding; ProducerDialogBindingImpl
     * passes 2.
     */
    protected ProducerDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , WebView webView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
