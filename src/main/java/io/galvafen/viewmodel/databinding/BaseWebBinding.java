/*
 * Abstract binding base for a layout with one WebView. It holds the view as a final reference and
 * a bindable WebViewModel that a subclass applies to that view.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;

import io.galvafen.viewmodel.widget.WebViewModel;

public abstract class BaseWebBinding extends ViewDataBinding {
    // views
    @NonNull
    public final WebView webView;
    // variables
    @Bindable
    protected WebViewModel viewModel;

    /**
     * The WebView arrives already resolved by the subclass, which takes it from the bindings array
     * that mapBindings fills.
     */
    protected BaseWebBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
