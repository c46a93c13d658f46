/*
 * Binds a round login-type entry from a LoginTypeCircleViewModel: its iconDrawable fills an
 * ImageView, and a tap calls the item's onClick through a reused ImageClickListener. Slot 0
 * watches iconDrawable and slot 1 the item. Changes set dirtyFlags bits, and executeBindings
 * applies them.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ImageItemBinding extends ItemImageBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final android.widget.ImageView imageView;
    // reused between rebinds, created on first use
    private ImageClickListener imageClickListener;
    /**
     * The bits are 0x1 iconDrawable, 0x2 the item, and 0x4 full rebind, which invalidateAll sets
     * on its own.
     */
    private long dirtyFlags = -1L;

    public ImageItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
    }

    private ImageItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views are handed to the base class; the single mapped view, bindings[0], is kept
        // here, and 2 is the observer slot count.
        super(bindingComponent, root, 2);
        this.imageView = (android.widget.ImageView) bindings[0];
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        if (3 == variableId) {
            setItem((com.branetix.extrasms.start.LoginTypeCircleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.branetix.extrasms.start.LoginTypeCircleViewModel item) {
        updateRegistration(1, item);
        this.item = item;
        synchronized (this) {
            // 0x2 falls in both masks tested by executeBindings, so a new item re-reads the icon
            // and rebinds the listener.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onIconChange((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1:
                return onItemChange((com.branetix.extrasms.start.LoginTypeCircleViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onIconChange(android.databinding.ObservableField<android.graphics.drawable.Drawable> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onItemChange(com.branetix.extrasms.start.LoginTypeCircleViewModel object, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableField<android.graphics.drawable.Drawable> iconA = null;
        android.graphics.drawable.Drawable iconAndroidGraphicsDrawableDrawableNull = null;
        com.branetix.extrasms.databinding.ImageItemBinding.ImageClickListener itemViewModelOnClickViewJavaLangObjectNull = null;
        com.branetix.extrasms.start.LoginTypeCircleViewModel item = this.item;

        if ((dirtyFlags & 0x7L) != 0) {
            // The listener is built on the first non-null item and then reused. For a null item
            // the local stays null, and the image's click listener is cleared.
            if ((dirtyFlags & 0x6L) != 0 && item != null) {
                if (imageClickListener == null) {
                    imageClickListener = new com.branetix.extrasms.databinding.ImageItemBinding.ImageClickListener();
                }
                itemViewModelOnClickViewJavaLangObjectNull = imageClickListener.setItem(item);
            }
            // Unlike the listener step, the icon read has no narrower mask, so any dirty bit
            // re-reads it. Example: flags 0x1 skip the listener (0x1 & 0x6 is 0) but still refresh
            // the drawable.
            if (item != null) {
                // read item.iconDrawable
                iconA = item.iconDrawable;
            }
            updateRegistration(0, iconA);

            if (iconA != null) {
                // read item.iconDrawable.get()
                iconAndroidGraphicsDrawableDrawableNull = iconA.get();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.imageView.setOnClickListener(itemViewModelOnClickViewJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null item or a null iconDrawable both lead to null being passed here.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, iconAndroidGraphicsDrawableDrawableNull);
        }
    }

    public static class ImageClickListener implements android.view.View.OnClickListener {
        private com.branetix.extrasms.start.LoginTypeCircleViewModel item;

        /**
         * Returns itself only for a non-null item, so the caller installs null instead of a
         * listener with no item.
         */
        public ImageClickListener setItem(com.branetix.extrasms.start.LoginTypeCircleViewModel item) {
            this.item = item;
            return (item) == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.item.onClick(view);
        }
    }
}
