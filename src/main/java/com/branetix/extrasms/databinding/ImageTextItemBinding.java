/*
 * Binds a SubscriptionFeatureViewModel to a row layout by putting the view model's text observable
 * into the title TextView. Setting the view model, or a change in either observed object, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits,
 * registers the current text observable again and writes its value. The image view is only found
 * by ID and handed to the superclass, and no expression here touches it.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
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

import com.branetix.extrasms.R;
import com.branetix.extrasms.detail.SubscriptionFeatureViewModel;

public class ImageTextItemBinding extends SubscriptionFeatureBinding {
    
    /**
     * No included layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 2 is where mapBindings stores the image view found by this ID, and the private
        // constructor reads it back from that slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView titleView;
    
    // dirty flags: 0x1 viewModel.text, 0x2 viewModel, 0x4 invalidate all
    private long mDirtyFlags = -1L;
    public ImageTextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three view slots: 0 is the root layout, 1 the title and 2 the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 for viewModel.text and 1 for the view model itself,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers data binding used to locate these views in the
        // layout.
        this.mboundView0.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings writes the title even before
        // any variable has been set.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. The 0x4 bit is inside the 0x7 mask, so it
                // alone forces the text to be read and written again. It also replaces the initial
                // -1.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // 3 is the id this binding uses for its viewModel variable; any other id returns false
            // so the caller knows it was not handled.
            case 3 :
                setViewModel((SubscriptionFeatureViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    
    public void setViewModel(@Nullable SubscriptionFeatureViewModel viewModel) {
        // Registers the new view model as local field 1, replacing the listener on the previous
        // one.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's own viewModel property before scheduling
        // executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onViewModelChanged((SubscriptionFeatureViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the text dirty; any other property id returns false and causes
            // no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onViewModelChanged(SubscriptionFeatureViewModel object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear under the lock. A change arriving while binding runs then sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidTextTextView = null;
        SubscriptionFeatureViewModel viewModel = mViewModel;
        java.lang.String viewModelTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelText = null;
    
        // 0x7 covers text, view model and invalidate-all, so any one of them rereads the text and
        // rewrites the title.
        if ((dirtyFlags & 0x7L) != 0) {
    
                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.text;
                    }
                    // Called even when the value is null. After a view model swap, the old text
                    // observable is replaced and no longer dirties this binding.
                    updateRegistration(0, viewModelText);
    
                    if (viewModelText != null) {
                        // read viewModel.text.get()
                        viewModelTextGet = viewModelText.get();
                    }
                // A null view model or null text field leaves this null, and setText then writes
                // null to the title.
                androidTextTextView = viewModelTextGet;
        }
        if ((dirtyFlags & 0x7L) != 0) {
    
            TextViewBindingAdapter.setText(this.titleView, androidTextTextView);
        }
    }
}
