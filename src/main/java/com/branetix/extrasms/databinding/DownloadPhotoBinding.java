/*
 * Attaches one shared click listener to the two text entries of a photo download dialog.
 * setViewModel registers the view model in slot 0 and sets bit 0x1. A rebind pass then points the
 * reused SaveClickListener at the model, or clears both listeners when the model is null. No text
 * is bound; only click handlers change.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.branetix.extrasms.viewmodel2.DownloadPhotoDialogViewModel;

/**
 * Binds a DownloadPhotoDialogViewModel: both the save entry and the cancel entry pass their clicks
 * to onSaveClick, which saves only for tv_save. Dirty bits: 0x1 view model, 0x2 full rebind.
 */
public class DownloadPhotoBinding extends TextPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    // reused between rebinds, created on first use
    private SaveClickListener saveClickListener;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public DownloadPhotoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: the root layout at index 0 and the two entries at 1 and 2, cast to the base
        // class's titleText and messageText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DownloadPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, 0, for the view model.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // Runs last, after the views are assigned, and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit; the 0x3 mask in executeBindings matches both it and
            // the view-model bit 0x1.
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
        // Id 3 is the only variable accepted; other ids return false and change nothing.
        if (3 == variableId) {
            setViewModel((DownloadPhotoDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DownloadPhotoDialogViewModel viewModel) {
        // Slot 0 watches the view model itself, so its property notices come back through
        // onFieldChange.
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
        // Only slot 0 exists, and only notices with fieldId 0 count. They set the same bit as a
        // new view model, so any such notice reattaches both listeners.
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
            // Snapshot and clear under the lock, so a change flagged during the pass survives for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DownloadPhotoDialogViewModel viewModel = this.viewModel;
        SaveClickListener viewModelOnSaveClick = null;

        // With a null view model the listener stays null and the clicks are cleared.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            if (saveClickListener == null) {
                saveClickListener = new SaveClickListener();
            }
            // Reuses the single listener instance and points it at the current model.
            viewModelOnSaveClick = saveClickListener.setValue(viewModel);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both entries get the same instance, so a tap on either reaches onSaveClick with the
            // tapped view as its argument.
            this.titleText.setOnClickListener(viewModelOnSaveClick);
            this.messageText.setOnClickListener(viewModelOnSaveClick);
        }
    }

    public static class SaveClickListener implements View.OnClickListener {
        private DownloadPhotoDialogViewModel value;

        /**
         * Returns null for a null model so no listener is attached; otherwise it returns this
         * instance.
         */
        public SaveClickListener setValue(DownloadPhotoDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Uses the model from the latest setValue; executeBindings calls setValue only with a
            // non-null model.
            this.value.onSaveClick(view);
        }
    }
}
