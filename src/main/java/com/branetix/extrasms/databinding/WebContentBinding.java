/*
 * Holds the views of a web content layout, namely a title text, an included header binding and a
 * WebView, together with the WebViewModel variable bound to them. The constructor passes the root
 * and the observable slot count to ViewDataBinding before storing the views.
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;

public abstract class WebContentBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected com.branetix.extrasms.viewmodel.WebViewModel viewModel;

    protected WebContentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.TextView titleText
        , com.branetix.extrasms.databinding.ViewHeaderBinding header
        , android.webkit.WebView webView
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.titleText = titleText;
        this.header = header;
        // Registers the header as a child binding, so it is tied to this binding as its container.
        setContainedBinding(this.header);
        this.webView = webView;
    }

    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.branetix.extrasms.databinding.ViewHeaderBinding header;
    @NonNull
    public final android.webkit.WebView webView;
}
