/*
 * Binds a photo preview view model to a layout with a PhotoView, an avatar, a title, a subtitle,
 * and a container and bottom bar padded by the status bar height. setItem observes the model in
 * slot 0, and executeBindings observes its imagePath field in slot 1, so a change to either sets a
 * dirty bit and requests a rebind. executeBindings splits the work by bit. Item or full-refresh
 * changes rebuild the click listeners and padding, while any dirty bit passes the current path to
 * the photo's image adapter. Taps on the avatar, title and subtitle reach the model's back, save
 * and share actions.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ObservableField;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.detail.PhotoPreviewViewModel;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter;

/**
 * Binds a PhotoPreviewViewModel to the photo preview layout. Dirty bits: 0x1 is the item, 0x2 is
 * item.imagePath, and 0x4 is a full refresh from invalidateAll.
 */
public class PhotoItemBinding extends PhotoPreviewBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mRoot;
    @NonNull
    private final TextView mTitle;
    @NonNull
    private final TextView mSubtitle;
    // listeners
    private ThirdClickListener itemListenerA;
    /**
     * Each listener is created on the first bind with a non-null item and reused afterwards: A
     * serves the subtitle, B the title and C the avatar.
     */
    private SecondClickListener itemListenerB;
    private FirstClickListener itemListenerC;
    // runtime flags
    private long mDirtyFlags = -1L;

    public PhotoItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PhotoItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observed slots: slot 0 holds the item and slot 1 holds its imagePath field.
        super(bindingComponent, root, 2
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
        );
        this.container.setTag(null);
        this.avatar.setTag(null);
        this.mRoot = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mTitle = (android.widget.TextView) bindings[5];
        this.mTitle.setTag(null);
        this.mSubtitle = (android.widget.TextView) bindings[6];
        this.mSubtitle.setTag(null);
        this.photo.setTag(null);
        this.bottomBar.setTag(null);
        setRootTag(root);
        // Schedules the first pass before any setItem, which binds null listeners, zero padding
        // and a null photo path.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the field's starting value of -1, which marked every bit dirty, with only
            // the refresh bit.
            mDirtyFlags = 0x4L;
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
        switch (variableId) {
            // Id 3 is the only variable accepted, and it matches the id that setItem passes to
            // notifyPropertyChanged.
            case 3:
                setItem((PhotoPreviewViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(@Nullable PhotoPreviewViewModel Item) {
        // Moves the slot 0 observer from the old model to the new one. The imagePath observer in
        // slot 1 is moved later, in executeBindings.
        updateRegistration(0, Item);
        // viewModel is the field that executeBindings reads as the current item.
        this.viewModel = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((PhotoPreviewViewModel) object, fieldId);
            case 1:
                // Slot 1 holds the model's imagePath field, so a new path arrives here and sets
                // 0x2.
                return onTitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(PhotoPreviewViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives changes from slot 1, the imagePath field. Only field id 0 sets 0x2 and asks for a
     * rebind.
     */
    private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags together under the lock lets changes made during this
        // pass set new bits for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String photoPath = null;
        int itemStatusBarHeight = 0;
        FirstClickListener itemListenerCFirstCli = null;
        PhotoPreviewViewModel item = viewModel;
        SecondClickListener itemListenerB1 = null;
        ThirdClickListener itemListenerA1 = null;
        ObservableField<String> itemImageUrl = null;

        // Example: setItem sets 0x1, and both 0x1 & 0x7 and 0x1 & 0x5 are non-zero, so listeners,
        // padding and the photo are all rebound.
        if ((dirtyFlags & 0x7L) != 0) {

            // Listeners and padding depend only on the item, so a change to imagePath alone (0x2)
            // skips this block.
            if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    if (itemListenerA == null) {
                        itemListenerA = new ThirdClickListener();
                    }
                    itemListenerA1 = itemListenerA;
                    // Because item is non-null here, each setter returns its own listener rather
                    // than null.
                    itemListenerA1 = itemListenerA1.setViewModel((item));

                    if (itemListenerB == null) {
                        itemListenerB = new SecondClickListener();
                    }
                    itemListenerB1 = itemListenerB;
                    itemListenerB1 = itemListenerB1.setViewModel((item));

                    itemStatusBarHeight = item.getStatusBarHeight();

                    if (itemListenerC == null) {
                        itemListenerC = new FirstClickListener();
                    }
                    itemListenerCFirstCli = itemListenerC;
                    itemListenerCFirstCli = itemListenerCFirstCli.setAction((item));
                }
            }

            // read item.imagePath and observe it
            if (item != null) {
                itemImageUrl = item.imagePath;
            }
            // This runs even for a null item. Passing null drops the observer on the previous
            // imagePath field.
            updateRegistration(1, itemImageUrl);
            if (itemImageUrl != null) {
                photoPath = itemImageUrl.get();
            }
        }
        // Uses the same 0x5 test as above, so the views take the listeners and height computed
        // there. For a null item they get null listeners and a top padding of 0.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setPaddingTop(this.container, itemStatusBarHeight);
            this.avatar.setOnClickListener(itemListenerCFirstCli);
            this.mTitle.setOnClickListener(itemListenerB1);
            this.mSubtitle.setOnClickListener(itemListenerA1);
            ViewBindingAdapter.setPaddingTop(this.bottomBar, itemStatusBarHeight);
        }

        // Example: a new path alone leaves the flags at 0x2, which fails both 0x5 tests but passes
        // this one, so only the photo is rebound.
        if ((dirtyFlags & 0x7L) != 0) {
            // photoPath is null when the item or its imagePath field is null, and it is passed on
            // as is.
            ImageBindingAdapter.onBindImageUrl(this.photo, photoPath, (Drawable) null, (Float) null,
                    (PhotoLoader.GlideTargetListener) null);
        }
    }

    public static class FirstClickListener implements android.view.View.OnClickListener {

        private PhotoPreviewViewModel mAction;

        /**
         * Returns null for a null model, so no listener is attached that would call into a missing
         * model.
         */
        public FirstClickListener setAction(PhotoPreviewViewModel value) {
            this.mAction = value;
            return (value == null) ? null : this;
        }

        /**
         * Runs the model's back action; this listener is set on the avatar.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.mAction.onBackClick(arg0);
        }
    }

    public static class SecondClickListener implements android.view.View.OnClickListener {

        private PhotoPreviewViewModel viewModel;

        public SecondClickListener setViewModel(PhotoPreviewViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        /**
         * Set on the title view; saves the image through the model.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.saveImage(arg0);
        }
    }

    public static class ThirdClickListener implements android.view.View.OnClickListener {

        private PhotoPreviewViewModel viewModel;

        public ThirdClickListener setViewModel(PhotoPreviewViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        /**
         * Set on the subtitle view; shares the image through the model.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.shareImage(arg0);
        }
    }

}
