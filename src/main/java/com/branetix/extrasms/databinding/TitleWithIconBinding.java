/*
 * Binds a PurchaseTitleViewModel to a constraint layout holding a title TextView and an icon
 * ImageView. setViewModel and observable callbacks mark bits and request a rebind. executeBindings
 * snapshots and clears them and, whenever any bit is set, rereads and re-registers the title. It
 * reads and attaches the icon's click listener only when the model bit or full-rebind bit is set.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds a PurchaseTitleViewModel: its text goes to titleText and its click listener to the icon.
 * Bits are 0x1 viewModel.title, 0x2 the view model, and 0x4 full rebind.
 */
public class TitleWithIconBinding extends TitleTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No id table is needed because all three views come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Receives the model's clickListener and has no other binding.
     */
    @NonNull
    private final android.widget.ImageView iconView;

    /**
     * Only id 3 is handled, cast to PurchaseTitleViewModel; anything else returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {

            setViewModel((com.branetix.extrasms.detail.PurchaseTitleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the model in slot 1 before storing it, so a change signaled by the model also
     * marks 0x2 and reloads both the listener and the title.
     */
    public void setViewModel(@Nullable com.branetix.extrasms.detail.PurchaseTitleViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public TitleWithIconBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 is the root, 1 the title passed up to the base class and 2 the icon; the 2 is the
     * number of observed slots.
     */
    private TitleWithIconBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[2];
        this.iconView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only 0x4, which both write masks include.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 holds viewModel.title and slot 1 the model; only these two are observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onViewModelChanged((com.branetix.extrasms.detail.PurchaseTitleViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 counts; other ids return false, as in onViewModelChanged.
     */
    private boolean onTextChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onViewModelChanged(com.branetix.extrasms.detail.PurchaseTitleViewModel object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, so changes made during the pass schedule
     * another one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.branetix.extrasms.detail.PurchaseTitleViewModel viewModel = this.viewModel;
        android.view.View.OnClickListener viewModelClickListener = null;
        android.databinding.ObservableField<java.lang.String> viewModelText = null;
        java.lang.String viewModelTextGet = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // clickListener is a plain field and is not observed, so a title-only change skips
                // this read and the icon write. For example, flags 0x1 give 0x1 & 0x6 = 0, so the
                // listener stays as it was. A reassigned listener only takes effect after
                // setViewModel, a model notification or invalidateAll.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel.clickListener
                    viewModelClickListener = viewModel.clickListener;
                }


                if (viewModel != null) {
                    // read viewModel.title
                    viewModelText = viewModel.title;
                }
                // Re-registers slot 0 on each pass, so a model with a new title observable is
                // tracked from then on.
                updateRegistration(0, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.title.get()
                    viewModelTextGet = viewModelText.get();
                }
        }
        // With no model the listener is null, which removes any earlier click handler from the
        // icon.
        if ((dirtyFlags & 0x6L) != 0) {
            this.iconView.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTextGet);
        }
    }

    // 0x1 viewModel.title, 0x2 viewModel, 0x4 requests a full rebind
    private  long dirtyFlags = 0xffffffffffffffffL;
}
