/*
 * Routes clicks on three share target views of a dialog to one ShareBaseViewModel. The only
 * observed slot is the model itself. setViewModel, or a change the model reports, sets 0x1 and
 * requests a rebind. executeBindings then points the single reused listener at the current model
 * and installs it on all three targets. No text or image is bound here.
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

import com.branetix.extrasms.share.ShareBaseViewModel;

/**
 * Binds a ShareBaseViewModel: the three share targets pass their clicks to onItemClick, which
 * tells them apart by id. Dirty bits: 0x1 view model, 0x2 full rebind.
 */
public class ShareBinding extends DialogShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // reused between rebinds, created on first use
    private ItemClickListener itemClickListener;
    private long mDirtyFlags = -1L;

    public ShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 binding slots: the root layout and the three target texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, 0, for the view model.
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 lies in the 0x3 mask, so the first pass installs the listeners.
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
        // Only variable id 3 is accepted; any other id returns false with nothing changed.
        if (3 == variableId) {
            setViewModel((ShareBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ShareBaseViewModel viewModel) {
        // Slot 0 is the model; re-registering stops changes from a replaced model from reaching
        // this binding.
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
        // Only fieldId 0 on slot 0 marks the model bit; anything else returns false.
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
            // Copy and clear under the lock, so a change during binding sets bits for another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShareBaseViewModel viewModel = this.viewModel;
        ItemClickListener viewModelOnItemClick = null;

        // Either bit leads here: a new model or a full rebind repoints the listener. With no model
        // the local stays null, and all three targets lose their click listener.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            if (itemClickListener == null) {
                itemClickListener = new ItemClickListener();
            }
            viewModelOnItemClick = itemClickListener.setValue(viewModel);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three targets share one listener instance, so onItemClick receives the clicked
            // view to tell them apart.
            this.mboundView1.setOnClickListener(viewModelOnItemClick);
            this.mboundView2.setOnClickListener(viewModelOnItemClick);
            this.mboundView3.setOnClickListener(viewModelOnItemClick);
        }
    }

    public static class ItemClickListener implements View.OnClickListener {
        private ShareBaseViewModel value;

        public ItemClickListener setValue(ShareBaseViewModel value) {
            this.value = value;
            // A null model yields null, which clears the listeners instead of installing one with
            // nothing to call.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Passes the clicked target view on to the model.
            this.value.onItemClick(view);
        }
    }
}
