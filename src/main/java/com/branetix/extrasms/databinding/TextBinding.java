/*
 * Binds the title of a RankTitleViewModel to a layout whose root is a single TextView. Setting the
 * model, or a change to its title observable, sets a dirty bit and requests a rebind.
 * executeBindings then takes the bits, re-registers the title observable in slot 0 and writes its
 * current value, or null when there is no model.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class TextBinding extends TextBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because the only view is the root, found without an id table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The layout root itself, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final android.widget.TextView titleText;

    /**
     * Only id 3 is handled, with its value cast to RankTitleViewModel; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {

            setViewModel((com.branetix.extrasms.detail.RankTitleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Observes the model in slot 1 and marks bit 0x2. Both 0x1 and 0x2 fall inside the 0x7 mask,
     * so any change rereads and rewrites the title.
     */
    public void setViewModel(@Nullable com.branetix.extrasms.detail.RankTitleViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public TextBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds one view, the root itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TextBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed slots: 0 for the title, 1 for the model.
        super(bindingComponent, root, 2
        );
        this.titleText = (android.widget.TextView) bindings[0];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit; pending field bits can be dropped since the 0x7 mask covers
     * all of them.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onViewModelChanged((com.branetix.extrasms.detail.RankTitleViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds viewModel.title, so only fieldId 0 from it marks bit 0x1; other ids return
     * false.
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

    /**
     * A change signaled by the model itself marks 0x2 under the same fieldId 0 rule.
     */
    private boolean onViewModelChanged(com.branetix.extrasms.detail.RankTitleViewModel object, int fieldId) {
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
     * Both the read block and the write use 0x7, so any set bit rereads the title and sets the
     * text. With no model, slot 0 is registered to null and the text is set to null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.branetix.extrasms.detail.RankTitleViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
    }

    // 0x1 viewModel.title, 0x2 viewModel, 0x4 requests a full rebind
    private  long dirtyFlags = 0xffffffffffffffffL;
}
