/*
 * Binds a HeaderViewModel to a RelativeLayout that contains three LinearLayouts: it fills each
 * layout with a list of child view models and sets the root's background and visibility.
 * setViewModel and BindingIds.ALL notifications from the view model set bit 0x1, and invalidateAll
 * sets 0x2. executeBindings acts only when one of these bits is set, and then it reads and pushes
 * every property together. The view model uses listener slot 0, the only slot reserved.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;
import io.galvafen.library.ui.bindingadapter.viewgroup.ViewgroupBindingAdapter;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.viewmodel.BindingIds;
import io.galvafen.viewmodel.widget.HeaderViewModel;

import java.util.List;

public class LinearLayoutBinding extends LinearLayoutsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public LinearLayoutBinding(@Nullable DataBindingComponent bindingComponent,
                               @NonNull View root) {
        // mapBindings collects 4 views: index 0 is the root RelativeLayout, and indexes 1 to 3 are
        // the three LinearLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds));
    }

    private LinearLayoutBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout) bindings[1],
                (LinearLayout) bindings[2], (LinearLayout) bindings[3]);
        this.firstLayout.setTag(null);

        this.secondLayout.setTag(null);

        this.thirdLayout.setTag(null);

        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);

        // Links the binding to root and schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 replaces the -1L start value and is enough to run the whole update.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BindingIds.DATA is handled; a value of another type there fails the cast, and any
        // other id returns false.
        if (BindingIds.DATA == variableId) {
            setViewModel((HeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable HeaderViewModel viewModel) {
        // Moves the slot 0 listener onto the new model, so its notifications reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.DATA);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChange((HeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChange(HeaderViewModel ViewModelChange, int fieldId) {
        // Only BindingIds.ALL notifications mark the view model dirty; any other field id is
        // ignored.
        if (fieldId == BindingIds.ALL) {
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
        // The flags are taken and cleared under the lock, so changes made during this pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<BaseViewModel> viewModelCenterViewModels = null;
        int viewModelCenterViewModelsViewIntViewModelBackgroundRes = 0;
        List<BaseViewModel> viewModelEndViewModels = null;
        boolean viewModelHeaderVisible = false;
        List<BaseViewModel> viewModelStartViewModels = null;
        HeaderViewModel viewModel = this.viewModel;


        // Either bit leads to a full re-read. With a null view model, the lists stay null,
        // backgroundRes stays 0 and visibility stays false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.centerViewModels
                    viewModelCenterViewModels = viewModel.getCenterViewModels();
                    // read viewModel.endViewModels
                    viewModelEndViewModels = viewModel.getEndViewModels();
                    // read viewModel.startViewModels
                    viewModelStartViewModels = viewModel.getStartViewModels();
                    // read viewModel.backgroundRes
                    viewModelCenterViewModelsViewIntViewModelBackgroundRes = viewModel.getBackgroundRes();
                    // read viewModel.headerVisible
                    viewModelHeaderVisible = viewModel.isHeaderVisible();
                }
        }
        // The same mask guards the writes, so reads and view updates always happen together.
        if ((dirtyFlags & 0x3L) != 0) {

            // The lists are not assigned in name order: firstLayout gets the end list,
            // secondLayout the start list, and thirdLayout the center list.
            ViewgroupBindingAdapter.onBindAppendViewList(this.firstLayout, viewModelEndViewModels);
            ViewgroupBindingAdapter.onBindAppendViewList(this.secondLayout, viewModelStartViewModels);
            ViewgroupBindingAdapter.onBindAppendViewList(this.thirdLayout, viewModelCenterViewModels);
            // This variable holds getBackgroundRes(); both it and headerVisible are applied to the
            // root RelativeLayout.
            ViewBindingAdapter.onBindBackgroundRes(this.mboundView0, viewModelCenterViewModelsViewIntViewModelBackgroundRes);
            ViewBindingAdapter.onBindVisible(this.mboundView0, viewModelHeaderVisible);
        }
    }
}
