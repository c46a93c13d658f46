/*
 * Binds a login-type row from a LoginTypeViewModel: its title text, left icon drawable and
 * background drawable go into a TextView inside a FrameLayout container, and tapping the container
 * calls the item's onClick. Setters and field callbacks only mark bits in dirtyFlags, and
 * executeBindings later applies just the marked parts. Slots 0 to 3 watch titleText, iconDrawable,
 * the item and backgroundDrawable.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ClickableTextBinding extends BaseClickableBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final android.widget.TextView textView;
    // reused between rebinds, created on first use
    private ItemClickListener itemClickListener;
    /**
     * The bits are 0x1 titleText, 0x2 iconDrawable, 0x4 the item, 0x8 backgroundDrawable and 0x10
     * full rebind. invalidateAll sets only 0x10, which every mask in executeBindings includes.
     */
    private long dirtyFlags = -1L;

    public ClickableTextBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    private ClickableTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 here is the number of observer slots, not views. bindings[0] is the container and
        // bindings[1] is the text view.
        super(bindingComponent, root, 4,
                (android.widget.FrameLayout) bindings[0]
        );
        this.container.setTag(null);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is handled, and it is routed to setItem; other ids return false.
        if (3 == variableId) {
            setItem((com.branetix.extrasms.start.LoginTypeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.branetix.extrasms.start.LoginTypeViewModel item) {
        // Slot 2 follows the item object. Bit 0x4 is in every field mask, so a new item re-reads
        // title, icon and background and rebinds the click listener.
        updateRegistration(2, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onIconChange((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 2:
                return onItemChange((com.branetix.extrasms.start.LoginTypeViewModel) object, fieldId);
            case 3:
                return onBackgroundChange((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChange(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the bit, and other field ids are ignored. onIconChange,
            // onItemChange and onBackgroundChange follow the same rule.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onIconChange(android.databinding.ObservableField<android.graphics.drawable.Drawable> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onItemChange(com.branetix.extrasms.start.LoginTypeViewModel object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onBackgroundChange(android.databinding.ObservableField<android.graphics.drawable.Drawable> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared together under the lock, so bits set during this pass
            // wait for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String textViewA = null;
        android.databinding.ObservableField<java.lang.String> itemA = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> backgroundA = null;
        android.graphics.drawable.Drawable backgroundAndroidGraphicsDrawableDrawableNull = null;
        com.branetix.extrasms.databinding.ClickableTextBinding.ItemClickListener itemViewModelOnClickViewJavaLangObjectNull = null;
        com.branetix.extrasms.start.LoginTypeViewModel item = this.item;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> iconA = null;
        android.graphics.drawable.Drawable iconAndroidGraphicsDrawableDrawableNull = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                if (item != null) {
                    // read item.titleText
                    itemA = item.titleText;
                }
                // Re-registering slot 0 on every title pass keeps it on the item's current
                // titleText field.
                updateRegistration(0, itemA);

                if (itemA != null) {
                    // read item.titleText.get()
                    textViewA = itemA.get();
                }
            }
            // The listener is built only when there is an item. With a null item the local stays
            // null, and the container's click listener is cleared below. Example: setItem(null)
            // sets 0x4, this test fails on item, and setOnClickListener(null) runs.
            if ((dirtyFlags & 0x14L) != 0 && item != null) {
                // For a non-null item, setItem returns the same listener instance, so it is
                // rebound rather than replaced.
                itemViewModelOnClickViewJavaLangObjectNull = ((itemClickListener == null) ? (itemClickListener = new com.branetix.extrasms.databinding.ClickableTextBinding.ItemClickListener()) : itemClickListener).setItem(item);
            }
            if ((dirtyFlags & 0x16L) != 0) {
                if (item != null) {
                    // read item.iconDrawable
                    iconA = item.iconDrawable;
                }
                updateRegistration(1, iconA);

                if (iconA != null) {
                    // read item.iconDrawable.get()
                    iconAndroidGraphicsDrawableDrawableNull = iconA.get();
                }
            }
            // Background is read only when 0x8, 0x4 or 0x10 is set; a title-only change (0x1)
            // skips both this and the icon read.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (item != null) {
                    // read item.backgroundDrawable
                    backgroundA = item.backgroundDrawable;
                }
                updateRegistration(3, backgroundA);

                if (backgroundA != null) {
                    // read item.backgroundDrawable.get()
                    backgroundAndroidGraphicsDrawableDrawableNull = backgroundA.get();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The background goes on the container, not on the text view.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.container, backgroundAndroidGraphicsDrawableDrawableNull);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.container.setOnClickListener(itemViewModelOnClickViewJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.textView, iconAndroidGraphicsDrawableDrawableNull);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, textViewA);
        }
    }

    /**
     * Holds the current item and forwards clicks to it. Whenever executeBindings installs it, its
     * item is non-null, because setItem returns null for a null item and that null is what gets
     * installed.
     */
    public static class ItemClickListener implements android.view.View.OnClickListener {
        private com.branetix.extrasms.start.LoginTypeViewModel item;

        public ItemClickListener setItem(com.branetix.extrasms.start.LoginTypeViewModel item) {
            this.item = item;
            return (item) == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.item.onClick(view);
        }
    }
}
