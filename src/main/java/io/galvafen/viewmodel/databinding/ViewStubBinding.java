/*
 * Binds a StubViewModel to a layout whose root LinearLayout holds a ViewStub wrapped in a
 * ViewStubProxy. This binding never reads the model itself: once the stub is inflated,
 * executeBindings passes the model to the inflated layout's binding and then runs that binding's
 * pending work. Bit 0x1 marks a model change and 0x2 a full invalidation; both are handled the
 * same way.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import io.galvafen.viewmodel.BindingIds;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.widget.StubViewModel;

public class ViewStubBinding extends ViewStubBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ViewStub is found by id and placed in slot 1; slot 0 is the tagged root.
        sViewsWithIds.put(R.id.view_stub, 1);
    }

    // views
    @NonNull
    private final LinearLayout container;
    /**
     * All bits set until invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ViewStubBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ViewStubBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 1
                , new ViewStubProxy((ViewStub) bindings[1])
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        // Registers this binding with the proxy as the binding containing the stub.
        viewStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            // Only BindingIds.viewModel is accepted; other ids return false, and a wrong type
            // makes the cast throw ClassCastException.
            setViewModel((StubViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable StubViewModel viewModel) {
        // Moves slot 0's listener to the new model; null removes it.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((StubViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(StubViewModel viewModel, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StubViewModel viewModel = mViewModel;
        // Before inflation the model is only held in mViewModel and nothing is forwarded here.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewStub.isInflated()) {
                viewStub.getBinding().setVariable(BindingIds.viewModel, viewModel);
            }
        }
        // Runs the inflated binding's pending work on every pass, even when neither of this
        // binding's bits was set.
        if (viewStub.getBinding() != null) {
            executeBindingsOn(this.viewStub.getBinding());
        }
    }
}
