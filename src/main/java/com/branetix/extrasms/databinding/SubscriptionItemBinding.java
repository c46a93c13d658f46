/*
 * Binds a MonthlySubscriptionItemViewModel to a subscription row. Price tag, title, suffix, price
 * and button text go to text views, and a click on the root calls onSubscribeClick, clickable only
 * when a subscribe action is present. Setters and observable callbacks set bits in dirtyFlags and
 * request a rebind. executeBindings takes and clears the bits, rereads only the fields whose masks
 * they hit, and re-registers each observable in its slot. The item itself sits in slot 2, bit 0x4,
 * which every mask includes, so setting or signaling the item refreshes everything.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.R;

public class SubscriptionItemBinding extends ProductSubscriptionSmallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the arrow ImageView has an id without bindings; it fills slot 6, and slots 0 to 5 come
     * from views tagged for binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_right_arror, 6);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Created on the first pass that has an item and reused, with its item replaced on each pass
     * that includes bit 0x4 or 0x40.
     */
    private com.branetix.extrasms.databinding.SubscriptionItemBinding.SubscriptionClickListener clickListener;

    /**
     * Accepts only variable id 3, cast to MonthlySubscriptionItemViewModel, so another type throws
     * ClassCastException; other ids return false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {

            setSubscriptionItem((com.branetix.extrasms.detail.MonthlySubscriptionItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Observes the item in slot 2 and sets its bit 0x4, which forces every text and the click
     * setup to be recomputed in the next pass.
     */
    public void setSubscriptionItem(@Nullable com.branetix.extrasms.detail.MonthlySubscriptionItemViewModel SubscriptionItem) {
        updateRegistration(2, SubscriptionItem);
        this.subscriptionItem = SubscriptionItem;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * mapBindings collects 7 views from root before the private constructor unpacks them.
     */
    public SubscriptionItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Index 0 is the root layout and index 6 the arrow image; 6 and indices 1 to 5 go to the base
     * constructor. The 6 is the number of observed slots, 0 through 5.
     */
    private SubscriptionItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.suffixText.setTag(null);
        this.priceText.setTag(null);
        this.priceTagText.setTag(null);
        this.buttonText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Starts with a full rebind pending, so the first pass writes every view even with no
        // item.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x40, which every mask contains, so nothing is lost.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Slots match the updateRegistration calls in executeBindings: 0 priceTag, 1 title, 2 the
     * item, 3 suffix, 4 price, 5 buttonText. Slot n marks bit 1<<n, and returning true asks for a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onSubtitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onSubscriptionItemChanged((com.branetix.extrasms.detail.MonthlySubscriptionItemViewModel) object, fieldId);
            case 3:
                return onPriceChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onPeriodChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onStatusChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Handles slot 0, the priceTag observable. Only fieldId 0 counts as a change; other ids return
     * false, here and in every handler below.
     */
    private boolean onTitleChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handles slot 1, the title observable.
     */
    private boolean onSubtitleChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * A change signaled by the item sets 0x4 and so refreshes all views and the click setup.
     */
    private boolean onSubscriptionItemChanged(com.branetix.extrasms.detail.MonthlySubscriptionItemViewModel object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handles slot 3, suffix, whose value goes to suffixText.
     */
    private boolean onPriceChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handles slot 4, price, written to priceText.
     */
    private boolean onPeriodChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handles slot 5, buttonText.
     */
    private boolean onStatusChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, then reads under the 0x7f guard and writes
     * views under the same per-field masks. For example, a price change sets only 0x10: 0x10 &
     * 0x54 is nonzero, so price is reread and priceText set, while 0x10 & 0x45 is zero, so
     * priceTagText is not touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String subscriptionItemPriceTagGet = null;
        java.lang.String subscriptionItemTitleGet = null;
        com.branetix.extrasms.databinding.SubscriptionItemBinding.SubscriptionClickListener subscriptionItemViewClickListener = null;
        android.databinding.ObservableField<java.lang.String> subscriptionItemPriceTag = null;
        android.databinding.ObservableField<java.lang.String> subscriptionItemTitle = null;
        android.databinding.ObservableField<java.lang.String> subscriptionItemPrice = null;
        java.lang.String subscriptionItemButtonTextGet = null;
        java.lang.String subscriptionItemPriceGet = null;
        boolean subscriptionItemSubscribeActionJavaLangObjectNull = false;
        com.branetix.extrasms.detail.MonthlySubscriptionItemViewModel subscriptionItem = this.subscriptionItem;
        android.databinding.ObservableField<java.lang.String> subscriptionItemButtonText = null;
        io.galvafen.library.functions.Action1<com.branetix.extrasms.entity.MonthlySubscriptionInfoEntity> subscriptionItemSubscribeAction = null;
        android.databinding.ObservableField<java.lang.String> subscriptionItemSuffix = null;
        java.lang.String subscriptionItemSuffixGet = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x45L) != 0) {

                    if (subscriptionItem != null) {
                        // read subscriptionItem.priceTag
                        subscriptionItemPriceTag = subscriptionItem.priceTag;
                    }
                    // Moves slot 0 onto the current priceTag observable, or to null when there is
                    // no item.
                    updateRegistration(0, subscriptionItemPriceTag);


                    if (subscriptionItemPriceTag != null) {
                        // read subscriptionItem.priceTag.get()
                        subscriptionItemPriceTagGet = subscriptionItemPriceTag.get();
                    }
            }
            if ((dirtyFlags & 0x46L) != 0) {

                    if (subscriptionItem != null) {
                        // read subscriptionItem.title
                        subscriptionItemTitle = subscriptionItem.title;
                    }
                    updateRegistration(1, subscriptionItemTitle);


                    if (subscriptionItemTitle != null) {
                        // read subscriptionItem.title.get()
                        subscriptionItemTitleGet = subscriptionItemTitle.get();
                    }
            }
            // subscribeAction is read here but never registered, so replacing it alone does not
            // trigger a pass. Clickability only updates when the item bit or a full rebind runs
            // this block.
            if ((dirtyFlags & 0x44L) != 0) {

                    if (subscriptionItem != null) {
                        // The reused listener gets this item; the result is non-null only because
                        // the item was checked just above.
                        subscriptionItemViewClickListener = (((clickListener == null) ? (clickListener = new com.branetix.extrasms.databinding.SubscriptionItemBinding.SubscriptionClickListener()) : clickListener).setValue(subscriptionItem));
                        // read subscriptionItem.subscribeAction
                        subscriptionItemSubscribeAction = subscriptionItem.subscribeAction;
                    }

                // the root is only clickable when a subscribe action is set
                subscriptionItemSubscribeActionJavaLangObjectNull = (subscriptionItemSubscribeAction) != (null);
            }
            if ((dirtyFlags & 0x4cL) != 0) {

                    if (subscriptionItem != null) {
                        // read subscriptionItem.suffix
                        subscriptionItemSuffix = subscriptionItem.suffix;
                    }
                    updateRegistration(3, subscriptionItemSuffix);


                    if (subscriptionItemSuffix != null) {
                        // read subscriptionItem.suffix.get()
                        subscriptionItemSuffixGet = subscriptionItemSuffix.get();
                    }
            }
            if ((dirtyFlags & 0x54L) != 0) {

                    if (subscriptionItem != null) {
                        // read subscriptionItem.price
                        subscriptionItemPrice = subscriptionItem.price;
                    }
                    updateRegistration(4, subscriptionItemPrice);


                    if (subscriptionItemPrice != null) {
                        // read subscriptionItem.price.get()
                        subscriptionItemPriceGet = subscriptionItemPrice.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (subscriptionItem != null) {
                        // read subscriptionItem.buttonText
                        subscriptionItemButtonText = subscriptionItem.buttonText;
                    }
                    updateRegistration(5, subscriptionItemButtonText);


                    if (subscriptionItemButtonText != null) {
                        // read subscriptionItem.buttonText.get()
                        subscriptionItemButtonTextGet = subscriptionItemButtonText.get();
                    }
            }
        }
        // The listener is set together with the clickable flag, so with no item the root gets a
        // null listener and is made non-clickable.
        if ((dirtyFlags & 0x44L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.rootLayout, subscriptionItemViewClickListener, subscriptionItemSubscribeActionJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.suffixText, subscriptionItemSuffixGet);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, subscriptionItemPriceGet);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceTagText, subscriptionItemPriceTagGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonText, subscriptionItemButtonTextGet);
        }
        if ((dirtyFlags & 0x46L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, subscriptionItemTitleGet);
        }
    }

    // one bit per observed field (0x1-0x20), 0x40 requests a full rebind
    private  long dirtyFlags = 0xffffffffffffffffL;
/**
 * Holds the last item given to setValue; onClick forwards the clicked view to that item's
 * onSubscribeClick.
 */
public static class SubscriptionClickListener implements android.view.View.OnClickListener{
    private com.branetix.extrasms.detail.MonthlySubscriptionItemViewModel value;
    public SubscriptionClickListener setValue(com.branetix.extrasms.detail.MonthlySubscriptionItemViewModel value) {
        this.value = value;
        // A null item yields a null listener, so the root would get no click handler.
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onSubscribeClick(arg0); 
    }
}
}
