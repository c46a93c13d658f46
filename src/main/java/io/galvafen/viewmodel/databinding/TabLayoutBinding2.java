/*
 * Binds a TabViewModel2 to a single TabHorizontalLayout, setting its background color from the
 * model's selected-indicator color and giving it the model's tab model. The model is the only
 * observable, in slot 0. setViewModel and its whole-object change notifications set bit 0x1,
 * invalidateAll sets 0x2, and executeBindings consumes either bit by re-reading both values and
 * applying them.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.galvafen.tab.model.TabModel;
import com.galvafen.tab.view.TabHorizontalLayout;

import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;
import io.galvafen.viewmodel.BindingIds;
import io.galvafen.viewmodel.widget.TabViewModel2;

public class TabLayoutBinding2 extends TabLayoutBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Neither includes nor id lookups are used; the only view is the tagged root at index 0.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public TabLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TabLayoutBinding2(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // One registration slot, used for the view model.
        super(bindingComponent, root, 1
                , (TabHorizontalLayout) bindings[0]
        );
        this.tabLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask, so a full invalidation re-applies both tab values.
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
        // Accepts only BindingIds.viewModel; any other id returns false, and a non-TabViewModel2
        // value throws ClassCastException on the cast.
        if (BindingIds.viewModel == variableId) {
            setViewModel((TabViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable TabViewModel2 viewModel) {
        // Moves slot 0's listener to the new model so its whole-object changes mark 0x1; null
        // drops the listener.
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
                return onChangeViewModel((TabViewModel2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(TabViewModel2 viewModel, int fieldId) {
        // Ignores property-specific ids; only BindingIds._all sets 0x1 and returns true so a
        // rebind is scheduled.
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
        // Copies and clears the flags under the lock so changes during the pass are kept for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TabModel viewModelCreateTabModel = null;
        TabViewModel2 viewModel = mViewModel;
        int viewModelGetSelectedIndicatorColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // createTabModel is called again on every pass that sees bit 0x1 or 0x2, and
                    // its result is handed straight to setTabModel.
                    viewModelCreateTabModel = viewModel.createTabModel();

                    viewModelGetSelectedIndicatorColor = viewModel.getSelectedIndicatorColor();
                }


            }
        }
        // With a null model, color 0 and a null tab model are what get applied.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.onBindBackgroundColor(this.tabLayout, viewModelGetSelectedIndicatorColor);
            this.tabLayout.setTabModel(viewModelCreateTabModel);
        }
    }
}
