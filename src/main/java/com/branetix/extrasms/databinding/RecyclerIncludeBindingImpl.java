/*
 * Binds a share dialog view model to a layout that embeds include_recycler, so that a tap on the
 * image view dismisses the dialog. The nested binding is kept in step: invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass through to it. Dirty bit 0x1
 * is the nested binding, 0x2 the item and 0x4 a full refresh. Only the full refresh changes views
 * here, because the click reads the item at tap time.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.share.ShareDialogViewModel;

import io.galvafen.library.databinding.IncludeRecyclerBinding;

public class RecyclerIncludeBindingImpl extends RecyclerIncludeBinding implements com.branetix.extrasms.ui.click.PositionClickListener.PositionCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mRoot;
    /**
     * Built once with this binding as its callback and id 1. onItemClick does not check that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mAction1Listener;

    static {
        // There are four slots: the root in 0, the image view in 1, the included recycler in 2 and
        // tv_title in 3. The include is declared on the root, index 0, and lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{"include_recycler"},
                new int[]{2},
                new int[]{R.layout.include_recycler});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
    }

    public RecyclerIncludeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecyclerIncludeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (io.galvafen.library.databinding.IncludeRecyclerBinding) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.imageView.setTag(null);
        this.mRoot = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // listeners
        mAction1Listener = new com.branetix.extrasms.ui.click.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidating the nested binding as well makes a full refresh reach both layouts.
        recyclerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flags are clear.
        if (recyclerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 3:
                setItem((ShareDialogViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(@Nullable ShareDialogViewModel Item) {
        // The item is watched in slot 1, so its changes come through onItemChanged and set 0x2.
        updateRegistration(1, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        recyclerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onIncludeChanged((io.galvafen.library.databinding.IncludeRecyclerBinding) object, fieldId);
            case 1:
                return onItemChanged((ShareDialogViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onIncludeChanged(IncludeRecyclerBinding Include, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemChanged(ShareDialogViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShareDialogViewModel item = mItem;
        // Only the 0x4 refresh attaches the listener. An item change alone (0x2) leaves the views
        // as they are, because the click reads mItem when it happens.
        if ((dirtyFlags & 0x4L) != 0) {

            this.imageView.setOnClickListener(mAction1Listener);
        }
        // Runs on every pass so the nested binding applies its own pending changes together with
        // this one.
        executeBindingsOn(recyclerInclude);
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg) {
        boolean itemNotNull = false;
        ShareDialogViewModel item = null;
        // item
        item = mItem;
        // item != null
        itemNotNull = (item) != (null);
        // A tap before any item is set, or after it is set to null, does nothing.
        if (itemNotNull) {


            item.dismissDialog();
        }
    }
}
