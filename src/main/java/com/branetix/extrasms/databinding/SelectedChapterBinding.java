/*
 * Fills a chapter row from a ChapterItemViewModel, keeping each bound view in step with its own
 * observable field. setViewModel, or a change in any of the three observed fields, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits and, per view,
 * re-reads only when that view's bit, the model bit or the full-rebind bit is set. The four views
 * sit at binding indices 0 to 3, and none is placed by id.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.detail.ChapterItemViewModel;

import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;

/**
 * Binds a ChapterItemViewModel to a chapter row: title, description, a lock mark shown while
 * locked, and a row click that calls onChapterClick. Dirty bits: 0x1 title, 0x2 description, 0x4
 * locked, 0x8 view model, 0x10 full rebind.
 */
public class SelectedChapterBinding extends ChapterItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: no view is placed by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageView mboundView3;
    // reused between rebinds, created on first use
    private ChapterClickListener chapterClickListener;
    private long mDirtyFlags = -1L;

    public SelectedChapterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 binding slots: the root row, the title and description texts, and the lock image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SelectedChapterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed slots: 0 title, 1 description, 2 locked, 3 the view model.
        super(bindingComponent, root, 4);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 lies in every mask used by executeBindings, so the first pass sets all three
            // views and the row listener.
            mDirtyFlags = 0x10L;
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
            setViewModel((ChapterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ChapterItemViewModel viewModel) {
        // Slot 3 follows the model; re-registering drops the observer on a replaced one.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 is part of all four masks, so a new model refreshes every view and the listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot marks its own bit, 1 << localFieldId.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 3) {
            // Only fieldId 0 counts. Example: locked is slot 2, so its change sets 1L << 2 = 0x4.
            // Only the lock mask 0x1c matches that bit, so title and description are not touched.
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
            // Copy and clear under the lock, so a change during binding sets fresh bits for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChapterItemViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        ObservableField<String> viewModelDescription = null;
        java.lang.String viewModelDescriptionGet = null;
        ObservableBoolean viewModelLocked = null;
        boolean viewModelLockedGet = false;
        ChapterClickListener viewModelOnChapterClick = null;

        // 0x19 = title 0x1 + model 0x8 + full 0x10.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.title;
            }
            // Points slot 0 at the current title field, or at nothing without a model.
            updateRegistration(0, viewModelTitle);
            if (viewModelTitle != null) {
                viewModelTitleGet = viewModelTitle.get();
            }
        }
        // 0x1a = description 0x2 + model 0x8 + full 0x10; slot 1 follows the field just read.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                // read viewModel.description
                viewModelDescription = viewModel.description;
            }
            updateRegistration(1, viewModelDescription);
            if (viewModelDescription != null) {
                viewModelDescriptionGet = viewModelDescription.get();
            }
        }
        // 0x1c = locked 0x4 + model 0x8 + full 0x10; without a model or field, locked stays false.
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                // read viewModel.locked
                viewModelLocked = viewModel.locked;
            }
            updateRegistration(2, viewModelLocked);
            if (viewModelLocked != null) {
                viewModelLockedGet = viewModelLocked.get();
            }
        }
        // The listener depends on the view model alone. With no view model it stays null and the
        // row's click listener is removed.
        if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
            // The listener is created once and reused; each rebind only repoints it at the current
            // model.
            viewModelOnChapterClick = ((chapterClickListener == null) ? (chapterClickListener = new ChapterClickListener()) : chapterClickListener).setValue(viewModel);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView0.setOnClickListener(viewModelOnChapterClick);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The lock image gets the locked value, which is false when there is no model or no
            // locked field.
            ViewBindingAdapter.onBindVisible(this.mboundView3, viewModelLockedGet);
        }
    }

    /**
     * Forwards a row click to onChapterClick, which takes no view.
     */
    public static class ChapterClickListener implements View.OnClickListener {
        private ChapterItemViewModel value;

        public ChapterClickListener setValue(ChapterItemViewModel value) {
            this.value = value;
            // A null model yields null, so the row's click listener is cleared rather than set to
            // one with nothing to call.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onChapterClick();
        }
    }
}
