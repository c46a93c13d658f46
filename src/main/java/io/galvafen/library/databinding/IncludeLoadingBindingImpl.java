/*
 * Builds the loading binding from a two-slot view array: slot 1, the image_view ImageView, goes to
 * the parent, and slot 0, the root LinearLayout, is kept privately. setVariable routes the BR ids
 * vh, data and adapter to setters that only store the value. None of those setters sets a dirty
 * bit or requests a rebind, and executeBindings touches no view, so setting a variable leaves the
 * views unchanged. invalidateAll sets the dirty-flag word to 0x8, and executeBindings clears it
 * under the instance lock.
 */
package io.galvafen.library.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.galvafen.library.BR;
import io.galvafen.library.R;

public class IncludeLoadingBindingImpl extends IncludeLoadingBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // image_view is the only view with an id; the root LinearLayout occupies slot 0.
        sViewsWithIds.put(R.id.image_view, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludeLoadingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 covers the root and image_view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IncludeLoadingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings zeroes the
                // word.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id other than vh, data or adapter returns false and stores nothing; a value of the
        // wrong type for a matched id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.vh == variableId) {
            setVh((io.galvafen.library.ui.adapter.v7.hodler.BaseViewHolder) variable);
        }
        else if (BR.data == variableId) {
            setData((java.lang.String) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((io.galvafen.library.ui.adapter.v7.BaseAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVh(@Nullable io.galvafen.library.ui.adapter.v7.hodler.BaseViewHolder Vh) {
        // Only assigns the field; the dirty flags and views stay as they were.
        this.mVh = Vh;
    }
    @Override
    public void setData(@Nullable java.lang.String Data) {
        this.mData = Data;
    }
    @Override
    public void setAdapter(@Nullable io.galvafen.library.ui.adapter.v7.BaseAdapter Adapter) {
        this.mAdapter = Adapter;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The pending flags are taken and reset atomically, and no view update follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
