/*
 * Shows a LoadingItemViewModel's text in a loading row, building on ImageTitleBaseBinding, which
 * receives the icon and text views. setViewModel, and changes in the observed text field or the
 * model, set bits in mDirtyFlags and ask for a rebind. executeBindings then takes and clears the
 * bits and, if any is set, re-reads the text and registers on the current field. Each observed
 * slot has its own change handler rather than one shared bit rule.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.conversation.LoadingItemViewModel;

/**
 * Binds a LoadingItemViewModel's text to the loading row; the icon is found by id and not bound.
 * Dirty bits: 0x1 text, 0x2 view model, 0x4 full rebind.
 */
public class ResourceLoadingBinding extends ImageTitleBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // iv_icon is placed by id rather than by a binding tag, so this entry is what puts it at
        // index 2 for the constructor's cast.
        sViewsWithIds.put(R.id.iv_icon, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ResourceLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: the root at 0, the text at 1 by tag and the icon at 2 by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ResourceLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 is viewModel.text, 1 the view model.
        super(bindingComponent, root, 2
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // titleText was stored by the base constructor from bindings[1]; its tag is cleared here,
        // as with the root.
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 falls inside the 0x7 mask, so the first pass sets the text.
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
        // Only variable id 3 is accepted; any other id leaves everything unchanged and returns
        // false.
        if (3 == variableId) {
            setViewModel((LoadingItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LoadingItemViewModel viewModel) {
        // Moves slot 1 to the new model, so a replaced model no longer marks this binding dirty.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the text field and slot 1 the model; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModel((LoadingItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeText(ObservableField<String> text, int fieldId) {
        // Only fieldId 0 marks 0x1; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(LoadingItemViewModel viewModel, int fieldId) {
        // A change reported by the model itself marks 0x2, the same bit setViewModel uses, so the
        // text field is fetched from it again.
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
        // Copy and clear under the lock, so a change during binding sets new bits for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoadingItemViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelText = null;
        java.lang.String viewModelTextGet = null;

        // Every bit in 0x7 leads to the same work. For example, a model swap (0x2) and a text
        // change (0x1) both re-read and re-set the text.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.text
                viewModelText = viewModel.text;
            }
            // Points slot 0 at the current text field, or at nothing when there is no model.
            updateRegistration(0, viewModelText);
            if (viewModelText != null) {
                // read viewModel.text.get()
                viewModelTextGet = viewModelText.get();
            }
            // Also runs with no model, so setText then receives null instead of the view being
            // skipped.
            TextViewBindingAdapter.setText(this.titleText, viewModelTextGet);
        }
    }
}
