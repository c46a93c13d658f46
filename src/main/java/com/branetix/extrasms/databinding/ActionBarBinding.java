/*
 * Keeps a gift code row's views in step with a GiftCodeItemViewModel through dirty bits. setItem
 * and the onFieldChange callbacks only OR bits into mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits and touches only the views whose masks they
 * hit. Each pass re-registers the item's used and code observables, so the watched fields follow
 * whichever item is bound. Clicks on the icon go through one reused ActionClickHandler that
 * forwards to the bound item's onCopyClick.
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds a GiftCodeItemViewModel. The title shows item.code, and item.used chooses between the
 * icon and mboundView3. Slots are 0 visible, 1 item, 2 title, and bit 0x8 forces everything.
 */
public class ActionBarBinding extends BaseActionBinding
{

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Holds the pending bits, which are read and written only under synchronized(this); their
     * meanings are in the flag mapping at the end of the class.
     */
    private long mDirtyFlags;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActionBarBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        // mapBindings yields 4 views: index 0 is the root layout, 1 the title, 2 the icon and 3
        // mboundView3. The private constructor casts and stores them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActionBarBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Passes 3 local observable slots to the base, matching onFieldChange cases 0 to 2; a new
        // observable would need this count raised in step.
        super(bindingComponent, root, 3, (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[1]);
        // The -1 is overwritten by invalidateAll at the end of the constructor, leaving only 0x8,
        // so the first executeBindings runs every block even before setItem is called.
        this.mDirtyFlags = -1L;
        this.mIcon.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns rather than ORs: 0x8 alone already hits every mask in executeBindings (0xf,
            // 0xa, 0xb, 0xe), so other pending bits would add nothing.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // True while any bit is set, including a change that arrived after executeBindings
            // took its snapshot.
            if (mDirtyFlags != 0L)
            {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        // Only id 3 is taken, as the item; any other id returns false and changes nothing. A
        // non-null value that is not a GiftCodeItemViewModel fails the cast.
        if (3 == variableId)
        {
            setItem((com.branetix.extrasms.account.GiftCodeItemViewModel) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.branetix.extrasms.account.GiftCodeItemViewModel Item)
    {
        // Registers the new item in slot 1 before storing it, then marks 0x2, which hits masks
        // 0xa, 0xb and 0xe, so the click handler, both visibilities and the title are all
        // refreshed. With null the title is set to null, itemVisible stays false and the icon
        // loses its click listener.
        updateRegistration(1, Item);
        this.mItem = Item;
        synchronized (this)
        {
            mDirtyFlags = mDirtyFlags | 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // localFieldId is the slot number given to updateRegistration; an unknown slot returns
        // false so nothing is marked.
        switch (localFieldId)
        {
            case 0:
                return onVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onItemChanged((com.branetix.extrasms.account.GiftCodeItemViewModel) object, fieldId);
            case 2:
                return onTitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onVisibleChanged(android.databinding.ObservableBoolean Visible, int fieldId)
    {
        // Only property id 0 marks the bit; any other id returns false and leaves mDirtyFlags as
        // it is.
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    mDirtyFlags = mDirtyFlags | 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onItemChanged(com.branetix.extrasms.account.GiftCodeItemViewModel Item, int fieldId)
    {
        // A change reported on the item itself marks 0x2, the same bit setItem sets, so every
        // dependent view is re-read.
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    mDirtyFlags = mDirtyFlags | 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTitleChanged(android.databinding.ObservableField<java.lang.String> Title, int fieldId)
    {
        // item.code changing marks 0x4, which only mask 0xe contains, so the next pass re-reads
        // the title alone.
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    mDirtyFlags = mDirtyFlags | 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        java.lang.String itemTitle = null;
        boolean itemVisible = false;
        boolean itemVisibleNot = false;
        // Snapshot and clear under the lock before reading the view model, so a change arriving
        // during this pass sets a fresh bit for a later pass instead of being lost.
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branetix.extrasms.account.GiftCodeItemViewModel item = this.mItem;
        ActionClickHandler itemOnCopyClick = null;

        // 0xf covers all four bits and every mask below is a subset, so a miss skips every read
        // and every view update.
        if ((dirtyFlags & 0xfL) != 0)
        {
                // 0xa = 0x8 | 0x2: only a full rebind or a new item rebuilds the click handler.
                // With a null item itemOnCopyClick stays null, and the icon's listener is removed
                // below.
                if ((dirtyFlags & 0xaL) != 0 && item != null)
                {
                    // read item::onCopyClick, reusing one handler instance
                    ActionClickHandler handler;
                    // The handler is created on first use and kept in mClickHandler; bindItem
                    // repoints it at the current item, so the icon keeps the same listener object
                    // across items.
                    if (mClickHandler == null)
                    {
                        handler = new ActionClickHandler();
                        mClickHandler = handler;
                    } else
                    {
                        handler = mClickHandler;
                    }
                    itemOnCopyClick = handler.bindItem(item);
                }
                // 0xb = 0x8 | 0x2 | 0x1. Example: only item.used changed, so dirtyFlags is 0x1;
                // 0x1 misses 0xa and 0xe, and only this block and the two visibility calls run.
                if ((dirtyFlags & 0xbL) != 0)
                {
                    android.databinding.ObservableBoolean itemVisibleField = null;

                    if (item != null)
                    {
                        // read item.used
                        itemVisibleField = item.used;
                    }
                    // Re-registering slot 0 each time this block runs makes the watched used field
                    // follow the current item; with no item the slot gets null.
                    updateRegistration(0, itemVisibleField);


                    if (itemVisibleField != null)
                    {
                        // read item.used.get()
                        itemVisible = itemVisibleField.get();
                    }

                    // read !item.used
                    if (!itemVisible)
                    {
                        itemVisibleNot = true;
                    }
                }
                // 0xe = 0x8 | 0x4 | 0x2. Example: only item.code changed, so dirtyFlags is 0x4;
                // 0x4 & 0xa and 0x4 & 0xb are 0, so only this block and the setText below run.
                if ((dirtyFlags & 0xeL) != 0)
                {
                    android.databinding.ObservableField<java.lang.String> itemTitleField = null;

                    if (item != null)
                    {
                        // read item.code
                        itemTitleField = item.code;
                    }
                    updateRegistration(2, itemTitleField);


                    if (itemTitleField != null)
                    {
                        // read item.code.get()
                        itemTitle = itemTitleField.get();
                    }
                }
        }
        // The two views get opposite visibility. The icon shows when item.used is false,
        // including when there is no item, and mboundView3 shows when it is true.
        if ((dirtyFlags & 0xbL) != 0)
        {
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.mIcon, itemVisibleNot);
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.mboundView3, itemVisible);
        }
        if ((dirtyFlags & 0xaL) != 0)
        {
            // Runs even when itemOnCopyClick is null, which clears any listener left from an
            // earlier item.
            this.mIcon.setOnClickListener(itemOnCopyClick);
        }
        if ((dirtyFlags & 0xeL) != 0)
        {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mTitle, itemTitle);
        }
    }
    /**
     * A single reused listener; bindItem returns the handler itself, or null when it is given a
     * null item.
     */
    public static class ActionClickHandler implements android.view.View.OnClickListener{
        private com.branetix.extrasms.account.GiftCodeItemViewModel mItem;
        public ActionClickHandler bindItem(com.branetix.extrasms.account.GiftCodeItemViewModel item){
            mItem = item;
            return (item == null)?null:this;
        }
        @Override
        public void onClick(android.view.View callbackArg_0){
            // Uses whichever item the latest bindItem call stored, read at click time.
            mItem.onCopyClick(callbackArg_0);
        }
    }
    private ActionClickHandler mClickHandler;
    /* flag mapping
        flag 0 (0x1L): item.used
        flag 1 (0x2L): item
        flag 2 (0x4L): item.code
        flag 3 (0x8L): null
    flag mapping end*/
}
