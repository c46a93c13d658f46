/*
 * Abstract base for the gift code dialog binding. It stores the two FrameLayout containers its
 * subclass constructor passes in and declares the bindable viewModel field. All binding logic
 * lives in the subclass.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.branetix.extrasms.account.GiftCodeDialogViewModel;

/**
 * Base for the gift code dialog: the container the title view model is bound into, the container
 * for the code list, and the GiftCodeDialogViewModel variable.
 */
public abstract class DialogGiftCodeBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout header;
    @NonNull
    public final FrameLayout recyclerView;
    /**
     * Stored by the subclass's setViewModel; nothing in this class reads it.
     */
    @Bindable
    protected GiftCodeDialogViewModel viewModel;

    protected DialogGiftCodeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout header
        , FrameLayout recyclerView
        ) {
        // localFieldCount is how many observed slots the subclass may register; it is passed
        // through unchanged.
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.recyclerView = recyclerView;
    }
}
