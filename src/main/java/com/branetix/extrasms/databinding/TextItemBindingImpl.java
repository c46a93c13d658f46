/*
 * Binds a PersonalEntryViewModel to a two-text row: the item's title goes to titleText, its value
 * to contentText, and a listener wrapping the item goes on the root layout. Dirty bits record what
 * changed: 0x1 title, 0x2 item, 0x4 value and 0x8 a full invalidation. setItem and the observable
 * callbacks only set bits under a lock and request a rebind. executeBindings later takes and
 * clears the bits, re-reads and re-registers the matching fields, then updates only the views
 * whose masks match.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.account.PersonalEntryViewModel;

public class TextItemBindingImpl extends TextItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views mapped by id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final TextView contentText;
    // listeners
    private TextClickListener mListener;

    public TextItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views come back: 0 root layout, 1 titleText (passed to the superclass) and 2
        // contentText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TextItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observation slots: 0 title, 1 item, 2 value; slot N sets bit 1<<N.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        // titleText is set by the superclass constructor, so its tag can only be reset after super
        // returns.
        this.titleText.setTag(null);
        setRootTag(root);
        // Invoked only after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask used in executeBindings, so the next pass refreshes
                // all three bindings.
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
            // Only variable id 3 is accepted; other ids return false and leave the item untouched.
            if (3 == variableId) {
                setItem((PersonalEntryViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable PersonalEntryViewModel Item) {
        // Slot 1 now follows the new item; bit 0x2 makes the title, value and listener all
        // recompute.
        updateRegistration(1, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps an observation slot to its dirty bit; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeItem((PersonalEntryViewModel) object, fieldId);
            case 2 :
                return onChangeItemSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemTitle(ObservableField<String> ItemTitle, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 counts as a change; other property ids return false without marking
            // anything.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItem(PersonalEntryViewModel Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemSubtitle(ObservableField<String> ItemSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock; changes made while views update remain set
        // for the following pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemTitleGet = null;
        java.lang.String ItemSubtitleGet = null;
        PersonalEntryViewModel Item = this.item;
        TextClickListener itemTextCliickJavaLangObjectNullItem = null;

        // 0xf covers every bit, so any recorded change enters the read phase.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb = title, item or invalidate-all. Example: a value change alone sets 0x4, which
            // fails this mask, so the title is neither re-read nor rebound.
            if ((dirtyFlags & 0xbL) != 0) {
                    // read Item.title
                    android.databinding.ObservableField<java.lang.String> ItemTitle = null;
                    if (Item != null) {
                        // read Item.title
                        ItemTitle = Item.title;
                    }
                    // Registered even when null, which stops slot 0 from watching a previous
                    // item's title.
                    updateRegistration(0, ItemTitle);


                    if (ItemTitle != null) {
                        // read Item.title.get()
                        ItemTitleGet = ItemTitle.get();
                    }
            }
            // 0xa = item or invalidate-all; changes to title or value keep the existing listener.
            if ((dirtyFlags & 0xaL) != 0) {

                    if (Item != null) {
                        // read Item::textCliick
                        itemTextCliickJavaLangObjectNullItem = (((mListener == null) ? (mListener = new TextClickListener()) : mListener).setValue(Item));
                    }
            }
            // 0xe = item, value or invalidate-all; the value field fills contentText.
            if ((dirtyFlags & 0xeL) != 0) {
                // read Item.value
                    android.databinding.ObservableField<java.lang.String> ItemSubtitle = null;
                    if (Item != null) {
                        // read Item.value
                        ItemSubtitle = Item.value;
                    }
                    // Slot 2 tracks the value field; a change there sets 0x4 through the slot-2
                    // handler.
                    updateRegistration(2, ItemSubtitle);


                    if (ItemSubtitle != null) {
                        // read Item.value.get()
                        ItemSubtitleGet = ItemSubtitle.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            // A null item gives a null listener, which removes click handling from the root
            // layout.
            this.rootLayout.setOnClickListener(itemTextCliickJavaLangObjectNullItem);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Uses the same 0xe mask as the read above, so contentText changes only when the value
            // was just recomputed.
            TextViewBindingAdapter.setText(this.contentText, ItemSubtitleGet);
        }
        // A null title is passed straight to the text adapter.
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, ItemTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class TextClickListener implements android.view.View.OnClickListener{
        private PersonalEntryViewModel value;
        /**
         * Reused across rebinds; returns null when the item is null so that no listener is set.
         */
        public TextClickListener setValue(PersonalEntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View callbackArg_0) {
            // Forwards the clicked view to the item's onEntryClick.
            value.onEntryClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.title
        flag 1 (0x2L): item
        flag 2 (0x4L): item.value
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
