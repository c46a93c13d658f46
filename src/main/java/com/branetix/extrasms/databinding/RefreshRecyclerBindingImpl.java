/*
 * Binds a layout whose root is a VerticalSwipeRefreshLayout holding a RecyclerView. The
 * constructor maps two views, hands them to the base fields and schedules a first bind. The view
 * model setter and executeBindings update no view, so the dirty flags only report pending work and
 * are cleared on each pass.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.BR;
import com.branetix.extrasms.R;
import com.branetix.extrasms.view.custom.VerticalSwipeRefreshLayout;
import com.branetix.extrasms.viewmodel.StoryIntroViewModel;

public class RefreshRecyclerBindingImpl extends RefreshRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The recycler is mapped by id to index 1; index 0 is the root, which becomes
        // refreshLayout.
        sViewsWithIds.put(R.id.rv_content, 1);
    }
    private long mDirtyFlags = -1L;

    public RefreshRecyclerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RefreshRecyclerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
            , (VerticalSwipeRefreshLayout) bindings[0]
        );
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; hasPendingBindings reports true until executeBindings
            // clears it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 3 and returns false for any other id.
        if (3 == variableId) {
            setRefreshViewModel((StoryIntroViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRefreshViewModel(@Nullable StoryIntroViewModel RefreshViewModel) {
        // Only stores the model. It registers no change callback and sets no dirty bit, so this
        // call schedules no rebind.
        this.refreshViewModel = RefreshViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRefreshViewModel((StoryIntroViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRefreshViewModel(StoryIntroViewModel RefreshViewModel, int fieldId) {
        // Bit 0x1 is set only on a whole-object change reported through local field slot 0.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the lock. Nothing else runs, so a pass only ends the pending
        // state.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): refreshViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
