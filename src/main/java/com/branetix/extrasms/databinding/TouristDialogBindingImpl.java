/*
 * Binds a VersionUpdateViewModel to a dialog layout: titleView shows the model's updateContent
 * text, and closeButton and okButton forward clicks to the model's onCloseClick and onOkClick. The
 * model and its updateContent field each own a bit in dirtyFlags, set by setViewModel or by the
 * handlers onFieldChange dispatches to, and 0x4 is the bit invalidateAll uses. executeBindings
 * takes and clears those bits, rebuilds the cached listeners only when the model bit or the
 * full-invalidate bit is set, and re-reads the text whenever any bit is set.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.R;

public class TouristDialogBindingImpl extends TouristDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The view_title_bg view has no expression, so it is located by id into slot 4 of the five
        // mapped views.
        viewIdMap.put(R.id.view_title_bg, 4);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // View Listeners
    private CloseClickListener closeButtonViewModelOnCloseClickAndroidViewViewOnClickListener;
    /**
     * This and the close listener field above each cache one instance across rebinds; only the
     * model they point at changes.
     */
    private OkClickListener okButtonViewModelOnOkClickAndroidViewViewOnClickListener;
    // processed bitfield
    private long dirtyFlags = -1L;

    public TouristDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private TouristDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for updateContent and 1 for the model itself, matching
        // onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[4]
        );
        this.closeButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.okButton.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both masks used by executeBindings (0x6 and 0x7), so it rebinds both the
            // listeners and the text.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the generated id of the bound variable
        if (3 == variableId) {
            setViewModel((com.branetix.extrasms.start.VersionUpdateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.branetix.extrasms.start.VersionUpdateViewModel ViewModel) {
        // Slot 1 follows the model object; replacing it drops observation of the previous model,
        // and null stops it.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Tells property listeners on this binding that variable 3 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModel((com.branetix.extrasms.start.VersionUpdateViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only fieldId 0, a whole-object change of the updateContent field, marks bit 0x1; other
        // ids return false and request nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.branetix.extrasms.start.VersionUpdateViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock; a change arriving during this pass sets fresh
            // bits that schedule the next one.
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        com.branetix.extrasms.start.VersionUpdateViewModel viewModel = this.viewModel;
        // Holds viewModel.updateContent, which is read below and set on titleView.
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        CloseClickListener viewModelOnCloseClickAndroidViewViewOnClickListenerSetViewModelJavaLangObjectViewModelOnCloseClickAndroidViewViewOnClickListener = null;
        OkClickListener viewModelOnOkClickAndroidViewViewOnClickListenerSetViewModelJavaLangObjectViewModelOnOkClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.updateContent
                    viewModelTitle = viewModel.updateContent;
                }
            // Runs for any of the three bits, re-pointing slot 0 at the current updateContent
            // field so a later set() marks 0x1.
            updateRegistration(0, viewModelTitle);


            // Example: a new model sets 0x2; 0x2 & 0x6 is nonzero, so both listeners are pointed
            // at it, whereas an updateContent change (0x1) skips this block and keeps the current
            // listeners.
            if ((dirtyFlags & 0x6L) != 0) {

                // With a null model both listener locals stay null, which clears the buttons'
                // click listeners below.
                if (viewModel != null) {

                    if (closeButtonViewModelOnCloseClickAndroidViewViewOnClickListener == null) {
                        viewModelOnCloseClickAndroidViewViewOnClickListenerSetViewModelJavaLangObjectViewModelOnCloseClickAndroidViewViewOnClickListener = new CloseClickListener();
                        closeButtonViewModelOnCloseClickAndroidViewViewOnClickListener = viewModelOnCloseClickAndroidViewViewOnClickListenerSetViewModelJavaLangObjectViewModelOnCloseClickAndroidViewViewOnClickListener;
                    }
                    else {
                        viewModelOnCloseClickAndroidViewViewOnClickListenerSetViewModelJavaLangObjectViewModelOnCloseClickAndroidViewViewOnClickListener = closeButtonViewModelOnCloseClickAndroidViewViewOnClickListener;
                    }
                    viewModelOnCloseClickAndroidViewViewOnClickListenerSetViewModelJavaLangObjectViewModelOnCloseClickAndroidViewViewOnClickListener = viewModelOnCloseClickAndroidViewViewOnClickListenerSetViewModelJavaLangObjectViewModelOnCloseClickAndroidViewViewOnClickListener.setValue(viewModel);
                if (okButtonViewModelOnOkClickAndroidViewViewOnClickListener == null) {
                    viewModelOnOkClickAndroidViewViewOnClickListenerSetViewModelJavaLangObjectViewModelOnOkClickAndroidViewViewOnClickListener = new OkClickListener();
                    okButtonViewModelOnOkClickAndroidViewViewOnClickListener = viewModelOnOkClickAndroidViewViewOnClickListenerSetViewModelJavaLangObjectViewModelOnOkClickAndroidViewViewOnClickListener;
                }
                else {
                    viewModelOnOkClickAndroidViewViewOnClickListenerSetViewModelJavaLangObjectViewModelOnOkClickAndroidViewViewOnClickListener = okButtonViewModelOnOkClickAndroidViewViewOnClickListener;
                }
                viewModelOnOkClickAndroidViewViewOnClickListenerSetViewModelJavaLangObjectViewModelOnOkClickAndroidViewViewOnClickListener = viewModelOnOkClickAndroidViewViewOnClickListenerSetViewModelJavaLangObjectViewModelOnOkClickAndroidViewViewOnClickListener.setValue(viewModel);
                }
            }
            // A null field or null model leaves the title null, and that null is passed to
            // titleView as its text.
            if (viewModelTitle != null) {
                // read viewModel.updateContent.get()
                viewModelTitleGet = viewModelTitle.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            this.closeButton.setOnClickListener(viewModelOnCloseClickAndroidViewViewOnClickListenerSetViewModelJavaLangObjectViewModelOnCloseClickAndroidViewViewOnClickListener);
            this.okButton.setOnClickListener(viewModelOnOkClickAndroidViewViewOnClickListenerSetViewModelJavaLangObjectViewModelOnOkClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class OkClickListener implements android.view.View.OnClickListener{
        private com.branetix.extrasms.start.VersionUpdateViewModel value;
        public OkClickListener setValue(com.branetix.extrasms.start.VersionUpdateViewModel value) {
            // setValue returns null for a null model, so a caller using its result attaches no
            // listener.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click to the model's onOkClick with the clicked view.
            this.value.onOkClick(view);
        }
    }
    public static class CloseClickListener implements android.view.View.OnClickListener{
        private com.branetix.extrasms.start.VersionUpdateViewModel value;
        public CloseClickListener setValue(com.branetix.extrasms.start.VersionUpdateViewModel value) {
            // Same contract as OkClickListener.setValue: the stored model is replaced, and null is
            // returned for a null model.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click to the model's onCloseClick.
            this.value.onCloseClick(view);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.updateContent
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
