/*
 * Concrete binding for the banner layout. mapBindings finds the single Banner view, and the
 * constructor stores it and queues a first rebind. setVariable only stores the view model. Since
 * nothing is observed or bound, executeBindings just clears the dirty flags.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.youth.banner.Banner;

import io.galvafen.viewmodel.BindingIds;
import io.galvafen.viewmodel.widget.BannerViewModel;

/**
 * Binds a BannerViewModel to include_banner_view_model, whose root is the Banner. The layout
 * binds no view attribute: the view model sets the banner up in onViewAttached.
 */
public class IncludeBannerBinding extends BannerWidgetHolder {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets 0x2. The first
     * executeBindings then clears it to 0, after which hasPendingBindings returns false.
     */
    private long mDirtyFlags = -1L;

    public IncludeBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private IncludeBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Banner) bindings[0]);
        // The binding-lookup tag on the view is cleared once mapBindings has found the view.
        this.banner.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingIds.data == variableId) {
            // No dirty bit or rebind is requested here, because no view attribute reads the view
            // model.
            this.viewModel = (BannerViewModel) variable;
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
