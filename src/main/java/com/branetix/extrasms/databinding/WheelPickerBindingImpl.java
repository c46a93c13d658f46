/*
 * Binds a BackDayPickerViewModel to the wheel picker layout by wiring two click handlers: the
 * cancel text calls the model's cancel and the confirm text calls its confirm. The dirty bits are
 * 0x1 for the view model, 0x2 for the header slot and 0x4 for a full rebind. setViewModel, or a
 * whole-object change notification from the model, sets 0x1 and requests a rebind. executeBindings
 * takes and clears the bits under the lock, installs both listeners from the current model, then
 * runs the included header's bindings; the WheelView gets no bound values here.
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branetix.extrasms.R;

public class WheelPickerBindingImpl extends WheelPickerBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are five binding slots: the root at 0, the confirm text at 1, the cancel text at
        // 2, the view_gradual_title include at 3 and the WheelView at 4, which has only an id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[] {"view_gradual_title"},
                new int[] {3},
                new int[] { R.layout.view_gradual_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wheel_view, 4);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Both listeners are created on first need and reused; each rebind only swaps the model they
     * forward to.
     */
    private FirstClickListener firstListener;
    private SecondClickListener secondListener;

    private long mDirtyFlags = -1L;

    public WheelPickerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WheelPickerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The include at index 3 is cast to AbstractCallBinding and stored as header; the 2
        // matches the two slots handled in onFieldChange.
        super(bindingComponent, root, 2
                , (com.branetix.extrasms.databinding.AbstractCallBinding) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (com.contrarywind.view.WheelView) bindings[4]
                );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmText.setTag(null);
        this.cancelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which the 0x5 mask matches, so both
                // listeners are rebound on the next pass.
                mDirtyFlags = 0x4L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 3 is accepted; any other id returns false.
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.branetix.extrasms.conversation.BackDayPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.branetix.extrasms.conversation.BackDayPickerViewModel viewModel) {
        // Registers the model in slot 0, so its whole-object change notifications set 0x1 through
        // onChangeViewModel.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.branetix.extrasms.conversation.BackDayPickerViewModel) object, fieldId);
            case 1 :
                return onChangeHeader((com.branetix.extrasms.databinding.AbstractCallBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.branetix.extrasms.conversation.BackDayPickerViewModel ViewModel, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is outside the 0x5 mask. A dirty value of 0x2 gives 0x2 & 0x5 = 0, so the listeners
     * stay as they are and only the header's bindings run.
     */
    private boolean onChangeHeader(com.branetix.extrasms.databinding.AbstractCallBinding Header, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branetix.extrasms.databinding.WheelPickerBindingImpl.SecondClickListener viewModelConfirmAndroidViewViewKt = null;
        com.branetix.extrasms.databinding.WheelPickerBindingImpl.FirstClickListener viewModelCancelAndroidViewViewKt = null;
        com.branetix.extrasms.conversation.BackDayPickerViewModel viewModel = this.viewModel;

        // With 0x1 or 0x4 set and a non-null model, both listeners get the model. With a null
        // model both locals stay null, and both click handlers are removed.
        if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // Cancel is served by the first listener type and confirm by the second, so
                    // each text calls its own model method.
                    viewModelCancelAndroidViewViewKt = (((firstListener == null) ? (firstListener = new FirstClickListener()) : firstListener).setViewModel(viewModel));
                    viewModelConfirmAndroidViewViewKt = (((secondListener == null) ? (secondListener = new SecondClickListener()) : secondListener).setViewModel(viewModel));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

                this.confirmText.setOnClickListener(viewModelConfirmAndroidViewViewKt);
                this.cancelText.setOnClickListener(viewModelCancelAndroidViewViewKt);
        }
        executeBindingsOn(header);
    }

    /**
     * setViewModel returns null for a null model, so the cancel text gets no listener instead of
     * one with no target.
     */
    public static class FirstClickListener implements android.view.View.OnClickListener{
        private com.branetix.extrasms.conversation.BackDayPickerViewModel value;
        public FirstClickListener setViewModel(com.branetix.extrasms.conversation.BackDayPickerViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {

            // Forwards the click and the clicked view to the model's cancel.
            value.cancel(view);
        }
    }
    /**
     * Same contract as FirstClickListener, but used for the confirm text.
     */
    public static class SecondClickListener implements android.view.View.OnClickListener{
        private com.branetix.extrasms.conversation.BackDayPickerViewModel value;
        public SecondClickListener setViewModel(com.branetix.extrasms.conversation.BackDayPickerViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {

            // Forwards the click and the clicked view to the model's confirm.
            value.confirm(view);
        }
    }
}
