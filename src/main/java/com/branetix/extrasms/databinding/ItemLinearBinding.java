/*
 * Binds an ImagePickerDialogViewModel to a LinearLayout row of three text views, each of which
 * forwards clicks to the model's onOptionClick. The constructor maps the views, hands the text
 * views to ItemBaseBinding and forces a first bind. setItem, or a whole-object change of the item,
 * marks mDirtyFlags, and executeBindings later consumes those bits to attach or clear one shared
 * click listener. Bit 0x1 tracks the item and 0x2 a full invalidation.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.viewmodel2.ImagePickerDialogViewModel;

public class ItemLinearBinding extends ItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    private ItemLinearBinding.ItemClickListener clickListener;
    private long mDirtyFlags = -1L;

    public ItemLinearBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array with the root layout at 0 and the text views at 1 to
        // 3; no view is looked up by id, so VIEWS_WITH_IDS is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    private ItemLinearBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used only for the item's registration in setItem.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once mapBindings has used them to find the views.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, replacing the -1 start value; 0x2 alone suffices
                // because executeBindings tests the mask 0x3.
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
        // 3 is the id of the "item" variable
        if (3 == variableId) {
            setItem((ImagePickerDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ImagePickerDialogViewModel Item) {
        // Moves the change subscription in local slot 0 to the new item, so its later whole-object
        // changes reach onItemChanged.
        updateRegistration(0, Item);
        this.item = Item;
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
                return onItemChanged((ImagePickerDialogViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(ImagePickerDialogViewModel Item, int fieldId) {
        // a field id of 0 means that the whole observable changed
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
            // Flags are copied and reset under the lock, so a change arriving while binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemLinearBinding.ItemClickListener secondClickListenerItem = null;
        ImagePickerDialogViewModel item = this.item;

        if ((dirtyFlags & 0x3L) != 0 && item != null) {

                // One listener is created lazily and reused; setItem repoints it at the current
                // item.
                if (clickListener == null) {
                    clickListener = new ItemLinearBinding.ItemClickListener();
                }
                secondClickListenerItem = clickListener.setItem(item);
        }
        // With a null item secondClickListenerItem stays null, so all three views lose their click
        // listener; e.g. setItem(null) sets 0x1, passes this test and clears them.
        if ((dirtyFlags & 0x3L) != 0) {
                titleView.setOnClickListener(secondClickListenerItem);
                subtitleView.setOnClickListener(secondClickListenerItem);
                detailView.setOnClickListener(secondClickListenerItem);
        }

}
    // Listener Stub Implementations
        public static class ItemClickListener implements android.view.View.OnClickListener{
            private ImagePickerDialogViewModel item;

            public ItemClickListener setItem(ImagePickerDialogViewModel item) {
                this.item = item;
                return item == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // item is non-null here because setItem hands out this listener only for a
                // non-null item.
                this.item.onOptionClick(arg0);
            }
        }
}
