/*
 * Binds one view's height to the status-bar height from a StatusViewModel. setViewModel registers
 * the model in slot 0 and sets bit 0x1, and invalidateAll sets bit 0x2. On either bit,
 * executeBindings reads getStatusBarHeight and passes it to ViewBindingAdapter.onBindViewHeight
 * for the bound view. The viewModel field it reads and writes is inherited from SimpleBaseBinding.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.BR;
import com.branetix.extrasms.viewmodel2.StatusViewModel;

import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;

public class ViewHeightBindingImpl extends SimpleBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map: the single view is index 0 of the mapped array, which is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.view.View statusBar;
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 lies in the 0x3 mask, so the first pass after construction sets the height.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is handled; any other id returns false.
        if (3 == variableId) {
            setViewModel((StatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable StatusViewModel ViewModel) {
        // The slot 0 registration routes whole-object changes on the model to onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StatusViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(StatusViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Starts at 0, so a null model yields a height of 0. Example: setViewModel(null) sets 0x1,
        // 0x1 & 0x3 is nonzero, and onBindViewHeight receives 0.
        int viewModelStatusBarHeight = 0;
        StatusViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.statusBarHeight
                    viewModelStatusBarHeight = viewModel.getStatusBarHeight();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.onBindViewHeight(this.statusBar, viewModelStatusBarHeight);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    public ViewHeightBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewHeightBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the view model; invalidateAll then schedules the first
        // bind.
        super(bindingComponent, root, 1);
        this.statusBar = (android.view.View) bindings[0];
        this.statusBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
