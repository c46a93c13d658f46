/*
 * Abstract base for the gender dialog binding. It keeps the two entry views its subclass
 * constructor passes in and declares the bindable viewModel, which the subclass sets and binds.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.viewmodel2.GenderDialogViewModel;

/**
 * Base for the gender dialog: the man (tv_man) and woman (tv_woman) entries, with the
 * GenderDialogViewModel variable.
 */
public abstract class GenderDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView manText;
    @NonNull
    public final TextView womanText;
    /**
     * Written by the subclass's setViewModel and read there during executeBindings; this class
     * never reads it.
     */
    @Bindable
    protected GenderDialogViewModel viewModel;

    protected GenderDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView manText
        , TextView womanText
        ) {
        // localFieldCount is passed through unchanged and sets how many observed slots the
        // subclass can register.
        super(bindingComponent, root, localFieldCount);
        this.manText = manText;
        this.womanText = womanText;
    }
}
