/*
 * Fills a share cell from a ShareItemViewModel, keeping its icon and title in step with the
 * model's observable fields, and sends cell clicks to the model. setViewModel, or a change in
 * either observed field, sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears the bits and updates only the icon, the title or the listener whose mask
 * matches. The cell's views sit at binding indices 0 to 2, and none is placed by id.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetix.extrasms.share.ShareItemViewModel;

/**
 * Binds a ShareItemViewModel to a share cell: icon, title, and a cell click that calls
 * onItemClick. Dirty bits: 0x1 icon, 0x2 title, 0x4 view model, 0x8 full rebind.
 */
public class ShareItemBinding extends ItemShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: no view is placed by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // reused between rebinds, created on first use
    private ItemClickListener itemClickListener;
    private long mDirtyFlags = -1L;

    public ShareItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 binding slots: the root cell, the icon and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ShareItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 icon, 1 title, 2 the view model.
        super(bindingComponent, root, 3);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies in all three masks (0xd, 0xe, 0xc), so the first pass sets icon, title and
            // listener.
            mDirtyFlags = 0x8L;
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
        // Only variable id 3 is accepted; any other id returns false with nothing changed.
        if (3 == variableId) {
            setViewModel((ShareItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ShareItemViewModel viewModel) {
        // Slot 2 follows the model; re-registering drops the observer on a replaced one.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 is in every mask, so a new model refreshes both views and the listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot marks its own bit, 1 << localFieldId.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 2) {
            // Only fieldId 0 counts. Example: a title change arrives on slot 1 and sets 1L << 1 =
            // 0x2. That matches only 0xe, so the icon and the listener are left as they are.
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a change during binding sets bits for another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShareItemViewModel viewModel = this.viewModel;
        ObservableField<Drawable> viewModelIcon = null;
        Drawable viewModelIconGet = null;
        ObservableField<String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        ItemClickListener viewModelOnItemClick = null;

        // 0xd = icon 0x1 + model 0x4 + full 0x8.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.icon
                viewModelIcon = viewModel.icon;
            }
            // Points slot 0 at the current icon field, or at nothing without a model.
            updateRegistration(0, viewModelIcon);
            if (viewModelIcon != null) {
                viewModelIconGet = viewModelIcon.get();
            }
        }
        // 0xe = title 0x2 + model 0x4 + full 0x8.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.title;
            }
            // Points slot 1 at the current title field, or at nothing without a model.
            updateRegistration(1, viewModelTitle);
            if (viewModelTitle != null) {
                viewModelTitleGet = viewModelTitle.get();
            }
        }
        // The listener depends on the view model alone; with none the click listener is removed.
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
            // The listener is created once and reused; each rebind only repoints it at the current
            // model.
            viewModelOnItemClick = ((itemClickListener == null) ? (itemClickListener = new ItemClickListener()) : itemClickListener).setValue(viewModel);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView0.setOnClickListener(viewModelOnItemClick);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no model or icon field, setImageDrawable receives null.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, viewModelIconGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // With no model or title field, setText receives null.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleGet);
        }
    }

    /**
     * Forwards a cell click to onItemClick.
     */
    public static class ItemClickListener implements View.OnClickListener {
        private ShareItemViewModel value;

        public ItemClickListener setValue(ShareItemViewModel value) {
            this.value = value;
            // A null model yields null, so the cell's click listener is cleared rather than set to
            // one with nothing to call.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Passes the clicked cell view on to the model.
            this.value.onItemClick(view);
        }
    }
}
