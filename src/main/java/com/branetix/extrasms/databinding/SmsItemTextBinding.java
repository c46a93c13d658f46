/*
 * Binds a ButtonViewModel to a single TextView that is the layout root: its text follows
 * item.text, its enabled state follows item.enabled, and its clicks go through a reusable
 * SmsClickListener to the model's onClick. setItem and the observables registered in slots 0 to 2
 * set bits in mDirtyFlags, and executeBindings reads and clears them, applying only the changed
 * properties.
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branetix.extrasms.BR;
import com.branetix.extrasms.viewmodel2.ButtonViewModel;

public class SmsItemTextBinding extends AbstractSmsBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id lookups; the single view sits in slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView0;
    // variables
    private com.branetix.extrasms.databinding.SmsItemTextBinding.SmsClickListener mItemOnClickAndroidViewViewOnClickListener;

    /**
     * mapBindings returns a one-slot array that holds the root TextView.
     */
    public SmsItemTextBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SmsItemTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for text, 1 for item, 2 for enabled.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with only the full-rebind bit 0x8 set, so the first pass applies text, enabled
        // state and listener.
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setItem((ButtonViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Slot 1 now watches the new item. Bit 0x2 is in masks 0xb, 0xa and 0xe, so text, listener and
     * enabled state are all refreshed. A null item makes the text null, enabled false, and removes
     * the listener.
     */
    public void setItem(@Nullable ButtonViewModel Item) {
        updateRegistration(1, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Slot n sets bit 1<<n; each handler acts only on BR._all, so a change reported for a single
     * named property is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItem((ButtonViewModel) object, fieldId);
            case 2 :
                return onChangeItemEnabled((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemText(android.databinding.ObservableField<java.lang.String> ItemText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(ButtonViewModel Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemEnabled(android.databinding.ObservableBoolean ItemEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock, then works on the copy. Example: enabled
     * flips to false, so bit 0x4 is set; only 0xe matches it, so setEnabled(false) runs and the
     * text and listener are left alone. Bit 0x8 from invalidateAll is in every mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTextGet = null;
        boolean itemEnabledGet = false;
        ButtonViewModel item1 = mItem;
        android.databinding.ObservableBoolean itemEnabled1 = null;
        com.branetix.extrasms.databinding.SmsItemTextBinding.SmsClickListener itemOnClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> itemText1 = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {

                if (item1 != null) {
                    // read item.text
                    itemText1 = item1.text;
                }
                updateRegistration(0, itemText1);


                if (itemText1 != null) {
                    // read item.text.get()
                    itemTextGet = itemText1.get();
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {

                // The listener is created on first need and reused; withItem points it at the
                // current item.
                if (item1 != null) {
                    // read itemClickHandler
                    itemOnClickAndroidViewViewOnClickListener = ((mItemOnClickAndroidViewViewOnClickListener == null) ? (mItemOnClickAndroidViewViewOnClickListener = new SmsClickListener()) : mItemOnClickAndroidViewViewOnClickListener).withItem(item1);
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (item1 != null) {
                    // read item.enabled
                    itemEnabled1 = item1.enabled;
                }
                updateRegistration(2, itemEnabled1);


                if (itemEnabled1 != null) {
                    // read item.enabled.get()
                    itemEnabledGet = itemEnabled1.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            // A null item removes the click listener; the enabled state is applied next and the
            // text last.
            this.mboundView0.setOnClickListener(itemOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView0.setEnabled(itemEnabledGet);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, itemTextGet);
        }
    }
    // Listener Stub Implementations
    public static class SmsClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the last non-null item passed in by executeBindings; onClick forwards to
         * ButtonViewModel.onClick.
         */
        private ButtonViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
        public SmsClickListener withItem(ButtonViewModel item) {
            this.value = item;
            return item == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.text
        flag 1 (0x2L): item
        flag 2 (0x4L): item.enabled
        flag 3 (0x8L): null
    flag mapping end*/
}
