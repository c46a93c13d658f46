/*
 * Keeps an EditText and viewModel.text in step in both directions. Setting the view model, or a
 * change in its text field, sets a dirty bit and requests a rebind. executeBindings later takes
 * those bits under the lock, re-reads viewModel.text, re-registers on that field and pushes the
 * value into the EditText. Typed text flows the other way through inverseBindingListener, which
 * writes into whichever view model is current when the edit happens.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import com.branetix.extrasms.detail.InputEvaluateViewModel;

/**
 * Binds an InputEvaluateViewModel to a single EditText in both directions: viewModel.text fills
 * the field and typed text is written back into it. Dirty bits: 0x1 text, 0x2 view model, 0x4
 * full rebind.
 */
public class InputEvaluateBinding extends ViewDataBinding {

    /**
     * Both lookup tables are null because the layout has no includes and no views found only by
     * id, so mapBindings collects just the single tagged view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final EditText mboundView0;
    @Bindable
    protected InputEvaluateViewModel viewModel;
    private InverseBindingListener inverseBindingListener;
    /**
     * Every bit starts set, so hasPendingBindings is true until the constructor's invalidateAll
     * narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    public InputEvaluateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The whole layout is the EditText at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private InputEvaluateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 is viewModel.text, 1 the view model.
        super(bindingComponent, root, 2);
        // Copies typed text back into viewModel.text. Without a model or field the text is not
        // stored.
        this.inverseBindingListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(mboundView0);
                InputEvaluateViewModel currentModel = viewModel;
                if (currentModel != null && currentModel.text != null) {
                    currentModel.text.set(text);
                }
            }
        };
        // This must be assigned before the first binding pass writes to it. Clearing the tag
        // removes the layout marker once mapBindings has collected the view.
        this.mboundView0 = (EditText) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced rather than ORed. The full-rebind bit alone is enough, because
        // the 0x7 mask in executeBindings includes 0x4.
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use, so a bit set on another thread is seen here.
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
        // Only variable id 3 is accepted. Any other id returns false, so the caller can tell this
        // binding ignored it.
        if (3 == variableId) {
            setViewModel((InputEvaluateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable InputEvaluateViewModel viewModel) {
        // The new model is registered in slot 1 before it is stored, which moves the listener off
        // any previous model. A null model just clears the slot.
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
        switch (localFieldId) {
            case 0 :
                // These casts rely on slot 0 only ever being registered with viewModel.text and
                // slot 1 only with the view model.
                return onChangeText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModel((InputEvaluateViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeText(ObservableField<String> text, int fieldId) {
        // Only a report with field id 0 marks the text dirty. Any other id returns false and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(InputEvaluateViewModel viewModel, int fieldId) {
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
        // The flags are read and zeroed in one locked step. A change that arrives during this pass
        // then sets fresh bits and schedules another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InputEvaluateViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelText = null;
        java.lang.String viewModelTextGet = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.text
                viewModelText = viewModel.text;
            }
            // This runs even when viewModelText is null, so a text field from a replaced or
            // cleared view model stops triggering rebinds.
            updateRegistration(0, viewModelText);
            if (viewModelText != null) {
                // read viewModel.text.get()
                viewModelTextGet = viewModelText.get();
            }
            // setText leaves the field alone when it already shows this text, so the write-back
            // from the watcher does not loop.
            TextViewBindingAdapter.setText(this.mboundView0, viewModelTextGet);
        }
        // The watcher reads the model at change time, so it is installed once, on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView0, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, inverseBindingListener);
        }
    }
}
