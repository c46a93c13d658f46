/*
 * Binds a ContinuedStoryViewModel to a layout whose root LinearLayout takes its height from the
 * model's selectedIndex and which embeds item_divider_title as titleDots. Changes come in through
 * setViewModel or through observer callbacks that onFieldChange routes to handlers; each sets a
 * bit in dirtyFlags and asks for a rebind. executeBindings takes and clears those bits, re-reads
 * selectedIndex only when a relevant bit is set, and then rebinds titleDots. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also forward to the included binding.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.R;

public class ContinuedListBindingImpl extends ContinuedListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Three binding slots: the root at 0 holds the include item_divider_title at slot 1, which
        // becomes titleDots.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0
            , new String[] {"item_divider_title"}
            , new int[] {1}
            , new int[] {R.layout.item_divider_title});
        viewIdMap = new SparseIntArray();
        // The RecyclerView has no expression, so it is found by id and stored at slot 2.
        viewIdMap.put(R.id.rv_content, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // processed bitfield
    private long dirtyFlags = -1L;

    public ContinuedListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private ContinuedListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (com.branetix.extrasms.databinding.TitleDotsBaseBinding) bindings[1]
                , (android.support.v7.widget.RecyclerView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside the 0xe mask tested in executeBindings, so it forces the height
            // expression to be re-read.
            dirtyFlags = 0x8L;
        }
        titleDots.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending for this binding too.
        if (titleDots.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the generated id of the bound variable
        if (3 == variableId) {
            setViewModel((com.branetix.extrasms.detail.ContinuedStoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.branetix.extrasms.detail.ContinuedStoryViewModel ViewModel) {
        // Moves the observation in slot 2 from the old model to the new one; a null model just
        // drops it.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleDots.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleDots((com.branetix.extrasms.databinding.TitleDotsBaseBinding) object, fieldId);
            case 1:
                return onChangeViewModelSelectedIndex((android.databinding.ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModel((com.branetix.extrasms.detail.ContinuedStoryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleDots(com.branetix.extrasms.databinding.TitleDotsBaseBinding TitleDots, int fieldId) {
        // fieldId 0 means the whole object changed; other property ids are ignored and return
        // false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 is outside the 0xe mask, so a titleDots change causes no height update
                // here; the included layout is handled by executeBindingsOn.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedIndex(android.databinding.ObservableInt ViewModelSelectedIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.branetix.extrasms.detail.ContinuedStoryViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set by a change that arrives mid-bind
            // survive for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Stays 0 when the model or its selectedIndex is null, so the height adapter receives 0 in
        // that case.
        int viewModelSelectedIndexGet = 0;
        com.branetix.extrasms.detail.ContinuedStoryViewModel viewModel = this.viewModel;
        android.databinding.ObservableInt viewModelSelectedIndex = null;

        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.selectedIndex
                    viewModelSelectedIndex = viewModel.selectedIndex;
                }
            // Re-points observation slot 1 at the current selectedIndex, so a later set() on it
            // reaches onChangeViewModelSelectedIndex and sets bit 0x2.
            updateRegistration(1, viewModelSelectedIndex);


            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModelSelectedIndex != null) {
                    // read viewModel.selectedIndex.get()
                    viewModelSelectedIndexGet = viewModelSelectedIndex.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: selectedIndex set to 2 marks 0x2; 0x2 & 0xe is nonzero, so 2 is read and
            // passed with mboundView0.
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindViewHeight(this.mboundView0, viewModelSelectedIndexGet);
        }
        // Called on every pass, regardless of this binding's flags.
        executeBindingsOn(titleDots);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): titleDots
        flag 1 (0x2L): viewModel.selectedIndex
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
