/*
 * Binds a HeaderViewModel to a card with three text views. mboundView1 shows item.title;
 * mboundView2 forwards clicks to onLeftClick and is clickable only when item.leftAction is set;
 * mboundView3 forwards clicks to onRightClick, with its visibility tied to item.dividerVisible.
 * setItem and the registered observables set bits in mDirtyFlags through onFieldChange, and
 * executeBindings reads and clears them so only the affected views are refreshed.
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branetix.extrasms.BR;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;

public class ItemCardBinding extends AbstractItemCardBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; all four views come from binding slots 0 to 3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    private com.branetix.extrasms.databinding.ItemCardBinding.ActionClickListener mItemOnViewClickAndroidViewViewOnClickListener;
    /**
     * Together with the field above, caches the two listener instances; each is made on first use
     * in executeBindings and then reused through withItem.
     */
    private com.branetix.extrasms.databinding.ItemCardBinding.ViewClickListener mItemOnActionClickAndroidViewViewOnClickListener;

    /**
     * mapBindings fills four slots: the root in 0 and the three text views in 1 to 3.
     */
    public ItemCardBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCardBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for title, 1 for item, 2 for dividerVisible.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starts with only the full-rebind bit 0x8 set, so the first pass binds every view.
        invalidateAll();
    }

    /**
     * 0x8 is inside every mask executeBindings tests, so this bit alone forces a full rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Only id 3, the item, is taken; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setItem((HeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Moves the item's registration to slot 1 and sets bit 0x2, which every mask in
     * executeBindings includes, so a new item rereads the title, the divider state and both
     * listeners.
     */
    public void setItem(@Nullable HeaderViewModel Item) {
        updateRegistration(1, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Slot n sets bit 1<<n. Each handler reacts only to BR._all, so a change reported for a single
     * named property is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItem((HeaderViewModel) object, fieldId);
            case 2 :
                return onChangeItemDividerVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemTitle(android.databinding.ObservableField<java.lang.String> ItemTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(HeaderViewModel Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDividerVisible(android.databinding.ObservableBoolean ItemDividerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock, then works on the copy. 0xa (item or full
     * rebind) drives the listeners and leftAction, 0xb adds title changes, and 0xe adds divider
     * changes. Example: setting dividerVisible to false sets bit 0x4; only 0xf and 0xe overlap it,
     * so only mboundView3's visibility is redone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitleGet = null;
        HeaderViewModel item1 = mItem;
        boolean itemLeftActionNull = false;
        boolean itemDividerVisibleGet = false;
        android.databinding.ObservableField<java.lang.String> itemTitle = null;
        android.databinding.ObservableBoolean itemDividerVisible = null;
        com.branetix.extrasms.databinding.ItemCardBinding.ActionClickListener itemOnViewClickAndroidViewViewOnClickListener = null;
        com.branetix.extrasms.databinding.ItemCardBinding.ViewClickListener itemOnActionClickAndroidViewViewOnClickListener = null;
        io.galvafen.library.functions.Action0 itemLeftAction = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // leftAction is only tested against null and is not registered, so a new leftAction
            // takes effect only when the item itself is marked changed.
            if ((dirtyFlags & 0xaL) != 0) {

                if (item1 != null) {
                    // read itemOnViewClickAndroidViewViewOnClickListener
                    itemOnViewClickAndroidViewViewOnClickListener = ((mItemOnViewClickAndroidViewViewOnClickListener == null) ? (mItemOnViewClickAndroidViewViewOnClickListener = new ActionClickListener()) : mItemOnViewClickAndroidViewViewOnClickListener).withItem(item1);
                    // read itemOnActionClickAndroidViewViewOnClickListener
                    itemOnActionClickAndroidViewViewOnClickListener = ((mItemOnActionClickAndroidViewViewOnClickListener == null) ? (mItemOnActionClickAndroidViewViewOnClickListener = new ViewClickListener()) : mItemOnActionClickAndroidViewViewOnClickListener).withItem(item1);
                    // read item.leftAction
                    itemLeftAction = item1.leftAction;
                }


                    // read item.leftAction != null
                    itemLeftActionNull = (itemLeftAction) != (null);
            }
            if ((dirtyFlags & 0xbL) != 0) {

                if (item1 != null) {
                    // read item.title
                    itemTitle = item1.title;
                }
                // Registering slot 0 moves the listener to the current title field; with a null
                // item the text becomes null.
                updateRegistration(0, itemTitle);

                if (itemTitle != null) {
                    // read item.title.get()
                    itemTitleGet = itemTitle.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (item1 != null) {
                    // read item.dividerVisible
                    itemDividerVisible = item1.dividerVisible;
                }
                // A null item or field leaves the flag false.
                updateRegistration(2, itemDividerVisible);

                if (itemDividerVisible != null) {
                    // read item.dividerVisible.get()
                    itemDividerVisibleGet = itemDividerVisible.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitleGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // setOnClick also sets clickability: without a leftAction the view gets the listener
            // but is not clickable. With a null item the listener is null and clickability is off.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView2, itemOnViewClickAndroidViewViewOnClickListener, itemLeftActionNull);
            this.mboundView3.setOnClickListener(itemOnActionClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.mboundView3, itemDividerVisibleGet);
        }
    }
    // Listener Stub Implementations
    public static class ActionClickListener implements android.view.View.OnClickListener{
        /**
         * Reused across rebinds; withItem points value at the current model and returns null for a
         * null item. onClick forwards to onLeftClick.
         */
        private HeaderViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLeftClick(arg0); 
        }
        public ActionClickListener withItem(HeaderViewModel item) {
            this.value = item;
            return item == null ? null : this;
        }
    }
    /**
     * Same pattern as ActionClickListener, but onClick forwards to onRightClick.
     */
    public static class ViewClickListener implements android.view.View.OnClickListener{
        private HeaderViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRightClick(arg0); 
        }
        public ViewClickListener withItem(HeaderViewModel item) {
            this.value = item;
            return item == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.title
        flag 1 (0x2L): item
        flag 2 (0x4L): item.dividerVisible
        flag 3 (0x8L): null
    flag mapping end*/
}
