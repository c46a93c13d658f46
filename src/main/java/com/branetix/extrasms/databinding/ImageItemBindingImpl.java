/*
 * Binds an AvatarViewModel to a row: its avatarUrl feeds a circular image with a placeholder, and
 * one click listener wrapping the item goes on both the image and the title text. setItem and the
 * observable callbacks only set bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose masks match.
 * Bit 0x1 is the item, 0x2 its avatarUrl field and 0x4 a full invalidation.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.account.AvatarViewModel;

public class ImageItemBindingImpl extends ImageItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null: this layout embeds no included bindings and maps no extra views by
        // id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleText;
    // listeners
    private ImageClickListener mListener;

    public ImageItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns three views: index 0 is the root ConstraintLayout, 1 the image
        // handed to the superclass, and 2 the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives two observation slots: slot 0 holds the item and slot 1 its
        // avatarUrl field.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            );
        // Each mapped view's tag is reset to null once the view has been found.
        this.image.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // Runs last so that every view field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x4 alone is enough because it falls inside every
                // mask that executeBindings tests.
                mDirtyFlags = 0x4L;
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
            // Variable id 3 is the only one this layout accepts; any other id leaves the binding
            // unchanged and returns false so the caller can tell.
            if (3 == variableId) {
                setItem((AvatarViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable AvatarViewModel Item) {
        // Re-points observation slot 0 at the new item, so a later whole-object change on it
        // reaches onChangeItem and sets 0x1.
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
        // Each local field id maps to one dirty bit: slot 0 (item) to 0x1 and slot 1 (avatarUrl)
        // to 0x2; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((AvatarViewModel) object, fieldId);
            case 1 :
                return onChangeItemTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(AvatarViewModel Item, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the binding dirty; a notification for any other property id is
            // ignored and returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemTitle(ObservableField<String> ItemTitle, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemTitleGet = null;
        AvatarViewModel Item = this.item;
        ImageClickListener itemImageCliickJavaLangObjectNullItem = null;

        // 0x7 covers every bit; for example, an avatarUrl change alone (0x2) enters here and
        // re-reads the URL.
        if ((dirtyFlags & 0x7L) != 0) {


            // 0x5 is item or invalidate-all, so an avatarUrl change alone (0x2) keeps the current
            // click listener.
            if ((dirtyFlags & 0x5L) != 0) {

                if (Item != null) {
                    // read Item::imageClick
                    itemImageCliickJavaLangObjectNullItem = (((mListener == null) ? (mListener = new ImageClickListener()) : mListener).setValue(Item));
                }
            }


                    // read Item.avatarUrl
                    android.databinding.ObservableField<java.lang.String> ItemTitle = null;
                    if (Item != null) {
                        // read Item.avatarUrl
                        ItemTitle = Item.avatarUrl;
                    }
                    // Registered even when null, which moves slot 1 off any avatarUrl field held
                    // by a previous item.
                    updateRegistration(1, ItemTitle);


                    if (ItemTitle != null) {
                        // read Item.avatarUrl.get()
                        ItemTitleGet = ItemTitle.get();
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null item the listener stays null, which removes click handling from both
            // views.
            this.image.setOnClickListener(itemImageCliickJavaLangObjectNullItem);
            this.titleText.setOnClickListener(itemImageCliickJavaLangObjectNullItem);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: flags 0x2 pass the 0x7 test, so the image reloads from the new URL; a null
            // URL is still handed to the adapter along with the placeholder drawable.
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindCircleImage(this.image, ItemTitleGet, getDrawableFromResource(this.image, R.drawable.ic_avatar_placeholder));
        }
    }
    // Listener Stub Implementations
    public static class ImageClickListener implements android.view.View.OnClickListener{
        private AvatarViewModel value;
        /**
         * One instance is reused across rebinds by swapping its item; returning null for a null
         * item means no listener is attached.
         */
        public ImageClickListener setValue(AvatarViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View callbackArg_0) {
            // Forwards the clicked view to the item's onClick.
            value.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.avatarUrl
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
