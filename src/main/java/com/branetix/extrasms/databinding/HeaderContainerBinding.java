/*
 * Binds a RedeemRuleViewModel to a ConstraintLayout root that includes a nested view_header
 * layout, held as the header binding. Each lifecycle step is passed down to the header:
 * invalidateAll invalidates it, hasPendingBindings consults it, setLifecycleOwner forwards to it,
 * and executeBindings runs its pending work, so the two always rebind together. Its own bits are
 * 0x1 for the model, 0x2 for the header and 0x4 for a full rebind.
 */
package com.branetix.extrasms.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.account.RedeemRuleViewModel;

@SuppressWarnings("all")
public class HeaderContainerBinding extends ContainerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray sparseIndices;

    static {
        // Two bound slots: view 0, the root, includes view_header, and that layout's binding lands
        // in slot 1 of the mapped array.
        includes = new ViewDataBinding.IncludedLayouts(2);
        includes.setIncludes(0,
                new String[]{"view_header"},
                new int[]{1},
                new int[]{R.layout.view_header});
        sparseIndices = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public HeaderContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps two slots from the layout using the include table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, sparseIndices));
    }

    private HeaderContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ViewHeaderBinding) bindings[1]
        );

        // Slot 0 is the root layout; slot 1 was already passed to the base constructor as header.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // The header is invalidated too, otherwise a full rebind of this layout would leave the
        // included header's views stale.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, since this binding's executeBindings
        // is what runs it.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((RedeemRuleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RedeemRuleViewModel viewModel) {
        // Stores the reference only; no bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header observes the same lifecycle owner as this binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((RedeemRuleViewModel) object, fieldId);
            case 1:
                // Slot 1 is the header binding; as with the model, only fieldId 0 marks its bit,
                // here 0x2.
                return onHeaderChanged((ViewHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(RedeemRuleViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onHeaderChanged(ViewHeaderBinding object, int fieldId) {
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
            this.dirtyFlags = 0;
        }
        // Runs the header's pending bindings as part of this pass; this binding writes nothing to
        // its own views.
        executeBindingsOn(header);
    }
}
