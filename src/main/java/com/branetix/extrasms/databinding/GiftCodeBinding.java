/*
 * Binds the gift code dialog layout and stores its view model without observing anything. The
 * constructor finds the root by tag and the two containers by id, then hands the containers to the
 * base class. setViewModel only stores the model, onFieldChange never reports a change, and
 * executeBindings only clears the flags.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.branetix.extrasms.R;
import com.branetix.extrasms.account.GiftCodeDialogViewModel;

/**
 * Binds a GiftCodeDialogViewModel to the gift code dialog. Both containers are found by id and
 * filled by the view model, so no expression is bound. Dirty bits: 0x1 view model, 0x2 full
 * rebind.
 */
public class GiftCodeBinding extends DialogGiftCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each container's id to its slot in the bindings array: header at 1 and list at 2,
        // after the root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fly_gift_code_header, 1);
        sViewsWithIds.put(R.id.fly_gift_code_list, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set until invalidateAll narrows it to 0x2; hasPendingBindings stays
     * true until a pass clears it.
     */
    private long mDirtyFlags = -1L;

    public GiftCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GiftCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots, so nothing is ever registered and onFieldChange has nothing to
        // report.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (FrameLayout) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root is found by tag, so only its tag is cleared; the containers were found by
        // id.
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
        // Id 3 is the only variable accepted; other ids return false.
        if (3 == variableId) {
            setViewModel((GiftCodeDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable GiftCodeDialogViewModel viewModel) {
        // Only stores the model. It sets no dirty bit, sends no notice and requests no rebind,
        // because executeBindings reads nothing from it.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no slot is ever registered, so no change can need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; the pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
