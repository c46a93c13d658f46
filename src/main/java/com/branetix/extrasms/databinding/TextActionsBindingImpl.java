/*
 * Turns taps on three text views into calls on a MorePopup item's first, second and third actions.
 * Each view gets a listener built with its own id, and onItemClick maps that id to an action using
 * the item current at tap time. Because nothing is observed, setItem only stores the item, and the
 * views are bound just on the full refresh from invalidateAll.
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branetix.extrasms.popup.MorePopup;

public class TextActionsBindingImpl extends TextActionsBinding implements com.branetix.extrasms.ui.click.PositionClickListener.PositionCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mRoot;
    /**
     * Listener ids: 1 is set on thirdText and calls onFirst, 2 on firstText and calls onSecond,
     * and 3 on secondText and calls onThird.
     */
    @Nullable
    private final android.view.View.OnClickListener mAction1Listener;
    @Nullable
    private final android.view.View.OnClickListener mAction3Listener;
    @Nullable
    private final android.view.View.OnClickListener mAction2Listener;
    // runtime flags
    private long mDirtyFlags = -1L;

    public TextActionsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TextActionsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 observed slots is why setItem registers nothing and onFieldChange returns
        // false.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        setRootTag(root);
        // listeners
        mAction1Listener = new com.branetix.extrasms.ui.click.PositionClickListener(this, 1);
        mAction3Listener = new com.branetix.extrasms.ui.click.PositionClickListener(this, 3);
        mAction2Listener = new com.branetix.extrasms.ui.click.PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the field's starting value of -1, which marked every bit dirty, with only
            // the refresh bit 0x2.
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
        switch (variableId) {
            case 3:
                setItem((MorePopup) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable MorePopup Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 does not reattach listeners; the new item is picked up on the next tap,
            // because onItemClick reads mItem.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MorePopup item = mItem;
        // Example: the constructor's invalidateAll sets 0x2, so the first pass attaches all three
        // listeners. A later setItem gives 0x1, and 0x1 & 0x2 is 0, so nothing is reattached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstText.setOnClickListener(mAction2Listener);
            this.secondText.setOnClickListener(mAction3Listener);
            this.thirdText.setOnClickListener(mAction1Listener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg) {
        boolean itemSecond = false;
        MorePopup item = null;
        MorePopup item1 = null;
        MorePopup item2 = null;
        // Example: a tap on firstText arrives with id 2 and runs onSecond. A null item makes the
        // tap do nothing, and so does any id other than 1, 2 or 3.
        switch (callbackId) {
            case 1: {
                // item
                item = mItem;
                // item != null
                itemSecond = (item) != (null);
                if (itemSecond) {


                    item.onFirst();
                }
                break;
            }
            case 2: {
                // item
                item1 = mItem;
                // item != null
                itemSecond = (item1) != (null);
                if (itemSecond) {


                    item1.onSecond();
                }
                break;
            }
            case 3: {
                // item
                item2 = mItem;
                // item != null
                itemSecond = (item2) != (null);
                if (itemSecond) {


                    item2.onThird();
                }
                break;
            }
        }
    }
}
