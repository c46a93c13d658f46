/*
 * Binds a TabViewModel to a layout holding a TabLayout and two included stub bindings, and uses
 * the view model itself as the tab-selected listener. onFieldChange maps slots 0 and 2 to the stub
 * bindings (bits 0x1 and 0x4) and slot 1 to the view model (bit 0x2); invalidateAll sets 0x8.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all forward to both
 * stubs, so the included layouts are refreshed in the same pass as this binding.
 */
package io.galvafen.viewmodel.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.galvafen.viewmodel.BindingIds;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.widget.TabViewModel;

public class TabLayoutBinding extends TabLayoutBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Five views are mapped; the two include_stub_view_model includes inside the view at index
        // 1 fill indexes 3 and 4 with their own bindings.
        sIncludes =
                new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
                new String[]{"include_stub_view_model", "include_stub_view_model"},
                new int[]{3, 4},
                new int[]{R.layout.include_stub_view_model,
                        R.layout.include_stub_view_model});
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds =
            null;
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public TabLayoutBinding(@Nullable DataBindingComponent bindingComponent,
                            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds));
    }

    private TabLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot count 3. Index 2 is the TabLayout, index 0 (the root) is the content layout, and
        // the stub bindings come from indexes 4 and 3.
        super(bindingComponent, root, 3, (TabLayout) bindings[2],
                (LinearLayout) bindings[0], (ViewStubBindingBase) bindings[4],
                (ViewStubBindingBase) bindings[3]);
        // Index 1 is the RelativeLayout that hosts the two includes.
        this.mboundView0 = (RelativeLayout) bindings[1];
        this.mboundView0.setTag(null);

        this.tabLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is the only bit that applies the fixed tab styling; both stubs are
                // invalidated as well, so they rebind fully.
                mDirtyFlags = 0x8L;
        }
        secondStub.invalidateAll();
        firstStub.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child binding counts as pending for this binding.
        if (secondStub.hasPendingBindings()) {
            return true;
        }
        if (firstStub.hasPendingBindings()) {
            return true;
        }
        return false;
    }



    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.DATA == variableId) {
            setViewModel((TabViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable TabViewModel viewModel) {
        // Moves the slot 1 listener onto the new model and marks bit 0x2, so the tab listener is
        // replaced on the next pass.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.DATA);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        secondStub.setLifecycleOwner(lifecycleOwner);
        // Both child bindings receive the same lifecycle owner as this binding.
        firstStub.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStubChange((ViewStubBindingBase) object, fieldId);
            case 1 :
                return onTabViewModelChange((TabViewModel) object, fieldId);
            case 2 :
                return onStubBindingChange((ViewStubBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onStubChange(ViewStubBindingBase StubChange, int fieldId) {
        // Only BindingIds.ALL notifications set a bit; any other field id returns false.
        if (fieldId == BindingIds.ALL) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTabViewModelChange(TabViewModel TabViewModelChange, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onStubBindingChange(ViewStubBindingBase StubBindingChange, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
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
        // A null view model clears the tab listener on the next pass that resets it.
        TabViewModel viewModelMInteractionListenerTry = viewModel;

        // 0xa is 0x2 | 0x8, so the listener is reset when the view model changes or on a full
        // invalidation; the stub bits 0x1 and 0x4 change nothing in this binding's own views.
        if ((dirtyFlags & 0xaL) != 0) {
            this.tabLayout.setOnTabSelectedListener(viewModelMInteractionListenerTry);
        }
        // The styling uses no variable, so it runs only on a full invalidation: a transparent
        // indicator, and tabs that fill the width in fixed mode.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tabLayout.setSelectedTabIndicatorColor(android.graphics.Color.TRANSPARENT);
            this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Each pass runs the pending bindings of both stubs, whichever bits were set.
        executeBindingsOn(secondStub);
        executeBindingsOn(firstStub);
    }
}
