/*
 * Binds a StatusItemViewModel to a summary row. item.avatar feeds two image views, one as a circle
 * over a placeholder. setItem and the six onFieldChange handlers only OR bits into mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits, re-reads and re-registers only
 * the observables whose masks they hit, and updates the matching views. Bit 0x40, set by
 * invalidateAll, is in every mask and forces a full pass.
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branetix.extrasms.R;

public class ProfileSummaryBinding extends ProfileBaseBinding
{

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Seven bits, 0x1 to 0x40, named in the flag mapping at the end; changed only under
     * synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ProfileSummaryBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        // mapBindings finds 6 views; indices 0 and 2 stay here as mboundView0 and mboundView2, and
        // the other four go to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProfileSummaryBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // This 6 is the number of listener slots: 0 nickname, 1 avatar, 2 content, 3 item, 4
        // visible, 5 avatar. Each onFieldChange case and each updateRegistration call must use the
        // same numbering.
        super(bindingComponent, root, 6, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[5]);
        // The -1 is overwritten by invalidateAll at the end of the constructor, leaving 0x40,
        // which reaches every block on the first pass.
        this.mDirtyFlags = -1L;
        this.image.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        this.detail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns 0x40 outright; that bit alone is in every mask, so OR-ing in pending bits
            // would change nothing.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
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
        // Only id 3 is handled; other ids return false and leave the binding as is. A value of
        // another type fails the cast.
        if (3 == variableId)
        {
            setItem((com.branetix.extrasms.detail.StatusItemViewModel) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.branetix.extrasms.detail.StatusItemViewModel Item)
    {
        // Slot 3 watches the item. Bit 0x8 is in masks 0x49, 0x4a, 0x4c, 0x58 and 0x68, so a new
        // or null item re-reads all five values. With null, both texts become null, both images
        // get a null url and visible reads false.
        updateRegistration(3, Item);
        this.item = Item;
        synchronized (this)
        {
            mDirtyFlags = mDirtyFlags | 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Cases must keep the slot numbers used by updateRegistration; unknown slots return false.
        switch (localFieldId)
        {
            case 0:
                return onNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onPhotoUrlChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onSecondaryChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onItemChanged((com.branetix.extrasms.detail.StatusItemViewModel) object, fieldId);
            case 4:
                return onVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 5:
                return onAvatarChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onNameChanged(android.databinding.ObservableField<java.lang.String> Name, int fieldId)
    {
        // Only property id 0 marks the bit; any other id returns false.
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

    /**
     * Slot 1 is the item.avatar registration that feeds mboundView2 through mask 0x4a.
     */
    private boolean onPhotoUrlChanged(android.databinding.ObservableField<java.lang.String> PhotoUrl, int fieldId)
    {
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

    private boolean onSecondaryChanged(android.databinding.ObservableField<java.lang.String> Secondary, int fieldId)
    {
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

    private boolean onItemChanged(com.branetix.extrasms.detail.StatusItemViewModel Item, int fieldId)
    {
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    mDirtyFlags = mDirtyFlags | 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * item.visible changing sets 0x10, found only in mask 0x58, so just detail's visibility is
     * redone.
     */
    private boolean onVisibleChanged(android.databinding.ObservableBoolean Visible, int fieldId)
    {
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    mDirtyFlags = mDirtyFlags | 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 is the second item.avatar registration; its bit 0x20 only reaches mask 0x68 and the
     * circular image.
     */
    private boolean onAvatarChanged(android.databinding.ObservableField<java.lang.String> Avatar, int fieldId)
    {
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    mDirtyFlags = mDirtyFlags | 0x20L;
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
        java.lang.String itemSecondary = null;
        java.lang.String itemName = null;
        java.lang.String itemAvatar = null;
        boolean itemVisible = false;
        java.lang.String itemPhotoUrl = null;
        // Copy and clear the bits under the lock before reading the item, so a change during this
        // pass leaves a new bit for the next pass.
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branetix.extrasms.detail.StatusItemViewModel item = this.item;

        // 0x7f covers all seven bits and each mask below is a subset, so a miss skips every read
        // and every view update.
        if ((dirtyFlags & 0x7fL) != 0)
        {


            // 0x49 = 0x40 | 0x8 | 0x1. Example: nickname alone changed, so dirtyFlags is 0x1; it
            // misses 0x4a, 0x4c, 0x58 and 0x68, so only the title is re-read and set.
            if ((dirtyFlags & 0x49L) != 0)
            {
                    android.databinding.ObservableField<java.lang.String> itemNameField = null;

                    if (item != null)
                    {
                        // read item.nickname
                        itemNameField = item.nickname;
                    }
                    // Re-registering each time this block runs makes slot 0 follow the current
                    // item's nickname field; without an item it gets null.
                    updateRegistration(0, itemNameField);


                    if (itemNameField != null)
                    {
                        // read item.nickname.get()
                        itemName = itemNameField.get();
                    }
            }
            // 0x4a = 0x40 | 0x8 | 0x2 (avatar).
            if ((dirtyFlags & 0x4aL) != 0)
            {
                    android.databinding.ObservableField<java.lang.String> itemPhotoUrlField = null;

                    if (item != null)
                    {
                        // read item.avatar
                        itemPhotoUrlField = item.avatar;
                    }
                    updateRegistration(1, itemPhotoUrlField);


                    if (itemPhotoUrlField != null)
                    {
                        // read item.avatar.get()
                        itemPhotoUrl = itemPhotoUrlField.get();
                    }
            }
            if ((dirtyFlags & 0x4cL) != 0)
            {
                    android.databinding.ObservableField<java.lang.String> itemSecondaryField = null;

                    if (item != null)
                    {
                        // read item.content
                        itemSecondaryField = item.content;
                    }
                    updateRegistration(2, itemSecondaryField);


                    if (itemSecondaryField != null)
                    {
                        // read item.content.get()
                        itemSecondary = itemSecondaryField.get();
                    }
            }
            // 0x58 = 0x40 | 0x10 | 0x8; with no item itemVisible stays false, and that false is
            // what detail receives below.
            if ((dirtyFlags & 0x58L) != 0)
            {
                    android.databinding.ObservableBoolean itemVisibleField = null;

                    if (item != null)
                    {
                        // read item.visible
                        itemVisibleField = item.visible;
                    }
                    updateRegistration(4, itemVisibleField);


                    if (itemVisibleField != null)
                    {
                        // read item.visible.get()
                        itemVisible = itemVisibleField.get();
                    }
            }
            // 0x68 = 0x40 | 0x20 | 0x8, the slot 5 read of item.avatar for image.
            if ((dirtyFlags & 0x68L) != 0)
            {
                    android.databinding.ObservableField<java.lang.String> itemAvatarField = null;

                    if (item != null)
                    {
                        // read item.avatar
                        itemAvatarField = item.avatar;
                    }
                    updateRegistration(5, itemAvatarField);


                    if (itemAvatarField != null)
                    {
                        // read item.avatar.get()
                        itemAvatar = itemAvatarField.get();
                    }
            }
        }

        // image gets the avatar url, null when there is no item, with ic_avatar_placeholder as the
        // drawable for the circle adapter.
        if ((dirtyFlags & 0x68L) != 0)
        {
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindCircleImage(this.image, itemAvatar, getDrawableFromResource(this.image, R.drawable.ic_avatar_placeholder));
        }
        if ((dirtyFlags & 0x4aL) != 0)
        {
            // mboundView2 holds bindings[2]. It shows the avatar url over a transparent drawable, while
            // image (bindings[1]) above shows the avatar as a circle over ic_avatar_placeholder.
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageUrl(this.mboundView2, itemPhotoUrl,android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.mboundView2, R.color.transparent)),(java.lang.Float) null, (io.galvafen.library.core.image.PhotoLoader.GlideTargetListener) null);
        }
        if ((dirtyFlags & 0x4cL) != 0)
        {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemSecondary);
        }
        if ((dirtyFlags & 0x49L) != 0)
        {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemName);
        }
        if ((dirtyFlags & 0x58L) != 0)
        {
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.detail, itemVisible);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item.nickname
        flag 1 (0x2L): item.avatar
        flag 2 (0x4L): item.content
        flag 3 (0x8L): item
        flag 4 (0x10L): item.visible
        flag 5 (0x20L): item.avatar
        flag 6 (0x40L): null
    flag mapping end*/
}
