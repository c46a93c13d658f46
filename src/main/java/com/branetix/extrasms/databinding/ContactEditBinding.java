/*
 * Binds a layout with an editable signature, a counter label and an included header to a
 * ModifySignatureViewModel, with the signature text bound both ways. Setters and observable
 * callbacks only set bits in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and redoes only the work they cover. The inverse listener
 * writes typed text back into model.signature, whose change notice marks the text dirty again. The
 * header binding is contained, so invalidation, pending checks, the lifecycle owner and each bind
 * pass are forwarded to it.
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
import android.widget.TextView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.account.ModifySignatureViewModel;

public class ContactEditBinding extends ContactInputBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Four slots are mapped from the layout: root, edit text, subtitle and header. Slot 3 is
        // filled by the view_header include rather than a plain view.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(
                0, new String[]{"view_header"},
                new int[]{3},
                new int[]{R.layout.view_header});
        viewIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView subtitleView;
    private InverseBindingListener inverseBindingListener;

    /**
     * Bits are 1 for the signature field, 2 for signatureCounter, 4 for the model, 8 for the
     * header and 16 for a full invalidate. The field starts at -1 so every bit counts as set until
     * the constructor's invalidateAll replaces it with 16.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 16 alone is enough, because each mask tested in executeBindings (21, 20 and
            // 22) includes it.
            dirtyFlags = 16L;
        }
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
        // Work left in the header counts as pending even when this binding has none, so a caller
        // flushing bindings also flushes the included view.
        if (viewHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one this layout accepts; any other id returns false and
        // changes nothing.
        if (3 == variableId) {
            setModel((ModifySignatureViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable ModifySignatureViewModel model) {
        // Registers the model under local id 2 so its change notices arrive in onFieldChange; a
        // null model drops the previous registration.
        updateRegistration(2, model);
        this.model = model;
        synchronized(this) {
            // Bit 4 makes the next pass rebuild the signature text, the text watcher and the
            // counter from the new model.
            dirtyFlags |= 4;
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
        // Local ids match the updateRegistration slots: 0 is signature, 1 is signatureCounter, 2
        // is the model and 3 is the header. Returning true asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onNameFieldChange((ObservableField) object, fieldId);
            case 1 :
                return onSubtitleFieldChange((ObservableField) object, fieldId);
            case 2 :
                return onModelChange((ModifySignatureViewModel) object, fieldId);
            case 3 :
                return onHeaderChange((ViewHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onNameFieldChange(ObservableField<String> ObservableField, int fieldId) {
        // Field id 0 is the whole-object notice that a set on an ObservableField sends; other ids
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleFieldChange(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onModelChange(ModifySignatureViewModel ModifySignatureViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onHeaderChange(ViewHeaderBinding ViewHeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // No mask in executeBindings tests bit 8 on its own; the header is rebound by
                // executeBindingsOn on every pass regardless.
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    public ContactEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a four-slot array, building the header binding from
        // includedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }

    private ContactEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (EditText) bindings[1]
            , (ViewHeaderBinding) bindings[3]
        );
        // Clears the tag used for mapping so the view is left free.
        this.nameInput.setTag(null);
        this.inverseBindingListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The model field is read when the text changes, not when the listener is built,
                // so a later setModel redirects writes. With no model or no signature field, the
                // typed text stays only in the view.
                String text = TextViewBindingAdapter.getTextString(nameInput);
                ModifySignatureViewModel currentModel = model;
                boolean modelJavaLangObjectNull = (currentModel) != (null);
                if (modelJavaLangObjectNull) {
                    ObservableField<String> signatureAndroidDatabindingObservableFieldJavaLangString = currentModel.signature;
                    if (signatureAndroidDatabindingObservableFieldJavaLangString != null) {
                        signatureAndroidDatabindingObservableFieldJavaLangString.set(text);
                    }
                }
            }
        };
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        // setRootTag ties the root view to this binding, then invalidateAll schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives while bindings
        // run sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ModifySignatureViewModel model = this.model;
        java.lang.String signatureString = null;
        TextViewBindingAdapter.AfterTextChanged nameInputandroidAfterTextChangedModelCreateTextWatcher = null;
        ObservableField<String> modelSignatureCounterAndroidDatabindingObservableFieldJavaLangString = null;
        ObservableField<String> signatureAndroidDatabindingObservableFieldJavaLangString = null;
        java.lang.String signatureCounterString = null;

        // 31 covers all five bits, so any pending change enters the read phase.
        if ((dirtyFlags & 31) != 0) {

            // 21 is 16|4|1. Typing "Hi" fires the inverse listener, signature.set("Hi") notifies
            // with id 0 and bit 1 is set. On the next pass 1&21 is nonzero, so the text is
            // re-read, while 1&20 and 1&22 are zero, so the watcher and counter stay as they are.
            if ((dirtyFlags & 21) != 0) {
                    if (model != null) {
                        // read model.signature
                        signatureAndroidDatabindingObservableFieldJavaLangString = model.signature;
                    }
                // Re-registering slot 0 on each pass moves observation to the current signature
                // field, or removes it when the model or field is null.
                updateRegistration(0, signatureAndroidDatabindingObservableFieldJavaLangString);


                if (signatureAndroidDatabindingObservableFieldJavaLangString != null) {
                    // read model.signature.get()
                    signatureString = signatureAndroidDatabindingObservableFieldJavaLangString.get();
                }
            }
            // 20 is 16|4, so the model's watcher is rebuilt only on a full invalidate or a new
            // model, not on every keystroke.
            if ((dirtyFlags & 20) != 0) {

                    if (model != null) {
                        // read model::createTextWatcher
                        nameInputandroidAfterTextChangedModelCreateTextWatcher = model.createTextWatcher();
                    }
            }
            if ((dirtyFlags & 22) != 0) {

                    if (model != null) {
                        // read model.signatureCounter
                        modelSignatureCounterAndroidDatabindingObservableFieldJavaLangString = model.signatureCounter;
                    }
                // Slot 1 follows signatureCounter the same way, so its set() marks bit 2 and
                // refreshes only the subtitle.
                updateRegistration(1, modelSignatureCounterAndroidDatabindingObservableFieldJavaLangString);


                if (modelSignatureCounterAndroidDatabindingObservableFieldJavaLangString != null) {
                    // read model.signatureCounter.get()
                    signatureCounterString = modelSignatureCounterAndroidDatabindingObservableFieldJavaLangString.get();
                }
            }
        }
        if ((dirtyFlags & 21) != 0) {

            // The adapter skips text equal to what is already shown, so echoing the user's own
            // typing back does not reset the field.
            TextViewBindingAdapter.setText(this.nameInput, signatureString);
        }
        if ((dirtyFlags & 20) != 0) {

            // Puts the model's after-text-changed callback and the inverse listener on one
            // watcher, so both run on each edit.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, nameInputandroidAfterTextChangedModelCreateTextWatcher, inverseBindingListener);
        }
        if ((dirtyFlags & 22) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, signatureCounterString);
        }
        // Runs the header's pending bindings within this same pass.
        executeBindingsOn(viewHeader);
    }
}
