/*
 * Base for the message hint row binding: keeps the bindable MessageHintViewModel item that
 * subclass setters assign and their rebind passes read.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class TextItemBaseBinding extends ViewDataBinding {
    @Bindable
    protected com.branetix.extrasms.detail.MessageHintViewModel item;

    protected TextItemBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
