/*
 * Keeps the phone form and its view model in step in both directions. Setters and observable
 * changes only OR bits into mDirtyFlags under the binding's lock and ask for a rebind.
 * executeBindings then takes the bits, re-registers and reads the current observables, and only
 * after that writes the views whose bit, the view model bit or the full-rebind bit is set. Typed
 * text flows back through the inverse listeners, and clicks come through PositionClickListener
 * into onItemClick.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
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

import com.branetix.extrasms.detail.BindPhoneViewModel;
import com.branetix.extrasms.ui.click.PositionClickListener;

/**
 * Binds a BindPhoneViewModel: both inputs write back into phone and verifyCode, the code button
 * shows countdownText and is disabled while canResend is set, and the code, submit and close
 * buttons reach the view model through callbacks 1 to 3. Dirty bits: 0x1 phone, 0x2 verifyCode,
 * 0x4 countdownText, 0x8 canResend, 0x10 view model, 0x20 full rebind.
 */
public class BindPhoneBinding extends ItemBaseBinding2 implements PositionClickListener.PositionCallback {

    /**
     * Both tables are null: the layout has no included layouts and no views kept only by id, so
     * mapBindings collects just the six tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final EditText phoneInput;
    @NonNull
    private final EditText codeInput;
    @NonNull
    private final TextView codeButton;
    @NonNull
    private final TextView submitButton;
    @NonNull
    private final TextView closeButton;
    // callbacks 1 code, 2 submit, 3 close
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback3;
    /**
     * Inverse listener for two-way binding of phoneInput, attached as its text watcher in the full
     * rebind. Writing the phone field raises bit 0x1, and the next rebind writes the same text
     * back.
     */
    private final InverseBindingListener phoneInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Typed text goes back into viewModel.phone; with no view model it is dropped.
            BindPhoneViewModel viewModel = BindPhoneBinding.this.viewModel;
            if (viewModel != null && viewModel.phone != null) {
                viewModel.phone.set(TextViewBindingAdapter.getTextString(phoneInput));
            }
        }
    };
    private final InverseBindingListener codeInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            BindPhoneViewModel viewModel = BindPhoneBinding.this.viewModel;
            if (viewModel != null && viewModel.verifyCode != null) {
                viewModel.verifyCode.set(TextViewBindingAdapter.getTextString(codeInput));
            }
        }
    };
    /**
     * Fields initialize with all bits set; invalidateAll in the constructor then narrows this to
     * 0x20, which every view mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    public BindPhoneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of views to collect. They come back as bindings[0] to bindings[5], in
        // the order the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BindPhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed slots: 0 phone, 1 verifyCode, 2 countdownText, 3 canResend, 4 the view
        // model.
        super(bindingComponent, root, 5);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneInput = (EditText) bindings[1];
        this.phoneInput.setTag(null);
        this.codeInput = (EditText) bindings[2];
        this.codeInput.setTag(null);
        this.codeButton = (TextView) bindings[3];
        this.codeButton.setTag(null);
        this.submitButton = (TextView) bindings[4];
        this.submitButton.setTag(null);
        this.closeButton = (TextView) bindings[5];
        this.closeButton.setTag(null);
        setRootTag(root);
        // Each listener's id comes back to onItemClick and must match a case in its switch; an id
        // with no case does nothing.
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        // Runs last, so the first rebind finds every view and callback already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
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

    /**
     * Only id 3, BR.data, is accepted, and the value must be a BindPhoneViewModel or null, or the
     * cast throws. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((BindPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BindPhoneViewModel viewModel) {
        // Moves slot 4 from the old view model to the new one before the field is replaced. With
        // null the slot is emptied, so no old model keeps a listener.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Only fieldId 0, a whole-object change, marks a bit; any other property id returns false and
     * triggers no rebind. For example, verifyCode.set arrives as slot 1 and sets bit 0x2, so only
     * codeInput is refreshed. A change on the view model itself, slot 4, sets 0x10, which every
     * mask includes.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot marks its own bit, 1 << localFieldId.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 4) {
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
        // The flags are taken and cleared in one locked step, so a change arriving mid-pass sets
        // fresh bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindPhoneViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelPhone = null;
        String viewModelPhoneGet = null;
        ObservableField<String> viewModelVerifyCode = null;
        String viewModelVerifyCodeGet = null;
        ObservableField<String> viewModelCountdownText = null;
        String viewModelCountdownTextGet = null;
        ObservableBoolean viewModelCanResend = null;
        // With no view model these stay null and false, so both inputs and the code button are
        // cleared and the button is enabled.
        boolean viewModelCanResendGet = false;

        // 0x31 is the phone bit 0x1 plus the view model bit 0x10 and the full bit 0x20; the other
        // masks combine 0x2, 0x4 and 0x8 with those two bits in the same way.
        if ((dirtyFlags & 0x31L) != 0) {
            if (viewModel != null) {
                viewModelPhone = viewModel.phone;
            }
            // Called even with null, so replacing or dropping the view model also stops listening
            // to its old phone field.
            updateRegistration(0, viewModelPhone);
            if (viewModelPhone != null) {
                viewModelPhoneGet = viewModelPhone.get();
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            if (viewModel != null) {
                viewModelVerifyCode = viewModel.verifyCode;
            }
            updateRegistration(1, viewModelVerifyCode);
            if (viewModelVerifyCode != null) {
                viewModelVerifyCodeGet = viewModelVerifyCode.get();
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            if (viewModel != null) {
                viewModelCountdownText = viewModel.countdownText;
            }
            updateRegistration(2, viewModelCountdownText);
            if (viewModelCountdownText != null) {
                viewModelCountdownTextGet = viewModelCountdownText.get();
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            if (viewModel != null) {
                viewModelCanResend = viewModel.canResend;
            }
            updateRegistration(3, viewModelCanResend);
            if (viewModelCanResend != null) {
                viewModelCanResendGet = viewModelCanResend.get();
            }
        }
        // Views are written only after all values are read. The text adapter leaves a view alone
        // when its text is unchanged, so writing back what the user just typed does not reset the
        // input.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.codeInput, viewModelVerifyCodeGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.codeButton, viewModelCountdownTextGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // canResend is set while the countdown runs, so the button is off until it ends.
            this.codeButton.setEnabled(!viewModelCanResendGet);
        }
        // The watchers and the fixed callbacks are attached on a full rebind only.
        if ((dirtyFlags & 0x20L) != 0) {
            // With the three hooks null, the watcher only calls the inverse listener on each
            // change. The adapter replaces the watcher it added earlier, so a second full rebind
            // does not stack them.
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, phoneInputListener);
            TextViewBindingAdapter.setTextWatcher(this.codeInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, codeInputListener);
            this.codeButton.setOnClickListener(mCallback1);
            this.submitButton.setOnClickListener(mCallback2);
            this.closeButton.setOnClickListener(mCallback3);
        }
    }

    /**
     * The switch picks the view model method by the listener's id; an id outside 1 to 3 falls
     * through and does nothing.
     */
    @Override
    public final void onItemClick(int callbackId, View view) {
        // A click with no view model set does nothing.
        BindPhoneViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        switch (callbackId) {
            case 1:
                viewModel.onRequestCodeClick();
                break;
            case 2:
                viewModel.onSubmitClick();
                break;
            case 3:
                viewModel.close();
                break;
        }
    }
}
