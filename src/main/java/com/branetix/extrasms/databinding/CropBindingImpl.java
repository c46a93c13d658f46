/*
 * Binds an ImageCropViewModel to a layout made of a root ConstraintLayout, two text views and a
 * CropView. The constructor looks up the views once by index. setViewModel registers the model and
 * sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings consumes these bits and
 * attaches click handlers: the title view calls the model's save and the subtitle view calls its
 * cancel. Each handler object is created once and reused; only its target model is swapped.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.lyft.android.scissors2.CropView;
import com.branetix.extrasms.BR;
import com.branetix.extrasms.R;
import com.branetix.extrasms.viewmodel.ImageCropViewModel;

public class CropBindingImpl extends CropBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the crop view is mapped by id, and it lands at index 3, which the constructor casts
        // to CropView. mapBindings is asked for 4 slots, so indices 0 to 3 are valid.
        sViewsWithIds.put(R.id.crop_view, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    // listeners
    private CancelClickHandler mCancelListener;
    private SaveClickHandler mSaveListener;
    /**
     * Bit 0x1 means the view model changed and bit 0x2 means everything must be rebound. The
     * starting value -1 marks every bit until the constructor's invalidateAll replaces it with
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public CropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CropView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. With no view model yet, both click listeners are set to
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because 0x2 alone already matches the 0x3 mask in
            // executeBindings, so every binding step runs.
            mDirtyFlags = 0x2L;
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
        // Only variable id 3 is recognised; any other id returns false.
        if (3 == variableId) {
            setViewModel((ImageCropViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ImageCropViewModel ViewModel) {
        // Registers the model in local field slot 0, so its change callbacks arrive at
        // onFieldChange case 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding about variable 3, then schedules executeBindings for
        // the new 0x1 bit.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ImageCropViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ImageCropViewModel ViewModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the model dirty. A single-property change
        // returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageCropViewModel viewModel = this.viewModel;
        View.OnClickListener viewModelCancelAndroidViewViewOnClickListener = null;
        CancelClickHandler viewModelCancelAndroidViewViewOnClickListenerAndroidViewViewOnClickListenerImpl1 = null;
        SaveClickHandler viewModelSaveAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model both handlers stay null and the views lose their listeners.
            // Example: after setViewModel(null) the flags are 0x1, 0x1 & 0x3 is nonzero, and both
            // setOnClickListener calls receive null.
            if (viewModel != null) {

                        // bindViewModel returns the handler itself for a non-null model, so the
                        // same instance is reused across rebinds with only its target replaced.
                        if (viewModel != null) {
                            // read viewModel::save
                            viewModelSaveAndroidViewViewOnClickListener = (((mSaveListener == null) ? (mSaveListener = new SaveClickHandler()) : mSaveListener).bindViewModel(viewModel));
                        }
                        if (viewModel != null) {
                            // read viewModel::cancel
                            viewModelCancelAndroidViewViewOnClickListenerAndroidViewViewOnClickListenerImpl1 = (((mCancelListener == null) ? (mCancelListener = new CancelClickHandler()) : mCancelListener).bindViewModel(viewModel));
                        }
            }
        }

            viewModelCancelAndroidViewViewOnClickListener = viewModelCancelAndroidViewViewOnClickListenerAndroidViewViewOnClickListenerImpl1;

        if ((dirtyFlags & 0x3L) != 0) {
            this.subtitleView.setOnClickListener(viewModelCancelAndroidViewViewOnClickListener);
            this.titleView.setOnClickListener(viewModelSaveAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards a click to the bound model's cancel. It is attached only when bindViewModel
     * returned non-null, so value is set whenever onClick can run.
     */
    public static class CancelClickHandler implements View.OnClickListener {
        private ImageCropViewModel value;
        public CancelClickHandler bindViewModel(ImageCropViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.cancel(arg0);
        }
    }
    /**
     * Same pattern as CancelClickHandler, but it calls save with the clicked view.
     */
    public static class SaveClickHandler implements View.OnClickListener {
        private ImageCropViewModel value;
        public SaveClickHandler bindViewModel(ImageCropViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.save(arg0);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
