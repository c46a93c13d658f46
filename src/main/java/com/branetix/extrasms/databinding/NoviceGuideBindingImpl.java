/*
 * Connects the root FrameLayout to the view model's dismiss handler. setViewModel and change
 * reports on the model set bit 0x1 and request a rebind. executeBindings then points one reused
 * DismissClickListener at the current model and installs it on the root, or installs null when
 * there is no model. The image view is only handed to the base class and is never written here.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.start.NoviceGuideViewModel;

/**
 * Binds a NoviceGuideViewModel: a tap anywhere on the guide calls onDismissClick. The image is
 * found by id and loaded by the view model. Dirty bits: 0x1 view model, 0x2 full rebind.
 */
public class NoviceGuideBindingImpl extends NoviceGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The image has no binding expressions, so it is found by id and placed at index 1 of the
     * 2-entry array, after the tagged root at index 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 1);
    }

    @NonNull
    private final FrameLayout mboundView0;
    // reused between rebinds, created on first use
    private DismissClickListener dismissClickListener;
    /**
     * Every bit stays set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public NoviceGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private NoviceGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, 0, for the view model.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Only the root's tag is cleared here. The image, found by id, is not touched.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Variable id 3 is the only one recognised. Any other id returns false.
        if (3 == variableId) {
            setViewModel((NoviceGuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable NoviceGuideViewModel viewModel) {
        // Slot 0 observes the model itself, so a change the model reports also marks 0x1 through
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
        // Only slot 0 exists, and only reports with field id 0 count. Anything else returns false
        // and triggers no rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NoviceGuideViewModel viewModel = this.viewModel;
        DismissClickListener viewModelOnDismissClick = null;

        // 0x3 covers both the model bit and the full-rebind bit, so either one repoints the
        // listener. For example, after setViewModel(null) the flags are 0x1 and the model is null,
        // so this block is skipped and the root gets a null listener.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            if (dismissClickListener == null) {
                dismissClickListener = new DismissClickListener();
            }
            viewModelOnDismissClick = dismissClickListener.setValue(viewModel);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setOnClickListener(viewModelOnDismissClick);
        }
    }

    /**
     * setValue returns null for a null model, so this listener only reaches the root while it
     * holds a model, and onClick can call onDismissClick directly.
     */
    public static class DismissClickListener implements View.OnClickListener {
        private NoviceGuideViewModel value;

        public DismissClickListener setValue(NoviceGuideViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onDismissClick(view);
        }
    }
}
