/*
 * Binds the nickname, comment text, rank text, crown background resource, avatar url and vip flag
 * of a feed rank item onto views held by the base class. Each of the seven observable slots, the
 * item included, owns one dirty bit, and 0x80 stands for a full rebind; the setter and the change
 * handlers only set bits and request a rebind. executeBindings takes and clears the bits under the
 * lock. It reads and re-registers a field only when that field's mask matches, and writes the
 * views under the same masks, so a change to one field touches only its own views.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.detail.FeedRankItemViewModel;

public class ProfileDetailBinding extends ItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public ProfileDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots with no id lookups: slot 0 is the root, and slots 1 to 5 are
        // handed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProfileDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 7 matches the seven slots handled in onFieldChange.
        super(bindingComponent, root, 7
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // The binding tags by which mapBindings found these views are cleared once the views are
        // captured.
        this.avatarView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vipView.setTag(null);
        this.rankView.setTag(null);
        this.commentView.setTag(null);
        this.nicknameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x80 is set, and every mask tested in executeBindings includes 0x80, so a full
            // invalidation rebinds all six values.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set, including a full-rebind bit not yet executed, reports pending work.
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
            setItem((FeedRankItemViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable FeedRankItemViewModel Item) {
        // The item is registered at slot 3 and marks bit 0x8; every per-field mask also includes
        // 0x8, so replacing the item re-reads all six fields and moves their registrations.
        updateRegistration(3, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding that variable 3 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match the updateRegistration calls in executeBindings: 0 nickname, 1 commentText,
        // 2 rankText, 3 item, 4 crownRes, 5 avatarUrl, 6 vip. The handler names do not follow the
        // fields they watch.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDetail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeItem((FeedRankItemViewModel) object, fieldId);
            case 4 :
                return onChangeCount((android.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeLabel((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(android.databinding.ObservableField<java.lang.String> FeedRankItemViewModelTitle, int fieldId) {
        // Only field id 0 counts as a change; the nickname slot then marks 0x1, which matches only
        // the 0x89 mask.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(android.databinding.ObservableField<java.lang.String> ItemBindingBaseSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetail(android.databinding.ObservableField<java.lang.String> ItemBindingBaseDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(FeedRankItemViewModel FeedRankItemViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCount(android.databinding.ObservableInt FeedRankItemViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabel(android.databinding.ObservableField<java.lang.String> FeedRankItemViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * A vip change marks 0x40, which only the 0xc8 mask matches; that mask drives the vip
     * visibility and the nickname color.
     */
    private boolean onChangeVisible(android.databinding.ObservableBoolean FeedRankItemViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means notifications arriving during the
            // pass set bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String FeedRankItemViewModelTitleGet = null;
        android.databinding.ObservableField<java.lang.String> FeedRankItemViewModelTitle = null;
        java.lang.String ItemBindingBaseSubtitleGet = null;
        android.databinding.ObservableField<java.lang.String> ItemBindingBaseSubtitle = null;
        int FeedRankItemViewModelCountGet = 0;
        android.databinding.ObservableInt FeedRankItemViewModelCount = null;
        java.lang.String ItemBindingBaseDetailGet = null;
        android.databinding.ObservableField<java.lang.String> ItemBindingBaseDetail = null;
        android.databinding.ObservableBoolean FeedRankItemViewModelVisible = null;
        FeedRankItemViewModel Item = item;
        boolean FeedRankItemViewModelVisibleGet = false;
        java.lang.String avatarViewAvatarGet = null;
        android.databinding.ObservableField<java.lang.String> Item2 = null;
        int NicknameViewAndroidDrawableColorInt0xff0f87ColorWhite = 0;

        // 0xff covers bits 0 to 7, so any field change or a full invalidation enters the read
        // phase.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0x89 is 0x80 for a full rebind, 0x8 for a replaced item and 0x1 for a nickname
            // change; a commentText change alone sets 0x2, which fails this test and leaves the
            // nickname untouched.
            if ((dirtyFlags & 0x89L) != 0) {
                // read Item.nickname
                FeedRankItemViewModelTitle = Item != null ? Item.nickname : null;
                // Re-registering slot 0 follows the nickname field of the current item; a null
                // item passes null and drops the old listener.
                updateRegistration(0, FeedRankItemViewModelTitle);

                FeedRankItemViewModelTitleGet = (FeedRankItemViewModelTitle != null) ? FeedRankItemViewModelTitle.get() : null;
            }
            if ((dirtyFlags & 0x8aL) != 0) {
                // read Item.commentText
                ItemBindingBaseSubtitle = Item != null ? Item.commentText : null;
                updateRegistration(1, ItemBindingBaseSubtitle);

                ItemBindingBaseSubtitleGet = (ItemBindingBaseSubtitle != null) ? ItemBindingBaseSubtitle.get() : null;
            }
            if ((dirtyFlags & 0x8cL) != 0) {
                // read Item.rankText
                ItemBindingBaseDetail = Item != null ? Item.rankText : null;
                updateRegistration(2, ItemBindingBaseDetail);

                ItemBindingBaseDetailGet = (ItemBindingBaseDetail != null) ? ItemBindingBaseDetail.get() : null;
            }
            // A crownRes change sets 0x10: 0x10 & 0x98 is nonzero, so the background is rebound,
            // while 0x10 & 0x8c is zero, so the rank text is left as it is.
            if ((dirtyFlags & 0x98L) != 0) {
                // read Item.crownRes
                FeedRankItemViewModelCount = Item != null ? Item.crownRes : null;
                updateRegistration(4, FeedRankItemViewModelCount);

                // A missing crownRes field yields 0, and that 0 is passed to
                // onBindBackgroundRes as it is.
                FeedRankItemViewModelCountGet = (FeedRankItemViewModelCount != null) ? FeedRankItemViewModelCount.get() : 0;
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                // read Item.avatarUrl
                Item2 = Item != null ? Item.avatarUrl : null;
                updateRegistration(5, Item2);

                avatarViewAvatarGet = (Item2 != null) ? Item2.get() : null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                // read Item.vip
                FeedRankItemViewModelVisible = Item != null ? Item.vip : null;
                updateRegistration(6, FeedRankItemViewModelVisible);

                // A missing vip field reads as false, so the vip view receives false and the
                // nickname gets the white color.
                FeedRankItemViewModelVisibleGet = (FeedRankItemViewModelVisible != null) ? FeedRankItemViewModelVisible.get() : false;
                // The branch bits 0x100 and 0x200 are set only in the local copy and record which
                // color branch this pass took.
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (FeedRankItemViewModelVisibleGet) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // read (Item.vip ? @color/ff0f87 : @color/white)
                NicknameViewAndroidDrawableColorInt0xff0f87ColorWhite = ((FeedRankItemViewModelVisibleGet) ? (getColorFromResource(nicknameView, R.color.ff0f87)) : (getColorFromResource(nicknameView, R.color.white)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xa8L) != 0) {
            // Runs under the avatarUrl mask 0xa8; the url, possibly null, goes to the library
            // adapter along with the ic_avatar_placeholder drawable from resources.
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindCircleImage(this.avatarView, avatarViewAvatarGet, getDrawableFromResource(this.avatarView, R.drawable.ic_avatar_placeholder));
        }
        // The vip view visibility and the nickname color both depend only on the vip value, so
        // they share the 0xc8 mask and are written together.
        if ((dirtyFlags & 0xc8L) != 0) {
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.vipView, FeedRankItemViewModelVisibleGet);
            this.nicknameView.setTextColor(NicknameViewAndroidDrawableColorInt0xff0f87ColorWhite);
        }
        if ((dirtyFlags & 0x98L) != 0) {
            // rankView is bound twice: its background comes from crownRes and its text from
            // rankText, each under its own mask.
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindBackgroundRes(this.rankView, FeedRankItemViewModelCountGet);
        }
        if ((dirtyFlags & 0x8cL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rankView, ItemBindingBaseDetailGet);
        }
        // Each text view is written only under its own field's mask, and receives null when the
        // item or the field is absent.
        if ((dirtyFlags & 0x8aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentView, ItemBindingBaseSubtitleGet);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameView, FeedRankItemViewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item.nickname
        flag 1 (0x2L): Item.commentText
        flag 2 (0x4L): Item.rankText
        flag 3 (0x8L): Item
        flag 4 (0x10L): Item.crownRes
        flag 5 (0x20L): Item.avatarUrl
        flag 6 (0x40L): Item.vip
        flag 7 (0x80L): null
        flag 8 (0x100L): Item.vip is false
        flag 9 (0x200L): Item.vip is true
    flag mapping end*/
}
