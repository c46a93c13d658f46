/*
 * Binds a PayMethodViewModel to a row: title text, an icon drawn from iconRes, a selected state on
 * a second image, and a click listener on the root. Bits in mDirtyFlags record what changed: 0x1
 * title, 0x2 selected, 0x4 item, 0x8 iconRes and 0x10 a full invalidation. setItem and the
 * observable callbacks only set bits and request a rebind. executeBindings then reads just the
 * fields whose masks match, re-registers them for observation and updates the matching views.
 * Every mask includes 0x4 and 0x10, so a new item or an invalidation refreshes every view.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.detail.PayMethodViewModel;
import com.branetix.library.enums.PayMethod;

public class ItemAvatarBindingImpl extends ItemAvatarBinding  {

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
    private final android.widget.ImageView avatarImage;
    @NonNull
    private final TextView titleText;
    // listeners
    private AvatarClickListener mAvatarListener;

    public ItemAvatarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views come back: index 0 root layout, 1 avatar (passed to the superclass), 2 title
        // text and 3 the image whose selected state is bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAvatarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observation slots: 0 title, 1 selected, 2 item, 3 iconRes; slot N always sets dirty
        // bit 1<<N.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            );
        // Each mapped view's tag is reset to null once the view has been found.
        this.avatar.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.avatarImage = (android.widget.ImageView) bindings[3];
        this.avatarImage.setTag(null);
        setRootTag(root);
        // Called only after all view fields are set, so the first full pass sees every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone triggers every mask tested in executeBindings.
                mDirtyFlags = 0x10L;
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
            // Only variable id 3 is accepted; other ids return false and change nothing.
            if (3 == variableId) {
                setItem((PayMethodViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable PayMethodViewModel Item) {
        // Slot 2 now follows the new item, and bit 0x4 forces title, icon, listener and selected
        // state to be recomputed.
        updateRegistration(2, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
                return onChangeItemPayMethod((ObservableField<PayMethod>) object, fieldId);
            case 2 :
                return onChangeItem((PayMethodViewModel) object, fieldId);
            case 3 :
                return onChangeImageResId((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemTitle(ObservableField<String> ItemTitle, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 counts as a change; any other property id returns false without
            // marking anything.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemPayMethod(ObservableField<PayMethod> ItemPayMethod, int fieldId) {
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
    private boolean onChangeItem(PayMethodViewModel Item, int fieldId) {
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
    private boolean onChangeImageResId(ObservableInt ItemImageResId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed under the lock; anything changed while views update stays
        // flagged for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemTitleGet = null;
        AvatarClickListener itemAvatarCliickJavaLangObjectNullItem = null;
        int imageResIdGet = 0;
        PayMethodViewModel Item = this.item;
        // Stays false unless the selected block below runs.
        boolean boolItemItemPayMethodItemMethod = false;

        // 0x1f is every bit, so any recorded change enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 = title, item or invalidate-all; an iconRes change alone (0x8) skips reading
            // the title.
            if ((dirtyFlags & 0x15L) != 0) {
                    // read Item.title
                    android.databinding.ObservableField<java.lang.String> ItemTitle = null;
                    if (Item != null) {
                        // read Item.title
                        ItemTitle = Item.title;
                    }
                    // Registered even when null, which stops slot 0 from tracking a previous
                    // item's title.
                    updateRegistration(0, ItemTitle);


                    if (ItemTitle != null) {
                        // read Item.title.get()
                        ItemTitleGet = ItemTitle.get();
                    }
            }
            // 0x1c = item, iconRes or invalidate-all. Example: an iconRes change sets 0x8, which
            // passes here but fails 0x15, so only the icon is re-read.
            if ((dirtyFlags & 0x1cL) != 0) {
                // read Item.iconRes
                    android.databinding.ObservableInt ItemImageResId = null;
                    if (Item != null) {
                        // read Item.iconRes
                        ItemImageResId = Item.iconRes;
                    }
                    // When no item is set the icon id stays 0 and is still passed to the image
                    // adapter.
                    updateRegistration(3, ItemImageResId);


                    if (ItemImageResId != null) {
                        // read Item.iconRes.get()
                        imageResIdGet = ItemImageResId.get();
                    }
            }
            // 0x14 = item or invalidate-all; field-level changes keep the current listener.
            if ((dirtyFlags & 0x14L) != 0) {

                    if (Item != null) {
                        // read Item::avatarClick
                        itemAvatarCliickJavaLangObjectNullItem = (((mAvatarListener == null) ? (mAvatarListener = new AvatarClickListener()) : mAvatarListener).setValue(Item));
                    }
            }
            // 0x16 = selected, item or invalidate-all.
            if ((dirtyFlags & 0x16L) != 0) {
                    // read Item.selected and Item.method
                    ObservableField<PayMethod> ItemPayMethod = null;
                    PayMethod itemMethod = null;
                    if (Item != null) {
                        ItemPayMethod = Item.selected;
                        itemMethod = Item.method;
                    }
                    updateRegistration(1, ItemPayMethod);

                    // Compares the selected value with the item's method by reference. With a null
                    // item both sides are null and the result is true.
                    boolItemItemPayMethodItemMethod = ((ItemPayMethod != null) ? ItemPayMethod.get() : null) == itemMethod;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // Shares mask 0x1c with the iconRes read above, so the avatar is redrawn exactly when
            // imageResIdGet was recomputed.
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageDrawableRes(this.avatar, imageResIdGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // A null item gives a null listener, which removes click handling from the root.
            this.rootLayout.setOnClickListener(itemAvatarCliickJavaLangObjectNullItem);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // A null title is passed straight to the text adapter.
            TextViewBindingAdapter.setText(this.titleText, ItemTitleGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // Drives the view's selected state from the comparison made above.
            this.avatarImage.setSelected(boolItemItemPayMethodItemMethod);
        }
    }
    // Listener Stub Implementations
    public static class AvatarClickListener implements android.view.View.OnClickListener{
        private PayMethodViewModel value;
        /**
         * Reused across rebinds; returns null for a null item so that no listener is attached.
         */
        public AvatarClickListener setValue(PayMethodViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View callbackArg_0) {
            // Forwards the clicked view to the item's onItemClick.
            value.onItemClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.title
        flag 1 (0x2L): item.selected
        flag 2 (0x4L): item
        flag 3 (0x8L): item.iconRes
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
