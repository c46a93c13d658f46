/*
 * Binds a HintDialogViewModel to a ConstraintLayout with an icon and the four text views supplied
 * to HintDialogBinding. The title text, message, confirm text, item, title text size and cancel
 * text each have a local field slot (0 to 5) and a dirty bit (0x1 to 0x20), with 0x40 for a full
 * invalidation; setItem and onFieldChange set the bits, and executeBindings rebinds only the views
 * whose mask intersects them. Visibility arguments for the subtitle, caption and icon are derived
 * from whether the confirm and cancel texts are empty. Three listeners route clicks on the icon,
 * subtitle and caption to onCloseClick, onConfirmClick and onCancelClick.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.viewmodel2.HintDialogViewModel;

import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;
import io.galvafen.utils.util.Strings;

public class SmsItemBinding extends HintDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView icon;
    private SmsItemBinding.ThirdClickListener thirdClickListener;
    private SmsItemBinding.SecondClickListener secondClickListener;
    private SmsItemBinding.FirstClickListener firstClickListener;
    private long mDirtyFlags = -1L;

    public SmsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root layout at 0, the icon at 2 and the four text views at 1, 3, 4 and 5;
        // none is found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    private SmsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 here is the number of local field slots, matching the six cases in onFieldChange.
        super(bindingComponent, root, 6
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon = (android.widget.ImageView) bindings[2];
        this.icon.setTag(null);
        this.captionView.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is in each mask executeBindings tests on the stored flags, so a full
                // invalidation rebinds every view.
                mDirtyFlags = 0x40L;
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
            setItem((HintDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable HintDialogViewModel Item) {
        // Only the item uses slot 3; its observable fields are re-registered into slots 0, 1, 2, 4
        // and 5 during executeBindings, since bit 0x8 is in every one of their masks.
        updateRegistration(3, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case must match the slot number its observable was registered under; an unknown
        // slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onItemChanged((HintDialogViewModel) object, fieldId);
            case 4 :
                return onGravityChanged((ObservableInt) object, fieldId);
            case 5 :
                return onCaptionChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    // a field id of 0 means that the whole observable changed
    private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onNameChanged(ObservableField<String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemChanged(HintDialogViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds the item's textSize, and its bit 0x10 feeds only the titleView size update.
     */
    private boolean onGravityChanged(ObservableInt Gravity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onCaptionChanged(ObservableField<String> Caption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; the local copy may then gain bits 0x80 and 0x100,
            // which never reach mDirtyFlags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HintDialogViewModel item = this.item;
        SmsItemBinding.ThirdClickListener thirdClickListenerItem = null;
        SmsItemBinding.SecondClickListener secondClickListenerItem = null;
        SmsItemBinding.FirstClickListener firstClickListenerItem = null;
        java.lang.String itemTitleGet = null;
        java.lang.String itemNameGet = null;
        android.databinding.ObservableField<java.lang.String> itemSubtitle = null;
        java.lang.String itemSubtitleGet = null;
        boolean itemSubtitleIsNotEmpty = false;
        boolean itemSubtitleIsEmpty = false;
        int itemGravityGet = 0;
        java.lang.String itemCaptionGet = null;
        boolean itemCaptionIsNotEmpty = false;
        boolean itemCaptionIsEmpty = false;

        // 0x7f covers every stored bit, so with nothing dirty the whole read phase is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Listeners depend only on which item is bound, so they are refreshed for an item
            // change (0x8) or full invalidation (0x40), not for field changes.
            if ((dirtyFlags & 0x48L) != 0 && item != null) {
                    if (thirdClickListener == null) {
                        thirdClickListener = new SmsItemBinding.ThirdClickListener();
                    }
                    thirdClickListenerItem = thirdClickListener.setItem(item);
                    if (secondClickListener == null) {
                        secondClickListener = new SmsItemBinding.SecondClickListener();
                    }
                    secondClickListenerItem = secondClickListener.setItem(item);
                    if (firstClickListener == null) {
                        firstClickListener = new SmsItemBinding.FirstClickListener();
                    }
                    firstClickListenerItem = firstClickListener.setItem(item);
            }
            // Each block below reads one observable when it, the item or everything changed; e.g.
            // mask 0x49 = title 0x1 + item 0x8 + all 0x40.
            if ((dirtyFlags & 0x49L) != 0) {
                    android.databinding.ObservableField<java.lang.String> itemTitle = null;
                    if (item != null) {
                        itemTitle = item.title;
                    }
                    updateRegistration(0, itemTitle);

                    if (itemTitle != null) {
                        itemTitleGet = itemTitle.get();
                    }
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                    android.databinding.ObservableField<java.lang.String> itemName = null;
                    if (item != null) {
                        // The message observable is what nameView displays.
                        itemName = item.message;
                    }
                    updateRegistration(1, itemName);

                    if (itemName != null) {
                        itemNameGet = itemName.get();
                    }
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                    if (item != null) {
                        itemSubtitle = item.confirmText;
                    }
                    updateRegistration(2, itemSubtitle);

                    if (itemSubtitle != null) {
                        itemSubtitleGet = itemSubtitle.get();
                    }

                    itemSubtitleIsNotEmpty = Strings.isNotEmpty(itemSubtitleGet);
            }
            if ((dirtyFlags & 0x58L) != 0) {
                    android.databinding.ObservableInt itemGravity = null;
                    if (item != null) {
                        itemGravity = item.textSize;
                    }
                    updateRegistration(4, itemGravity);

                    if (itemGravity != null) {
                        itemGravityGet = itemGravity.get();
                    }
            }
            // Mask 0x6c includes the subtitle bit 0x4, so a confirm-text change also recomputes
            // caption emptiness and with it the icon's visibility.
            if ((dirtyFlags & 0x6cL) != 0) {
                    android.databinding.ObservableField<java.lang.String> itemCaption = null;
                    if (item != null) {
                        itemCaption = item.cancelText;
                    }
                    updateRegistration(5, itemCaption);

                    if (itemCaption != null) {
                        itemCaptionGet = itemCaption.get();
                    }

                    // itemCaptionIsNotEmpty is needed only when captionView is rebound under 0x68;
                    // on a subtitle-only pass (0x4) it stays false and captionView is not touched.
                    if ((dirtyFlags & 0x68L) != 0) {
                        itemCaptionIsNotEmpty = Strings.isNotEmpty(itemCaptionGet);
                    }
                    itemCaptionIsEmpty = Strings.isEmpty(itemCaptionGet);
                    // The result is recorded as local bit 0x100 (caption empty) or 0x80 (caption
                    // not empty), so the subtitle check below runs only in the first case.
                    if(itemCaptionIsEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
            }
        }

        // the subtitle is only checked when the caption is empty
        if ((dirtyFlags & 0x100L) != 0) {
                // itemSubtitle may already be set by the 0x4c block; it is read again because that
                // block can be skipped, e.g. on a caption-only change (0x20).
                if (item != null) {
                    itemSubtitle = item.confirmText;
                }
                updateRegistration(2, itemSubtitle);

                if (itemSubtitle != null) {
                    itemSubtitleGet = itemSubtitle.get();
                }

                itemSubtitleIsEmpty = Strings.isEmpty(itemSubtitleGet);
        }
        // the icon is visible only when both caption and subtitle are empty
        if ((dirtyFlags & 0x6cL) == 0 || !itemCaptionIsEmpty) {
                itemSubtitleIsEmpty = false;
        }

        // Trace: a non-empty cancel text sets 0x80, the subtitle check is skipped,
        // itemSubtitleIsEmpty is forced false and the icon receives false.
        if ((dirtyFlags & 0x6cL) != 0) {
                ViewBindingAdapter.onBindVisible(icon, itemSubtitleIsEmpty);
        }
        // A null item leaves all three listener locals null, clearing the click handlers on the
        // icon, caption and subtitle.
        if ((dirtyFlags & 0x48L) != 0) {
                icon.setOnClickListener(firstClickListenerItem);
                captionView.setOnClickListener(thirdClickListenerItem);
                subtitleView.setOnClickListener(secondClickListenerItem);
        }
        if ((dirtyFlags & 0x68L) != 0) {
                ViewBindingAdapter.onBindVisible(captionView, itemCaptionIsNotEmpty);
            TextViewBindingAdapter.setText(captionView, itemCaptionGet);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
                // Subtitle visibility uses the value from the 0x4c block, not the second read
                // under 0x100.
                ViewBindingAdapter.onBindVisible(subtitleView, itemSubtitleIsNotEmpty);
            TextViewBindingAdapter.setText(subtitleView, itemSubtitleGet);
        }
        // The int from textSize is widened to float; the one-argument TextView.setTextSize treats
        // it as scaled pixels.
        if ((dirtyFlags & 0x58L) != 0) {
                // The size stays 0 when the item or its textSize is null.
                titleView.setTextSize(itemGravityGet);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // Title text and title size come from separate observables and are updated
            // independently.
            TextViewBindingAdapter.setText(titleView, itemTitleGet);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            TextViewBindingAdapter.setText(nameView, itemNameGet);
        }

}
    // Listener Stub Implementations
        public static class FirstClickListener implements android.view.View.OnClickListener{
            private HintDialogViewModel item;

            public FirstClickListener setItem(HintDialogViewModel item) {
                this.item = item;
                return item == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // item is non-null whenever this listener is attached, because setItem returns the
                // listener only for a non-null item.
                this.item.onCloseClick(arg0);
            }
        }
        public static class SecondClickListener implements android.view.View.OnClickListener{
            private HintDialogViewModel item;

            public SecondClickListener setItem(HintDialogViewModel item) {
                this.item = item;
                return item == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // Routes subtitle clicks to onConfirmClick; attached only with a non-null item.
                this.item.onConfirmClick(arg0);
            }
        }
        public static class ThirdClickListener implements android.view.View.OnClickListener{
            private HintDialogViewModel item;

            public ThirdClickListener setItem(HintDialogViewModel item) {
                this.item = item;
                return item == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // Routes caption clicks to onCancelClick, under the same non-null rule.
                this.item.onCancelClick(arg0);
            }
        }
}
