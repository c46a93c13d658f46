/*
 * Binds an EditTextViewModel to a RelativeLayout that holds a TextInputLayout, a TextInputEditText
 * and the two ImageViews from ImageBinding2, and writes typed text back into the view model's text
 * field. Changes are recorded as bits in mDirtyFlags: 0x1 when the text ObservableField notifies,
 * 0x2 when the view model is set or notifies, and 0x4 from invalidateAll. After requestRebind,
 * executeBindings takes and clears those bits, reads the view model, works out hints and paddings,
 * and pushes them to the views. The constructor calls invalidateAll, so a first full bind is
 * scheduled as soon as the binding exists.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;
import io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter;
import io.galvafen.library.ui.bindingadapter.textview.TextBindingAdapter;
import io.galvafen.utils.util.Strings;
import io.galvafen.viewmodel.BindingIds;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.widget.EditTextViewModel;

public class EditTextBinding extends ImageBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Inverse binding for the edit text, passed as the after-change callback to setTextWatcher. It
     * copies the current text into viewModel.text, which notifies slot 0, sets bit 0x1 and leads
     * to a rebind that writes the same string back through setText. With no view model, or a null
     * text field, the typed text is not stored anywhere.
     */
    private InverseBindingListener editText2Text = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.text.get()
            //         is viewModel.text.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // viewModel
            EditTextViewModel viewModel = EditTextBinding.this.viewModel;
            if (viewModel != null) {
                // viewModel.text
                ObservableField<String> viewModelText = viewModel.getText();
                if (viewModelText != null) {
                    viewModelText.set(callbackArg_0);
                }
            }
        }
    };
    // variables
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Wrapper that shows the floating label, error and counter; its left and right padding make
     * room for icons placed outside the field.
     */
    @NonNull
    private final TextInputLayout mboundView1;
    /**
     * The text field itself; it gets the hint when the floating label is off, and padding for
     * icons placed inside it.
     */
    @NonNull
    private final TextInputEditText mboundView2;

    /**
     * mapBindings walks root and collects the 5 tagged views into an array, indexed the way the
     * private constructor reads it.
     */
    public EditTextBinding(@Nullable DataBindingComponent bindingComponent,
                           @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds));
    }

    private EditTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot count 2 reserves listener slots 0 (the text field) and 1 (the view model);
        // bindings[1] and bindings[2] become leftImage and rightImage.
        super(bindingComponent, root, 2, (ImageView) bindings[1],
                (ImageView) bindings[2]);
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.leftImage.setTag(null);

        this.rightImage.setTag(null);

        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextInputLayout) bindings[3];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextInputEditText) bindings[4];
        this.mboundView2.setTag(null);

        // setRootTag links this binding to root, and invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x4 alone selects every update block in executeBindings, because both masks
                // 0x7 and 0x6 contain it; this assignment also replaces the -1L start value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BindingIds.DATA is handled. A value of another type fails the cast with
        // ClassCastException, and any other id returns false so the caller knows this binding has
        // no such variable.
        if (BindingIds.DATA == variableId) {
            setViewModel((EditTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable EditTextViewModel viewModel) {
        // Moves the slot 1 listener onto the new model, so that model's later notifications reach
        // onFieldChange with id 1.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 re-reads the text and every view-model property on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.DATA);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 is the text field
        // registered in executeBindings, and 1 is the view model.
        switch (localFieldId) {
            case 0 :
                return onTextFieldChange((ObservableField<String>) object, fieldId);
            case 1 :
                return onViewModelChange((EditTextViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onTextFieldChange(ObservableField<String> TextFieldChange, int fieldId) {
        // Only a notification carrying BindingIds.ALL marks the text dirty; any other field id
        // returns false and leaves the views unchanged.
        if (fieldId == BindingIds.ALL) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChange(EditTextViewModel ViewModelChange, int fieldId) {
        // A BindingIds.ALL notification from the view model is handled like replacing the model,
        // so every property is re-read.
        if (fieldId == BindingIds.ALL) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are updating sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditTextViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelText = null;
        String viewModelTextGet = null;
        boolean viewModelLeftIconVisible = false;
        boolean viewModelRightIconVisible = false;
        boolean viewModelLeftIconInside = false;
        boolean viewModelRightIconInside = false;
        int viewModelLeftIconRes = 0;
        int viewModelRightIconRes = 0;
        int viewModelMaxCharacters = 0;
        boolean viewModelEnable = false;
        boolean viewModelCounterEnable = false;
        boolean viewModelIsFloatingLabelShown = false;
        boolean viewModelVisible = false;
        String viewModelError = null;
        boolean viewModelErrorNotEmpty = false;
        String viewModelHint = null;
        String mboundView1Hint = null;
        int viewModelInputType = 0;
        int viewModelImeOptions = 0;
        TextView.OnEditorActionListener viewModelEditorActionListener = null;
        TextViewBindingAdapter.AfterTextChanged viewModelAfterTextChanged = null;
        View.OnClickListener viewModelLeftIconListener = null;
        View.OnClickListener viewModelRightIconListener = null;
        float mboundView1PaddingLeft = 0f;
        float mboundView1PaddingRight = 0f;
        float mboundView2PaddingLeft = 0f;
        float mboundView2PaddingRight = 0f;
        boolean mboundView1LeftPadded = false;
        boolean mboundView1RightPadded = false;

        // Any of bits 0x1, 0x2 or 0x4 re-reads the text.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.text
                viewModelText = viewModel.getText();
            }
            // Re-registering here keeps slot 0 on whichever field object the current view model
            // returns, so a replaced field is still observed.
            updateRegistration(0, viewModelText);
            if (viewModelText != null) {
                // read viewModel.text.get()
                viewModelTextGet = viewModelText.get();
            }

            // A change to the text alone (0x1) skips this block, so icons, hint, error and
            // paddings keep their last values.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.leftIconInside
                    viewModelLeftIconInside = viewModel.isLeftIconInside();
                    // read viewModel.rightIconVisible
                    viewModelRightIconVisible = viewModel.isRightIconVisible();
                    // read viewModel.leftIconRes
                    viewModelLeftIconRes = viewModel.getLeftIconRes();
                    // read viewModel.maxCharacters
                    viewModelMaxCharacters = viewModel.getMaxCharacters();
                    // read viewModel.enable
                    viewModelEnable = viewModel.isEnable();
                    // read viewModel.isFloatingLabelShown
                    viewModelIsFloatingLabelShown = viewModel.isFloatingLabelShown();
                    // read viewModel.leftIconVisible
                    viewModelLeftIconVisible = viewModel.isLeftIconVisible();
                    // read viewModel.error
                    viewModelError = viewModel.getError();
                    // read viewModel.editorActionListener
                    viewModelEditorActionListener = viewModel.getEditorActionListener();
                    // read viewModel.inputType
                    viewModelInputType = viewModel.getInputType();
                    // read viewModel.imeOptions
                    viewModelImeOptions = viewModel.getImeOptions();
                    // read viewModel.rightIconListener
                    viewModelRightIconListener = viewModel.getRightIconClick();
                    // read viewModel.counterEnable
                    viewModelCounterEnable = viewModel.isCounterEnable();
                    // read viewModel.visible
                    viewModelVisible = viewModel.isVisible();
                    // read viewModel.rightIconRes
                    viewModelRightIconRes = viewModel.getRightIconRes();
                    // read viewModel.rightIconInside
                    viewModelRightIconInside = viewModel.isRightIconInside();
                    // read viewModel.afterTextChanged
                    viewModelAfterTextChanged = viewModel.getAfterTextChanged();
                    // read viewModel.leftIconListener
                    viewModelLeftIconListener = viewModel.getLeftIconClick();
                }
                // The bits above 0x7 exist only in this local copy. They record which branch each
                // boolean took, and later conditions test those bits.
                if (viewModelLeftIconInside) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
                if (viewModelRightIconVisible) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                if (viewModelIsFloatingLabelShown) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                }
                if (viewModelLeftIconVisible) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
                if (viewModelRightIconInside) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }

                // icons drawn inside the field need room in the edit text
                mboundView2PaddingLeft = viewModelLeftIconInside
                        ? this.mboundView2.getResources().getDimension(R.dimen.dp_48)
                        : this.mboundView2.getResources().getDimension(R.dimen.dp_1);
                // read viewModel.error is not empty
                viewModelErrorNotEmpty = Strings.isNotEmpty(viewModelError);
                // Edit-text padding depends only on the inside flags and not on visibility:
                // rightIconInside true gives R.dimen.dp_48 and false gives R.dimen.dp_1, even
                // while the right icon is hidden.
                mboundView2PaddingRight = viewModelRightIconInside
                        ? this.mboundView2.getResources().getDimension(R.dimen.dp_48)
                        : this.mboundView2.getResources().getDimension(R.dimen.dp_1);
            }
        }

        // read viewModel.leftIconVisible && !viewModel.leftIconInside
        mboundView1LeftPadded = (dirtyFlags & 0x1000L) != 0 && !viewModelLeftIconInside;
        // The mask 0x2040 covers both 0x40 (label shown) and 0x2000 (label not shown), so whenever
        // the 0x6 block ran with a non-null view model, the hint is read.
        if ((dirtyFlags & 0x2040L) != 0 && viewModel != null) {
            // read viewModel.hint
            viewModelHint = viewModel.getHint();
        }
        // read viewModel.rightIconVisible && !viewModel.rightIconInside
        mboundView1RightPadded = (dirtyFlags & 0x100L) != 0 && !viewModelRightIconInside;

        // Example: with the floating label shown and hint "Name", the TextInputLayout gets "Name"
        // and the edit text gets ""; with the label off, the layout gets "" and the edit text gets
        // "Name".
        if ((dirtyFlags & 0x6L) != 0) {
            // the hint goes to the TextInputLayout when the floating label is shown, otherwise to the edit text
            mboundView1Hint = viewModelIsFloatingLabelShown ? viewModelHint : "";
            // An icon pads the layout only when it is visible and not inside, so a hidden icon
            // never adds layout padding.
            if (!viewModelRightIconVisible) {
                mboundView1RightPadded = false;
            }
            if (!viewModelLeftIconVisible) {
                mboundView1LeftPadded = false;
            }
            if (viewModelIsFloatingLabelShown) {
                viewModelHint = "";
            }
            // Bits 0x400/0x200 and 0x40000/0x20000 record the chosen padding branch in the local
            // copy only.
            if (mboundView1RightPadded) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            if (mboundView1LeftPadded) {
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x20000L;
            }

            // icons drawn outside the field need room in the TextInputLayout
            mboundView1PaddingRight = mboundView1RightPadded
                    ? this.mboundView1.getResources().getDimension(R.dimen.dp_48)
                    : this.mboundView1.getResources().getDimension(R.dimen.dp_1);
            // Example: a left icon that is visible and inside gives the layout dp_1 and the edit
            // text dp_48, while visible and outside gives the layout dp_48 and the edit text dp_1.
            // The two views never both get dp_48 on the same side.
            mboundView1PaddingLeft = mboundView1LeftPadded
                    ? this.mboundView1.getResources().getDimension(R.dimen.dp_48)
                    : this.mboundView1.getResources().getDimension(R.dimen.dp_1);
        }

        // update view
        if ((dirtyFlags & 0x6L) != 0) {
            // Every view-model-driven property is pushed in one go when bit 0x2 or 0x4 was set.
            // With a null view model, the defaults from the top of the method apply: no listeners,
            // resource 0, root hidden and both inputs disabled.
            leftImage.setOnClickListener(viewModelLeftIconListener);
            ImageBindingAdapter.onBindImageDrawableRes(leftImage, viewModelLeftIconRes);
            ViewBindingAdapter.onBindVisible(leftImage, viewModelLeftIconVisible);
            this.rightImage.setOnClickListener(viewModelRightIconListener);
            ImageBindingAdapter.onBindImageDrawableRes(this.rightImage, viewModelRightIconRes);
            ViewBindingAdapter.onBindVisible(this.rightImage, viewModelRightIconVisible);
            ViewBindingAdapter.onBindVisible(this.mboundView0, viewModelVisible);
            this.mboundView1.setEnabled(viewModelEnable);
            this.mboundView1.setHint(mboundView1Hint);
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.mboundView1, mboundView1PaddingLeft);
            android.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.mboundView1, mboundView1PaddingRight);
            this.mboundView1.setError(viewModelError);
            // The error line is enabled exactly when Strings.isNotEmpty accepts the error read
            // from the view model.
            this.mboundView1.setErrorEnabled(viewModelErrorNotEmpty);
            this.mboundView1.setCounterEnabled(viewModelCounterEnable);
            this.mboundView1.setCounterMaxLength(viewModelMaxCharacters);
            this.mboundView2.setEnabled(viewModelEnable);
            this.mboundView2.setHint(viewModelHint);
            this.mboundView2.setOnEditorActionListener(viewModelEditorActionListener);
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.mboundView2, mboundView2PaddingLeft);
            android.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.mboundView2, mboundView2PaddingRight);
            TextBindingAdapter.onBindEditTextBackground(this.mboundView2, viewModelEnable);
            // The watcher carries only the view model's after-change callback, plus editText2Text,
            // which writes the text back into the model.
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, viewModelAfterTextChanged, editText2Text);
            // imeOptions and inputType are applied only when getBuildSdkInt() returns at least 3.
            if (getBuildSdkInt() >= 3) {
                this.mboundView2.setImeOptions(viewModelImeOptions);
                this.mboundView2.setInputType(viewModelInputType);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // This also runs when only the text changed (bit 0x1), pushing viewModel.text into the
            // edit text.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTextGet);
        }
    }
}
