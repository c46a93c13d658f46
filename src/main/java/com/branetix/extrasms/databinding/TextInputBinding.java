/*
 * Binds a GiftCodeExchangeViewModel to a code entry form in both directions. The view model's code
 * is pushed into the EditText, and each text change is written back into code by
 * inverseTextListener. The hasError flag drives the hint's visibility, and a hint click goes
 * through a position listener to onItemClick and then onRuleClick. Observable changes set bits in
 * mDirtyFlags; executeBindings clears them, updates only the matching views, then rebinds the
 * included header.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.ui.click.PositionClickListener;

public class TextInputBinding extends TextInputBaseBinding implements PositionClickListener.PositionCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Four slots: the header binding is included into slot 3 inside the root view in slot 0;
        // no view is looked up by id.
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(0, new String[]{"view_header"}, new int[]{3}, new int[]{com.branetix.extrasms.R.layout.view_header});
        VIEWS_WITH_IDS = null;
    }

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Shows the exchange_hint string as HTML, its visibility follows hasError, and its click
     * reaches onItemClick.
     */
    @NonNull
    private final android.widget.TextView hintView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener inverseTextListener = new android.databinding.InverseBindingListener() {
        // Attached as the EditText's text watcher on full invalidation; on each change it copies
        // the current text into viewModel.code.
        @Override
        public void onChange() {
            // Inverse of viewModel.code.get()
            //         is viewModel.code.set((java.lang.String) callbackArg_0)
            java.lang.String editTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // viewModel.code != null
            boolean textViewModelCodeNotNull = false;
            // viewModel.code
            android.databinding.ObservableField<java.lang.String> textViewModelCode = null;
            // viewModel
            com.branetix.extrasms.account.GiftCodeExchangeViewModel textViewModel = viewModel;


            // Each level is checked: with no view model or no code field the typed text is not
            // stored anywhere.
            textViewModelCodeNotNull = (textViewModel) != (null);
            if (textViewModelCodeNotNull) {


                textViewModelCode = textViewModel.code;

                textViewModelCodeNotNull = (textViewModelCode) != (null);
                if (textViewModelCodeNotNull) {


                    // Setting code marks bit 0x1 through slot 0, so the next rebind writes the
                    // value back into the EditText.
                    textViewModelCode.set(((java.lang.String) (editTextString)));
                }
            }
        }
    };
    // status bit and runnables
    private long mDirtyFlags = -1L;

    public TextInputBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 the root, 1 the EditText, 2 the hint, 3 the included header.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private TextInputBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, matching the four cases in onFieldChange.
        super(bindingComponent, root, 4
                , (android.widget.EditText) bindings[1]
                , (com.branetix.extrasms.databinding.ViewHeaderBinding) bindings[3]
        );
        this.editText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintView = (android.widget.TextView) bindings[2];
        this.hintView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        // Called after all view fields and the click listener are assigned, so the first rebind
        // wires everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone passes every mask in executeBindings (0x17, 0x15, 0x16, 0x10). So the
            // first rebind reads code and hasError, and wires the watcher, the HTML hint and the
            // click listener.
            mDirtyFlags = 0x10L;
        }
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending header binding counts too, checked only after this binding's own bits are
        // found clear.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 3 takes the view model; other ids return false.
        if (3 == variableId) {
            setViewModel((com.branetix.extrasms.account.GiftCodeExchangeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.branetix.extrasms.account.GiftCodeExchangeViewModel viewModel) {
        // Slot 2 watches the view model itself; its bit 0x4 is in masks 0x15 and 0x16, so both
        // fields are re-read.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header binding gets the same owner after this binding takes it.
        this.headerLayout.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: when hasError changes, slot 1 routes here to onVisibleFieldChanged and bit 0x2
        // is set. The next rebind then runs only the 0x17 and 0x16 branches.
        switch (localFieldId) {
            case 0:
                return onTextFieldChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onVisibleFieldChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onViewModelChanged((com.branetix.extrasms.account.GiftCodeExchangeViewModel) object, fieldId);
            case 3:
                return onHeaderChanged((com.branetix.extrasms.databinding.ViewHeaderBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds the view model's code; field id 0 sets bit 0x1, and other ids are ignored.
     */
    private boolean onTextFieldChanged(android.databinding.ObservableField<java.lang.String> TextField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 holds the view model's hasError; field id 0 sets bit 0x2.
     */
    private boolean onVisibleFieldChanged(android.databinding.ObservableBoolean VisibleField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x4, the same bit as setViewModel.
     */
    private boolean onViewModelChanged(com.branetix.extrasms.account.GiftCodeExchangeViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onHeaderChanged(com.branetix.extrasms.databinding.ViewHeaderBinding Header, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a text change written back during this rebind
            // sets bits for the next pass.
            mDirtyFlags = 0;
        }
        // field member
        android.databinding.ObservableField<java.lang.String> TextField = null;
        com.branetix.extrasms.account.GiftCodeExchangeViewModel ViewModel = viewModel;
        android.databinding.ObservableBoolean VisibleField = null;
        boolean visibleFieldGet = false;
        java.lang.String textFieldGet = null;

        // 0x17 is the union of the two read masks below.
        if ((dirtyFlags & 0x17L) != 0) {


            // Mask 0x15 matches a code change (0x1), a new model (0x4) or a full invalidation
            // (0x10); slot 0 is pointed at the current code observable.
            if ((dirtyFlags & 0x15L) != 0) {
                // read viewModel.code
                TextField = ViewModel != null ? ViewModel.code : null;
                updateRegistration(0, TextField);


                if (TextField != null) {
                    // read viewModel.code.get()
                    textFieldGet = TextField.get();
                }
            }
            // With a null model or field, slot 1 is pointed at null and visibleFieldGet stays
            // false.
            if ((dirtyFlags & 0x16L) != 0) {
                // read viewModel.hasError
                VisibleField = ViewModel != null ? ViewModel.hasError : null;
                updateRegistration(1, VisibleField);


                if (VisibleField != null) {
                    // read viewModel.hasError.get()
                    visibleFieldGet = VisibleField.get();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // A null value from a missing model is passed on as is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editText, textFieldGet);
        }
        // Runs only on a full invalidation, so the watcher, the HTML hint and the click listener
        // are set once per invalidateAll rather than on every field change.
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, inverseTextListener);
            io.galvafen.library.ui.bindingadapter.textview.TextBindingAdapter.onBindHtmlToTextView(this.hintView, hintView.getResources().getString(R.string.exchange_hint));
            this.hintView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The hint's visibility follows hasError, using false when the model or field is null.
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.hintView, visibleFieldGet);
        }
        // The included header is rebound after this binding's own views.
        executeBindingsOn(headerLayout);
    }

    // Listener Stub Implementations

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelNotNull = false;
        // viewModel
        com.branetix.extrasms.account.GiftCodeExchangeViewModel localViewModel = viewModel;


        viewModelNotNull = (localViewModel) != (null);
        if (viewModelNotNull) {


            // The position passed in (1 from the hint listener) is not used; the click reaches
            // onRuleClick only while a view model is set.
            localViewModel.onRuleClick(view);
        }
    }

}
