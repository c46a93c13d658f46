/*
 * Binds a LiveDialogViewModel to a ConstraintLayout row: the value of the model's content
 * observable is formatted with the R.string.price resource into titleView, a click on iconView
 * calls onCloseClick and a click on titleView2 calls onConfirmClick. mDirtyFlags uses bit 0x1 for
 * the content observable, 0x2 for the item and 0x4 for a full invalidation; setItem and the
 * onFieldChange handlers set bits, and executeBindings consumes them. Content is re-read and
 * re-registered on every pass, while the listeners are refreshed only when the item or everything
 * changed.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.preview.LiveDialogViewModel;

public class PriceItemBinding extends PriceItemBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // tv_title is located by its id and stored in slot 4, which becomes the base class's
        // subtitleView; the other views occupy slots 0 to 3.
        VIEWS_WITH_IDS.put(R.id.tv_title, 4);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleView2;
    private PriceItemBinding.DetailClickListener detailClickListener;
    private PriceItemBinding.PriceClickListener priceClickListener;
    private long mDirtyFlags = -1L;

    public PriceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    private PriceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: 0 for the item's content observable, 1 for the item itself.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
        );
        this.iconView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView2 = (android.widget.TextView) bindings[3];
        this.titleView2.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Starts with bit 0x4 so the first executeBindings formats the price text even before an
        // item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 3 is the id of the "item" variable
        if (3 == variableId) {
            setItem((LiveDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable LiveDialogViewModel Item) {
        // Subscribes local slot 1 to the new item; the content observable in slot 0 is registered
        // later by executeBindings.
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
        switch (localFieldId) {
            case 0 :
                return onPriceChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onItemChanged((LiveDialogViewModel) object, fieldId);
        }
        return false;
    }
    // a field id of 0 means that the whole observable changed
    private boolean onPriceChanged(ObservableField<String> Price, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object change of the item dirties the binding; a change to a single property
     * returns false and triggers nothing.
     */
    private boolean onItemChanged(LiveDialogViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are snapshotted and cleared under the lock so changes made during binding are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PriceItemBinding.PriceClickListener secondClickListenerItem = null;
        java.lang.String AJavaLangObjectNullAPriceResourcesGetStringAR = null;
        PriceItemBinding.DetailClickListener firstClickListenerItem = null;
        LiveDialogViewModel item = this.item;
        java.lang.String AJavaLangObjectNullAPrice = null;
        android.databinding.ObservableField<java.lang.String> APrice = null;

        // Any of the three bits re-reads the content, because the item, the content value and a
        // full invalidation all affect the text.
        if ((dirtyFlags & 0x7L) != 0) {

                if (item != null) {
                    APrice = item.content;
                }
                // Ties slot 0 to the current item's content observable, so its later changes set
                // bit 0x1.
                updateRegistration(0, APrice);

                if (APrice != null) {
                    AJavaLangObjectNullAPrice = APrice.get();
                }

                // A missing item or content passes a null argument to the format string; the text
                // is set either way.
                AJavaLangObjectNullAPriceResourcesGetStringAR = titleView.getResources().getString(R.string.price, AJavaLangObjectNullAPrice);

            // Narrowed to 0x6 inside the 0x7 block, so a price-only change (dirtyFlags 0x1)
            // updates the text but leaves the click listeners untouched.
            if ((dirtyFlags & 0x6L) != 0 && item != null) {
                    if (detailClickListener == null) {
                        detailClickListener = new PriceItemBinding.DetailClickListener();
                    }
                    firstClickListenerItem = detailClickListener.setItem(item);
                    if (priceClickListener == null) {
                        priceClickListener = new PriceItemBinding.PriceClickListener();
                    }
                    secondClickListenerItem = priceClickListener.setItem(item);
            }
        }
        // With a null item both listener locals stay null, so iconView and titleView2 lose their
        // click handlers.
        if ((dirtyFlags & 0x6L) != 0) {
                iconView.setOnClickListener(secondClickListenerItem);
                titleView2.setOnClickListener(firstClickListenerItem);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(titleView, AJavaLangObjectNullAPriceResourcesGetStringAR);
        }

}
    // Listener Stub Implementations
        public static class PriceClickListener implements android.view.View.OnClickListener{
            private LiveDialogViewModel item;

            public PriceClickListener setItem(LiveDialogViewModel item) {
                this.item = item;
                return item == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // Reached only while attached, and the listener is attached only after setItem
                // received a non-null item.
                this.item.onCloseClick(arg0);
            }
        }
        public static class DetailClickListener implements android.view.View.OnClickListener{
            private LiveDialogViewModel item;

            public DetailClickListener setItem(LiveDialogViewModel item) {
                this.item = item;
                return item == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                this.item.onConfirmClick(arg0);
            }
        }
}
