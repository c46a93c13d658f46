/*
 * Binds a rank avatar item onto an icon image view and a title text view held by the base class,
 * and onto an extra image view kept here. The nickname goes to the title, the avatar url into the
 * icon view and the rank icon drawable into the extra image view, and a click on the icon view is
 * forwarded to the item. The setter and the four change handlers only set dirty bits and request a
 * rebind; executeBindings takes and clears the bits under the lock and rewrites each view only
 * when its mask matches. A single click handler is created lazily and reused across rebinds.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.detail.RankAvatarViewModel;

public class UserAvatarBinding extends IconTitleBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Created on the first bind of a non-null item and then kept; each rebind points it at the
     * current item.
     */
    private AvatarClickHandler listener;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final ImageView avatar;

    public UserAvatarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UserAvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the slots registered in setItem and executeBindings:
        // 0 nickname, 1 item, 2 rankIcon and 3 avatarUrl.
        super(bindingComponent, root, 4
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.iconView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.avatar.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit and appears in every mask tested in executeBindings.
            mDirtyFlags = 0x10L;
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
        if (3 == variableId) {
            setItem((RankAvatarViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable RankAvatarViewModel Item) {
        // The item is registered at slot 1, so its own notifications set 0x2; every per-field mask
        // includes 0x2, so a new item re-reads all fields and resets the click listener.
        updateRegistration(1, Item);
        // The value is stored in the base class field viewModel, which is the field
        // executeBindings reads.
        this.viewModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItem((RankAvatarViewModel) object, fieldId);
            case 2 :
                return onChangeIcon((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onChangeSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeName(android.databinding.ObservableField<java.lang.String> IconTitleViewModelName, int fieldId) {
        // Only field id 0 counts; a nickname change sets 0x1, which only the title's 0x13 mask
        // matches.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(RankAvatarViewModel IconTitleViewModelItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcon(android.databinding.ObservableField<android.graphics.drawable.Drawable> IconTitleViewModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(android.databinding.ObservableField<java.lang.String> RankAvatarViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together under the lock keeps notifications that arrive
            // during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AvatarClickHandler ItemOnClickAndroidViewViewOnClickListener = null;
        android.graphics.drawable.Drawable IconIconGet = null;
        RankAvatarViewModel Item = viewModel;
        java.lang.String ItemNameGet = null;
        android.databinding.ObservableField<java.lang.String> ItemName = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> ItemIcon = null;
        android.databinding.ObservableField<java.lang.String> itemSubtitle = null;
        java.lang.String ItemAvatar = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {
                    // read Item.nickname
                    ItemName = Item != null ? Item.nickname : null;
                    updateRegistration(0, ItemName);

                    ItemNameGet = (ItemName != null) ? ItemName.get() : null;
                }
            // The listener depends only on the item, so only 0x10 or 0x2 reach this branch; a null
            // item leaves the local listener null, and the click listener is cleared below.
            if ((dirtyFlags & 0x12L) != 0) {
                if (Item != null) {
                    // read Item::onClick
                    ItemOnClickAndroidViewViewOnClickListener = (((listener == null) ? (listener = new AvatarClickHandler()) : listener).setItem(Item));
                }
            }

            if ((dirtyFlags & 0x16L) != 0) {
                    // read Item.rankIcon
                    ItemIcon = Item != null ? Item.rankIcon : null;
                    updateRegistration(2, ItemIcon);

                    IconIconGet = ItemIcon != null ? ItemIcon.get() : null;
                }
            // An avatarUrl change sets 0x8: 0x8 & 0x1a is nonzero, while 0x8 & 0x16 and 0x8 & 0x13
            // are zero, so only the icon image reloads.
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read Item.avatarUrl
                    itemSubtitle = Item != null ? Item.avatarUrl : null;
                    updateRegistration(3, itemSubtitle);

                    ItemAvatar = (itemSubtitle != null) ? itemSubtitle.get() : null;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {
            this.iconView.setOnClickListener(ItemOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The url, possibly null, and the ic_avatar_placeholder drawable go to the library
            // adapter.
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindCircleImage(this.iconView, ItemAvatar, getDrawableFromResource(this.iconView, R.drawable.ic_avatar_placeholder));
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // The rank icon drawable, or null when the item or the field is absent, is set on the
            // extra image view.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.avatar, IconIconGet);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, ItemNameGet);
        }
    }
    // callback impls
    public static class AvatarClickHandler implements View.OnClickListener {
        private RankAvatarViewModel item;
        public AvatarClickHandler setItem(RankAvatarViewModel item) {
            this.item = item;
            // Returns null for a null item, so the binding installs no listener; otherwise it
            // returns this handler pointed at the new item.
            return item == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {

            // Forwards the clicked view to the item most recently passed to setItem.
            this.item.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
