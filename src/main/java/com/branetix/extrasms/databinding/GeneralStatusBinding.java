/*
 * Shows a loading state and a status line from a GeneralStatusDialogViewModel. setViewModel
 * watches the model in slot 2, while statusText and isLoading are watched in slots 0 and 1. Each
 * change sets the bit 1 << slot and asks for a rebind. executeBindings snapshots the bits, rereads
 * only the fields their masks name, and then writes the text and the bar's visibility.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branetix.extrasms.viewmodel2.GeneralStatusDialogViewModel;

import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;

/**
 * Binds a GeneralStatusDialogViewModel: the progress bar shows while isLoading is set and the text
 * follows statusText. Either field may be null, which hides the bar and clears the text. Dirty
 * bits: 0x1 statusText, 0x2 isLoading, 0x4 view model, 0x8 full rebind.
 */
public class GeneralStatusBinding extends GeneralStatusDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ProgressBar loadingView;
    @NonNull
    private final TextView statusView;
    /**
     * Starts with every bit set, so the binding counts as pending until invalidateAll narrows it
     * to 0x8.
     */
    private long mDirtyFlags = -1L;

    public GeneralStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views by tag: the root layout at 0, the progress bar at 1 and the status text at
        // 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GeneralStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 statusText, 1 isLoading, 2 the view model.
        super(bindingComponent, root, 3);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.loadingView = (ProgressBar) bindings[1];
        this.loadingView.setTag(null);
        this.statusView = (TextView) bindings[2];
        this.statusView.setTag(null);
        setRootTag(root);
        // Runs after the fields are assigned and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask in executeBindings includes 0x8, so this one bit rebinds both views.
            mDirtyFlags = 0x8L;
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
        // Id 3 is the only accepted variable; other ids return false.
        if (3 == variableId) {
            setViewModel((GeneralStatusDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable GeneralStatusDialogViewModel viewModel) {
        // Moves the slot 2 watch to the new model; its property notices then set 0x4 through
        // onFieldChange.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        // The 0x4 bit makes the next pass reread both fields from the new model.
        super.requestRebind();
    }

    /**
     * Example: isLoading flips, arriving with localFieldId 1, so bit 0x2 is set. Only the 0xe
     * masks match it, so the bar's visibility is refreshed and the text is left alone.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot marks its own bit, 1 << localFieldId.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 2) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a change flagged while views are written is
            // picked up next pass.
            mDirtyFlags = 0;
        }
        GeneralStatusDialogViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelStatusText = null;
        String viewModelStatusTextGet = null;
        ObservableBoolean viewModelIsLoading = null;
        // Defaults to false, so a missing model or isLoading field passes false to onBindVisible.
        boolean viewModelIsLoadingGet = false;

        // 0xd is statusText (0x1), the view model (0x4) and full rebind (0x8).
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                viewModelStatusText = viewModel.statusText;
            }
            // Re-registering slot 0 moves the watch to the current statusText, or drops it when
            // that is null.
            updateRegistration(0, viewModelStatusText);
            if (viewModelStatusText != null) {
                viewModelStatusTextGet = viewModelStatusText.get();
            }
        }
        // 0xe is isLoading (0x2), the view model (0x4) and full rebind (0x8).
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                viewModelIsLoading = viewModel.isLoading;
            }
            updateRegistration(1, viewModelIsLoading);
            if (viewModelIsLoading != null) {
                viewModelIsLoadingGet = viewModelIsLoading.get();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Views are written only after both values are read; a null text clears the status
            // view.
            TextViewBindingAdapter.setText(this.statusView, viewModelStatusTextGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Passes the bar and the read boolean to onBindVisible.
            ViewBindingAdapter.onBindVisible(this.loadingView, viewModelIsLoadingGet);
        }
    }
}
