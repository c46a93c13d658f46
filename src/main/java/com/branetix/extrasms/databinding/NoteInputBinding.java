/*
 * Binds an edit text and an included header to a ModifyAgeViewModel, keeping the text and
 * model.age in step both ways. Changes to the model, the age field or the header set bits in
 * dirtyFlags. executeBindings consumes those bits, copies age into the edit text and, on a full
 * pass, attaches the listener that writes typed text back to age. Invalidation, pending checks,
 * the lifecycle owner and bind passes are all passed down to the header binding.
 */
package com.branetix.extrasms.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import com.branetix.extrasms.R;
import com.branetix.extrasms.account.ModifyAgeViewModel;

public class NoteInputBinding extends HeaderBaseBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Three slots are mapped: root, edit text, and the header include at index 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(
                0, new String[]{"view_header"},
                new int[]{2},
                new int[]{R.layout.view_header});
        viewIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final EditText nameInput;
    private InverseBindingListener inverseBindingListener;

    /**
     * Bits are 1 for the age field, 2 for the model, 4 for the header and 8 for a full invalidate.
     * The value -1 keeps everything dirty until the constructor's invalidateAll sets 8.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header alone is enough to report true.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the model; other ids are rejected with false.
        if (3 == variableId) {
            setModel((ModifyAgeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable ModifyAgeViewModel model) {
        // Local id 1 observes the model itself; passing null drops the old registration.
        updateRegistration(1, model);
        this.model = model;
        synchronized(this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are 0 for the age field, 1 for the model and 2 for the header, matching the
        // updateRegistration calls.
        switch (localFieldId) {
            case 0 :
                return onNameFieldChange((ObservableField) object, fieldId);
            case 1 :
                return onModelChange((ModifyAgeViewModel) object, fieldId);
            case 2 :
                return onHeaderChange((ViewHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onNameFieldChange(ObservableField<String> ObservableField, int fieldId) {
        // Only field id 0, the whole-object notice an ObservableField sends on set, marks age
        // dirty.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onModelChange(ModifyAgeViewModel ModifyAgeViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onHeaderChange(ViewHeaderBinding ViewHeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // No mask below includes bit 4; the header still rebinds through
                // executeBindingsOn.
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public NoteInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots, building the header binding from includedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }

    private NoteInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (ViewHeaderBinding) bindings[2]
        );
        this.inverseBindingListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The model is read at each change, so edits go to whichever model is current. If
                // the model or its age field is null, the text is not stored.
                String text = TextViewBindingAdapter.getTextString(nameInput);
                ModifyAgeViewModel currentModel = model;
                boolean modelJavaLangObjectNull = (currentModel) != (null);
                if (modelJavaLangObjectNull) {
                    ObservableField<String> ageViewModelAgeAndroidDatabindingObservableFieldJavaLangString = currentModel.age;
                    if (ageViewModelAgeAndroidDatabindingObservableFieldJavaLangString != null) {
                        ageViewModelAgeAndroidDatabindingObservableFieldJavaLangString.set(text);
                    }
                }
            }
        };
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameInput = (EditText) bindings[1];
        this.nameInput.setTag(null);
        // Schedules the first full bind, which also installs the text watcher.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock means a change made during the pass starts
        // another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ModifyAgeViewModel model = this.model;
        java.lang.String ageString = null;
        ObservableField<String> ageViewModelAgeAndroidDatabindingObservableFieldJavaLangString = null;

        // 11 is 8|2|1. With a new model the flags are 2: 2&11 is nonzero, so age is re-read and
        // shown, but 2&8 is zero, so the watcher is not reinstalled.
        if ((dirtyFlags & 11) != 0) {

            if ((dirtyFlags & 11) != 0) {
                    if (model != null) {
                        // read model.age
                        ageViewModelAgeAndroidDatabindingObservableFieldJavaLangString = model.age;
                    }
                // Moves the slot 0 listener to the current age field, or removes it when there is
                // none.
                updateRegistration(0, ageViewModelAgeAndroidDatabindingObservableFieldJavaLangString);


                if (ageViewModelAgeAndroidDatabindingObservableFieldJavaLangString != null) {
                    // read model.age.get()
                    ageString = ageViewModelAgeAndroidDatabindingObservableFieldJavaLangString.get();
                }
            }
        }
        if ((dirtyFlags & 11) != 0) {

            // The adapter skips text equal to the current text, so writing back what the user
            // typed leaves the cursor alone.
            TextViewBindingAdapter.setText(this.nameInput, ageString);
        }
        if ((dirtyFlags & 8) != 0) {

            // Runs on bit 8 only. The watcher needs nothing from the model, because the listener
            // reads model when it fires, so it is set once per full invalidate.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inverseBindingListener);
        }
        // Flushes the header's bindings within the same pass.
        executeBindingsOn(header);
    }
}
