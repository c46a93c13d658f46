/*
 * Keeps an edit text and model.nickname of a ModifyNicknameViewModel in step both ways, under an
 * included header. Setting the model, a change notice from nickname or from the header only sets
 * dirty bits and requests a rebind. executeBindings then shows the current nickname and, on a full
 * invalidate, hooks up the inverse listener that stores typed text. The header binding is
 * invalidated, checked, given the lifecycle owner and rebound together with this one.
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
import com.branetix.extrasms.account.ModifyNicknameViewModel;

public class SubjectInputBinding extends SubjectInputBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Slots are root, edit text, and the header include at index 2.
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
     * Bits are 1 for the nickname field, 2 for the model, 4 for the header and 8 for a full
     * invalidate. The field starts at -1 until invalidateAll in the constructor sets it to 8.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L;
        }
        // Invalidates the header as well, so both redraw fully on the next pass.
        viewHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (viewHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is handled, as the model; any other id gives false.
        if (3 == variableId) {
            setModel((ModifyNicknameViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable ModifyNicknameViewModel model) {
        // Observes the model under local id 1; a null model removes the old registration.
        updateRegistration(1, model);
        this.model = model;
        synchronized(this) {
            // Bit 2 makes the next pass re-read nickname from the new model.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        viewHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the nickname field, 1 is the model and 2 is the header, as registered
        // through updateRegistration.
        switch (localFieldId) {
            case 0 :
                return onNameFieldChange((ObservableField) object, fieldId);
            case 1 :
                return onModelChange((ModifyNicknameViewModel) object, fieldId);
            case 2 :
                return onHeaderChange((ViewHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onNameFieldChange(ObservableField<String> ObservableField, int fieldId) {
        // A set() on the nickname field notifies with id 0, which marks bit 1; other ids return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onModelChange(ModifyNicknameViewModel ModifyNicknameViewModel, int fieldId) {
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
                // Bit 4 is not tested by a mask in executeBindings; the header is flushed on each
                // pass anyway.
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public SubjectInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots, including the header binding created from
        // includedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }

    private SubjectInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (ViewHeaderBinding) bindings[2]
        );
        this.inverseBindingListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Looks up model at the time of each edit, so text goes to the current model's
                // nickname; if the model or field is null, the edit is not stored.
                String text = TextViewBindingAdapter.getTextString(nameInput);
                ModifyNicknameViewModel currentModel = model;
                boolean modelJavaLangObjectNull = (currentModel) != (null);
                if (modelJavaLangObjectNull) {
                    ObservableField<String> nicknameAndroidDatabindingObservableFieldJavaLangString = currentModel.nickname;
                    if (nicknameAndroidDatabindingObservableFieldJavaLangString != null) {
                        nicknameAndroidDatabindingObservableFieldJavaLangString.set(text);
                    }
                }
            }
        };
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameInput = (EditText) bindings[1];
        this.nameInput.setTag(null);
        // Ties the root to this binding, then marks everything dirty for the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so bits set while binding runs are kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ModifyNicknameViewModel model = this.model;
        java.lang.String nicknameString = null;
        ObservableField<String> nicknameAndroidDatabindingObservableFieldJavaLangString = null;

        // 11 is 8|2|1. A nickname.set("Bo") gives flags 1: 1&11 is nonzero, so "Bo" is shown, and
        // 1&8 is zero, so the watcher is left as it is.
        if ((dirtyFlags & 11) != 0) {

            if ((dirtyFlags & 11) != 0) {
                    if (model != null) {
                        // read model.nickname
                        nicknameAndroidDatabindingObservableFieldJavaLangString = model.nickname;
                    }
                // Points the slot 0 listener at the current nickname field, or clears it when the
                // model or field is null.
                updateRegistration(0, nicknameAndroidDatabindingObservableFieldJavaLangString);


                if (nicknameAndroidDatabindingObservableFieldJavaLangString != null) {
                    // read model.nickname.get()
                    nicknameString = nicknameAndroidDatabindingObservableFieldJavaLangString.get();
                }
            }
        }
        if ((dirtyFlags & 11) != 0) {

            // Text equal to what the view shows is skipped by the adapter, so the round trip from
            // typing does not reset the view.
            TextViewBindingAdapter.setText(this.nameInput, nicknameString);
        }
        if ((dirtyFlags & 8) != 0) {

            // Installed only on a full invalidate, because the inverse listener reads model itself
            // and needs no rebuild when the model changes.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inverseBindingListener);
        }
        // Runs the header's pending bindings in the same pass.
        executeBindingsOn(viewHeader);
    }
}
