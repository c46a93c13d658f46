/*
 * Gives three text entries of a gender dialog one shared click listener that forwards to the view
 * model. setViewModel and the model's property notices both set bit 0x1, and invalidateAll sets
 * 0x2. executeBindings matches either bit with 0x3 and then retargets or clears the listener on
 * all three entries. Nothing else is bound.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetix.extrasms.viewmodel2.GenderDialogViewModel;

/**
 * Binds a GenderDialogViewModel: the man, woman and cancel entries all pass their clicks to
 * onGenderClick, which tells them apart by id. Dirty bits: 0x1 view model, 0x2 full rebind.
 */
public class GenderBinding extends GenderDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView cancelText;
    // reused between rebinds, created on first use
    private GenderClickListener genderClickListener;
    /**
     * Starts with every bit set, so the binding counts as pending until invalidateAll in the
     * constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public GenderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views: root at index 0, the man and woman entries at 1 and 2, and the cancel entry
        // at 3. The first three go to the base class; cancel is kept in a private field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GenderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, 0, for the view model.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.manText.setTag(null);
        this.womanText.setTag(null);
        this.cancelText = (TextView) bindings[3];
        // Clears the tag mapBindings used to find cancelText, as is done for the other three
        // views.
        this.cancelText.setTag(null);
        setRootTag(root);
        // Must follow the field assignments, since it schedules the first bind that writes to all
        // three entries.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable accepted; any other id returns false.
        if (3 == variableId) {
            setViewModel((GenderDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable GenderDialogViewModel viewModel) {
        // Registering the view model in slot 0 routes its property notices to onFieldChange, which
        // sets the same bit as this setter.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 with fieldId 0 counts; anything else returns false and requests nothing.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps changes flagged mid-pass for the
            // next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GenderDialogViewModel viewModel = this.viewModel;
        GenderClickListener viewModelOnGenderClick = null;

        // With a null view model the listener stays null and the clicks are cleared.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            if (genderClickListener == null) {
                genderClickListener = new GenderClickListener();
            }
            // The listener is built once and retargeted here on later passes.
            viewModelOnGenderClick = genderClickListener.setValue(viewModel);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three entries share one instance, so a tap on any of them calls onGenderClick
            // with the tapped view.
            this.manText.setOnClickListener(viewModelOnGenderClick);
            this.womanText.setOnClickListener(viewModelOnGenderClick);
            this.cancelText.setOnClickListener(viewModelOnGenderClick);
        }
    }

    public static class GenderClickListener implements View.OnClickListener {
        private GenderDialogViewModel value;

        public GenderClickListener setValue(GenderDialogViewModel value) {
            this.value = value;
            // A null model yields null, so the entries end up with no listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards to the model set most recently; setValue is called only with a non-null
            // model.
            this.value.onGenderClick(view);
        }
    }
}
