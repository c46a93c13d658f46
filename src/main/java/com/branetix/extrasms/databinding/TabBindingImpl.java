/*
 * Binds a ConstraintLayout root that includes a view_header layout, a frame layout and a view
 * pager. Nothing is bound from the FeedRankViewModel. The real work is driving the included header
 * binding: invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner each pass
 * through to it, so the header is refreshed whenever this binding is.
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
import android.widget.FrameLayout;

import com.galvafen.tab.view.ControlScrollViewPager;
import com.branetix.extrasms.BR;
import com.branetix.extrasms.R;
import com.branetix.extrasms.detail.FeedRankViewModel;

public class TabBindingImpl extends TabBinding {

    /**
     * Four slots: 0 is the root, 1 the included header binding, 2 fly_tab and 3 vp_content.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // Declares that the view at index 0 contains one include, view_header, whose binding is
        // placed at index 1 of the mapped array.
        sIncludes.setIncludes(0, new String[]{"view_header"}, new int[]{1}, new int[]{R.layout.view_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fly_tab, 2);
        sViewsWithIds.put(R.id.vp_content, 3);
    }

    public TabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives slot 0 to the tab view model and slot 1 to the header,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (FrameLayout) bindings[2]
                , (ViewHeaderBinding) bindings[1]
                , (ControlScrollViewPager) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The header is invalidated too, so a full rebind also rebinds its views.
        viewHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending for this binding, even when this binding's
        // own flags are clear.
        if (viewHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setTabViewModel((FeedRankViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTabViewModel(@Nullable FeedRankViewModel tabViewModel) {
        // Only stores the model; it registers nothing and sets no dirty bit.
        this.tabViewModel = tabViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the header observes with the same lifecycle as this binding.
        viewHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTabViewModel((FeedRankViewModel) object, fieldId);
            case 1:
                return onChangeViewHeader((ViewHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTabViewModel(FeedRankViewModel TabViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewHeader(ViewHeaderBinding ViewHeader, int fieldId) {
        // Bit 0x2 marks the header as changed, and only for a whole-object change.
        if (fieldId == BR._all) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This binding's own flags drive no view; a pass consists of running the header's pending
        // bindings.
        executeBindingsOn(viewHeader);
    }

    /* flag mapping
        flag 0 (0x1L): tabViewModel
        flag 1 (0x2L): viewHeader
        flag 2 (0x4L): null
    flag mapping end*/
}
