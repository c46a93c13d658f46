/*
 * Applies an adapter and a page-change listener to a single ViewPager. Neither variable is
 * observed: each setter stores its value, sets flag 0x1 (listener) or 0x2 (adapter) and requests a
 * rebind, and onFieldChange always returns false. executeBindings swaps the listener, removing the
 * one it added on an earlier pass, and then sets the adapter. Flag 0x4 from invalidateAll forces
 * both steps.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import io.galvafen.viewmodel.BindingIds;

public class ViewPagerBinding extends BasePagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts =
        null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    public ViewPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1,
                includedLayouts, viewsWithIds));
    }
    private ViewPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable slots because nothing here is registered for change notifications.
        super(bindingComponent, root, 0
            , (ViewPager) bindings[0]
            );
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both the 0x5 and 0x6 masks, so the first pass applies the listener
                // and the adapter even while both are null.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Two ids are recognised, listener and adapter; any other id returns false.
        if (BindingIds.listener == variableId) {
            setPageChangeListener((ViewPager.OnPageChangeListener) variable);
        }
        else if (BindingIds.adapter == variableId) {
            setAdapter((PagerAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPageChangeListener(@Nullable ViewPager.OnPageChangeListener PageChangeListener) {
        this.pageChangeListener = PageChangeListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.listener);
        super.requestRebind();
    }
    public void setAdapter(@Nullable PagerAdapter Adapter) {
        this.adapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewPager.OnPageChangeListener PageChangeListener = pageChangeListener;
        PagerAdapter Adapter = adapter;
        // Mask 0x5 is the listener bit plus the invalidate bit. For example, setAdapter alone sets
        // 0x2, which misses this mask, so the listener is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {

            // The listener added on the last pass is removed first; without this, each rebind
            // would leave the earlier listener attached alongside the new one.
            if (appliedPageChangeListener != null) {
                this.viewPager.removeOnPageChangeListener(appliedPageChangeListener);
            }
            // Stored before adding so the next pass can remove it. A null listener is stored as
            // null, and the next pass then removes nothing.
            appliedPageChangeListener = PageChangeListener;
            this.viewPager.addOnPageChangeListener(PageChangeListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Mask 0x6 is the adapter bit plus the invalidate bit, so a listener-only change
            // leaves the adapter untouched.
            this.viewPager.setAdapter(Adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    // listener currently added to the ViewPager
    @Nullable
    private ViewPager.OnPageChangeListener appliedPageChangeListener;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}
