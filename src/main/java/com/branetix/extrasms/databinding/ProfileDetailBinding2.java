/*
 * Binds a LinkItemViewModel's observable texts, image urls and visibility flag to a link row.
 * setItem and the eight onFieldChange handlers only OR bits into mDirtyFlags and request a rebind.
 * executeBindings snapshots the bits, re-reads and re-registers only the observables whose masks
 * they hit, then pushes values to the matching views. Bit 0x100, set by invalidateAll, is in every
 * mask and forces a full pass. Clicks on container go through a PositionClickListener built with
 * this binding as callback, and onItemClick opens the link of the item bound at click time.
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.ui.click.PositionClickListener;

public class ProfileDetailBinding2 extends LinkItemBinding implements PositionClickListener.PositionCallback
{

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Nine bits, 0x1 to 0x100, named in the flag mapping at the end; changed only under
     * synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Created once in the constructor and attached to container only on a full rebind (bit 0x100),
     * because it never changes.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ProfileDetailBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        // mapBindings collects 9 views; indices 0 and 2 are kept here as mboundView0 and
        // mboundView1, and the other seven go to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ProfileDetailBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The 8 is the listener slot count: 0 nickname, 1 avatar, 2 content, 3 urlDesc, 4 item, 5
        // visible, 6 imageUrl, 7 avatar. onFieldChange and every updateRegistration call must
        // agree on these numbers.
        super(bindingComponent, root, 8, (android.support.constraint.ConstraintLayout) bindings[5], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[7]);
        // The -1 is replaced by invalidateAll at the end of the constructor, leaving only 0x100,
        // which every mask contains, so the first pass binds everything.
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.avatar.setTag(null);
        this.bannerImage.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[2];
        this.mboundView1.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        this.visibleView.setTag(null);
        this.caption.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns 0x100 instead of OR-ing it in, since that bit alone already reaches every
            // block.
            mDirtyFlags = 0x100L;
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
        // Only id 3 is handled, as the item; other ids return false and nothing changes. A value
        // of another type fails the cast.
        if (3 == variableId)
        {
            setItem((com.branetix.extrasms.detail.LinkItemViewModel) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.branetix.extrasms.detail.LinkItemViewModel Item)
    {
        // Slot 4 watches the item itself. Bit 0x10 is in every field mask (0x111 to 0x190), so a
        // new or null item re-reads all seven values, while the click listener, tied to 0x100
        // only, is left alone.
        updateRegistration(4, Item);
        this.item = Item;
        synchronized (this)
        {
            mDirtyFlags = mDirtyFlags | 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Slot numbers here must match those passed to updateRegistration; an unknown slot returns
        // false.
        switch (localFieldId)
        {
            case 0:
                return onTitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onImageUrlChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onSubtitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onCaptionChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onItemChanged((com.branetix.extrasms.detail.LinkItemViewModel) object, fieldId);
            case 5:
                return onVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 6:
                return onBannerUrlChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7:
                return onAvatarChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(android.databinding.ObservableField<java.lang.String> Title, int fieldId)
    {
        // Only property id 0 sets the bit; any other id returns false.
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
     * Slot 1 is one of two registrations of item.avatar; its bit 0x2 feeds only mboundView1
     * through mask 0x112.
     */
    private boolean onImageUrlChanged(android.databinding.ObservableField<java.lang.String> ImageUrl, int fieldId)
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

    private boolean onSubtitleChanged(android.databinding.ObservableField<java.lang.String> Subtitle, int fieldId)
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

    private boolean onCaptionChanged(android.databinding.ObservableField<java.lang.String> Caption, int fieldId)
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

    private boolean onItemChanged(com.branetix.extrasms.detail.LinkItemViewModel Item, int fieldId)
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
     * item.visible changing sets 0x20, which only mask 0x130 contains, so the next pass updates
     * visibleView alone.
     */
    private boolean onVisibleChanged(android.databinding.ObservableBoolean Visible, int fieldId)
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

    private boolean onBannerUrlChanged(android.databinding.ObservableField<java.lang.String> BannerUrl, int fieldId)
    {
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    mDirtyFlags = mDirtyFlags | 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 is the second registration of item.avatar; its bit 0x80 feeds only the circular
     * avatar through mask 0x190.
     */
    private boolean onAvatarChanged(android.databinding.ObservableField<java.lang.String> Avatar, int fieldId)
    {
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    mDirtyFlags = mDirtyFlags | 0x80L;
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
        java.lang.String itemAvatar = null;
        java.lang.String itemImageUrl = null;
        java.lang.String itemSubtitle = null;
        boolean itemVisible = false;
        java.lang.String itemBannerUrl = null;
        java.lang.String itemCaption = null;
        // Snapshot and clear the bits under the lock before reading the item, so a change arriving
        // mid-pass sets a new bit for a later pass instead of being lost.
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branetix.extrasms.detail.LinkItemViewModel item = this.item;

        // 0x1ff covers all nine bits and every mask below is a subset, so a miss means nothing is
        // read or updated.
        if ((dirtyFlags & 0x1ffL) != 0)
        {


            // 0x111 = 0x100 | 0x10 | 0x1. Example: only nickname changed, so dirtyFlags is 0x1;
            // 0x1 misses 0x112 through 0x190, so only the title is re-read and set.
            if ((dirtyFlags & 0x111L) != 0)
            {
                    android.databinding.ObservableField<java.lang.String> itemTitleField = null;

                    if (item != null)
                    {
                        // read item.nickname
                        itemTitleField = item.nickname;
                    }
                    // Re-registers slot 0 each time this block runs, so after setItem the new
                    // item's nickname is the one watched; with no item the slot gets null.
                    updateRegistration(0, itemTitleField);


                    if (itemTitleField != null)
                    {
                        // read item.nickname.get()
                        itemTitle = itemTitleField.get();
                    }
            }
            if ((dirtyFlags & 0x112L) != 0)
            {
                    android.databinding.ObservableField<java.lang.String> itemImageUrlField = null;

                    if (item != null)
                    {
                        // read item.avatar
                        itemImageUrlField = item.avatar;
                    }
                    // Slot 1 re-registers item.avatar for mboundView1; the same field is
                    // registered again in slot 7 below for the circular avatar.
                    updateRegistration(1, itemImageUrlField);


                    if (itemImageUrlField != null)
                    {
                        // read item.avatar.get()
                        itemImageUrl = itemImageUrlField.get();
                    }
            }
            if ((dirtyFlags & 0x114L) != 0)
            {
                    android.databinding.ObservableField<java.lang.String> itemSubtitleField = null;

                    if (item != null)
                    {
                        // read item.content
                        itemSubtitleField = item.content;
                    }
                    updateRegistration(2, itemSubtitleField);


                    if (itemSubtitleField != null)
                    {
                        // read item.content.get()
                        itemSubtitle = itemSubtitleField.get();
                    }
            }
            if ((dirtyFlags & 0x118L) != 0)
            {
                    android.databinding.ObservableField<java.lang.String> itemCaptionField = null;

                    if (item != null)
                    {
                        // read item.urlDesc
                        itemCaptionField = item.urlDesc;
                    }
                    updateRegistration(3, itemCaptionField);


                    if (itemCaptionField != null)
                    {
                        // read item.urlDesc.get()
                        itemCaption = itemCaptionField.get();
                    }
            }
            // 0x130 = 0x100 | 0x20 | 0x10 for item.visible; with no item itemVisible stays false.
            if ((dirtyFlags & 0x130L) != 0)
            {
                    android.databinding.ObservableBoolean itemVisibleField = null;

                    if (item != null)
                    {
                        // read item.visible
                        itemVisibleField = item.visible;
                    }
                    updateRegistration(5, itemVisibleField);


                    if (itemVisibleField != null)
                    {
                        // read item.visible.get()
                        itemVisible = itemVisibleField.get();
                    }
            }
            // 0x150 = 0x100 | 0x40 (imageUrl) | 0x10.
            if ((dirtyFlags & 0x150L) != 0)
            {
                    android.databinding.ObservableField<java.lang.String> itemBannerUrlField = null;

                    if (item != null)
                    {
                        // read item.imageUrl
                        itemBannerUrlField = item.imageUrl;
                    }
                    updateRegistration(6, itemBannerUrlField);


                    if (itemBannerUrlField != null)
                    {
                        // read item.imageUrl.get()
                        itemBannerUrl = itemBannerUrlField.get();
                    }
            }
            // 0x190 = 0x100 | 0x80 | 0x10, the slot 7 read of item.avatar.
            if ((dirtyFlags & 0x190L) != 0)
            {
                    android.databinding.ObservableField<java.lang.String> itemAvatarField = null;

                    if (item != null)
                    {
                        // read item.avatar
                        itemAvatarField = item.avatar;
                    }
                    updateRegistration(7, itemAvatarField);


                    if (itemAvatarField != null)
                    {
                        // read item.avatar.get()
                        itemAvatar = itemAvatarField.get();
                    }
            }
        }
        // The click listener depends only on the full-rebind bit, because mCallback1 is fixed and
        // the item is looked up at click time.
        if ((dirtyFlags & 0x100L) != 0)
        {
            this.container.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x190L) != 0)
        {
            // The circle adapter gets the avatar url, which is null when there is no item, and
            // ic_avatar_placeholder as its drawable.
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindCircleImage(this.avatar, itemAvatar, getDrawableFromResource(this.avatar, R.drawable.ic_avatar_placeholder));
        }
        if ((dirtyFlags & 0x150L) != 0)
        {
            // The banner gets no drawable, no Float and no listener, all passed as null.
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageUrl(this.bannerImage, itemBannerUrl, (android.graphics.drawable.Drawable) null, (java.lang.Float) null, (io.galvafen.library.core.image.PhotoLoader.GlideTargetListener) null);
        }
        if ((dirtyFlags & 0x112L) != 0)
        {
            // mboundView1 gets the transparent color converted to a drawable, where the banner
            // passes null.
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageUrl(this.mboundView1, itemImageUrl,android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.mboundView1, R.color.transparent)),(java.lang.Float) null, (io.galvafen.library.core.image.PhotoLoader.GlideTargetListener) null);
        }
        if ((dirtyFlags & 0x114L) != 0)
        {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
        }
        if ((dirtyFlags & 0x111L) != 0)
        {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        if ((dirtyFlags & 0x130L) != 0)
        {
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.visibleView, itemVisible);
        }
        if ((dirtyFlags & 0x118L) != 0)
        {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.caption, itemCaption);
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0)
    {
        // Reads the item at click time rather than when the listener was built, so it follows
        // later setItem calls. With no item bound the click does nothing, and position is not
        // used.
        com.branetix.extrasms.detail.LinkItemViewModel viewModel = this.item;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull)
        {



            viewModel.openLink(callbackArg_0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item.nickname
        flag 1 (0x2L): item.avatar
        flag 2 (0x4L): item.content
        flag 3 (0x8L): item.urlDesc
        flag 4 (0x10L): item
        flag 5 (0x20L): item.visible
        flag 6 (0x40L): item.imageUrl
        flag 7 (0x80L): item.avatar
        flag 8 (0x100L): null
    flag mapping end*/
}
