/*
 * Holds the views of a wheel picker layout, namely an included header binding, confirm and cancel
 * texts and a WheelView, together with the BackDayPickerViewModel variable. The constructor passes
 * the root and the observable slot count to ViewDataBinding and stores each view once in a final
 * field.
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;

public abstract class WheelPickerBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected com.branetix.extrasms.conversation.BackDayPickerViewModel viewModel;

    protected WheelPickerBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , com.branetix.extrasms.databinding.AbstractCallBinding header
        , android.widget.TextView confirmText
        , android.widget.TextView cancelText
        , com.contrarywind.view.WheelView wheelView
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.header = header;
        // Registers the header as a child binding, so it is linked to this binding as its
        // container.
        setContainedBinding(this.header);
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.wheelView = wheelView;
    }

    @NonNull
    public final com.branetix.extrasms.databinding.AbstractCallBinding header;
    @NonNull
    public final android.widget.TextView confirmText;
    @NonNull
    public final android.widget.TextView cancelText;
    @NonNull
    public final com.contrarywind.view.WheelView wheelView;
}
