/*
 * Binds a WebViewModel to the web content layout. The only bound behavior is a click handler on
 * the title text that calls the model's onGiftClick. mDirtyFlags uses 0x1 for the view model, 0x2
 * for the header slot and 0x4 for a full rebind. setViewModel, or a whole-object change on the
 * model, marks 0x1 and requests a rebind. executeBindings snapshots and clears the bits under the
 * lock, installs or clears the listener, then runs the header's bindings.
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branetix.extrasms.R;

public class WebContentBindingImpl extends WebContentBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are four binding slots: the root at 0, the title text at 1, the view_header
        // include at 2 and the WebView at 3, which has only an id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[] {"view_header"},
                new int[] {2},
                new int[] { R.layout.view_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webview, 3);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Created on first need and reused; each rebind only swaps the model it forwards to.
     */
    private ClickListener clickListener;

    private long mDirtyFlags = -1L;

    public WebContentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebContentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two slots handled in onFieldChange, 0 for the view model and 1 for the
        // header.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[1]
                , (com.branetix.extrasms.databinding.ViewHeaderBinding) bindings[2]
                , (android.webkit.WebView) bindings[3]
                );
        this.titleText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which the 0x5 mask in executeBindings
                // matches, so the listener is rebound.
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
        // Only variable id 3 is accepted; any other id returns false. A value of the wrong type
        // fails at the cast.
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.branetix.extrasms.viewmodel.WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.branetix.extrasms.viewmodel.WebViewModel viewModel) {
        // Registers the model in slot 0, so its own whole-object change notifications also set
        // 0x1.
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
                return onChangeViewModel((com.branetix.extrasms.viewmodel.WebViewModel) object, fieldId);
            case 1 :
                return onChangeHeader((com.branetix.extrasms.databinding.ViewHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.branetix.extrasms.viewmodel.WebViewModel ViewModel, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is outside the 0x5 mask, so on its own it leads only to the header's bindings being
     * run.
     */
    private boolean onChangeHeader(com.branetix.extrasms.databinding.ViewHeaderBinding Header, int fieldId) {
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
        com.branetix.extrasms.databinding.WebContentBindingImpl.ClickListener viewModelOnGiftClick = null;
        com.branetix.extrasms.viewmodel.WebViewModel viewModel = this.viewModel;

        // 0x5 is the view model bit plus the full-rebind bit. With a null model the listener stays
        // null, and the title's click handler is removed.
        if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    viewModelOnGiftClick = (((clickListener == null) ? (clickListener = new ClickListener()) : clickListener).setViewModel(viewModel));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

                this.titleText.setOnClickListener(viewModelOnGiftClick);
        }
        executeBindingsOn(header);
    }

    /**
     * setViewModel returns null for a null model, so the view gets no listener instead of one with
     * no target.
     */
    public static class ClickListener implements android.view.View.OnClickListener{
        private com.branetix.extrasms.viewmodel.WebViewModel value;
        public ClickListener setViewModel(com.branetix.extrasms.viewmodel.WebViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {

            // Forwards the click and the clicked view to the model's onGiftClick.
            value.onGiftClick(view);
        }
    }
}
