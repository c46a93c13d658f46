/*
 * Binds a login dialog view model to a layout so that a tap on any of three image views or two
 * text views reaches the model's onClick. setItem and invalidateAll set dirty bits and request a
 * rebind. executeBindings later reads and clears those bits under the lock, then attaches one
 * shared click listener that carries the current item. Bit 0x1 means the item changed and 0x2
 * means a full refresh, and either one rebinds all five click targets.
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.start.LoginDialogViewModel;

public class ImageTitleBinding extends com.branetix.extrasms.databinding.ImageTitleBindingBase {
    
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The view with id tv_title is found by id and placed in slot 6 of the seven-entry array
        // that mapBindings fills.
        sViewsWithIds.put(R.id.tv_title, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mRoot;
    // listeners
    private ImageTitleClickListener mListener;
    // runtime flags
    private long mDirtyFlags = -1L;
    
    public ImageTitleBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ImageTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.imageLeft.setTag(null);
        this.imageCenter.setTag(null);
        this.imageRight.setTag(null);
        this.mRoot = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Schedules the first pass even if setItem is never called; with a null item the views
        // then get a null listener.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the field's starting value of -1, which marked every bit dirty, with
                // only the refresh bit.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 3 is the only variable accepted, and it is the same id that setItem announces.
            // Any other id returns false.
            case 3 :
                setItem((LoginDialogViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    public void setItem(@Nullable LoginDialogViewModel Item) {
        // Moves the slot 0 observer from the previous item to this one, so onFieldChange only
        // hears from the current model.
        updateRegistration(0, Item);
        this.mItem = Item;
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
                return onItemChanged((LoginDialogViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(LoginDialogViewModel Item, int fieldId) {
        // Only field id 0 marks the item dirty, and returning true lets the base class schedule a
        // rebind. Any other field id is ignored.
        if (fieldId == 0) {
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
            // Copying and zeroing the flags in one locked step means changes that arrive during
            // this pass set fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginDialogViewModel item = mItem;
        com.branetix.extrasms.databinding.ImageTitleBinding.ImageTitleClickListener itemListener = null;

        // Example: after setItem alone the flags are 0x1, and 0x1 & 0x3 is non-zero, so the
        // listener is refreshed. With a null item, itemListener stays null and the five views get
        // no listener.
        if ((dirtyFlags & 0x3L) != 0) {


                if (item != null) {
                    // read item::onClick


                            if (mListener == null) {
                                // One listener object is created lazily and reused across passes;
                                // only the item it holds is replaced.
                                mListener = new com.branetix.extrasms.databinding.ImageTitleBinding.ImageTitleClickListener();
                            }
                            itemListener = mListener;
                        itemListener = itemListener.setItem(item);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageLeft.setOnClickListener(itemListener);
            this.imageCenter.setOnClickListener(itemListener);
            this.imageRight.setOnClickListener(itemListener);
            this.titleText.setOnClickListener(itemListener);
            this.subtitleText.setOnClickListener(itemListener);
        }
    }
    // Listener Stub Implementations
    public static class ImageTitleClickListener implements android.view.View.OnClickListener{
        private LoginDialogViewModel mItem;

        public ImageTitleClickListener setItem(LoginDialogViewModel value) {
            this.mItem = value;
            // Returns null for a null value, so the caller attaches no listener and onClick never
            // runs without a model.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mItem.onClick(arg0);
        }
    }
}
