/*
 * Binds a clickable item model to a RelativeLayout root that holds three LinearLayout slots. The
 * public constructor resolves the root and the three slots through mapBindings, then marks
 * everything dirty so the first pass runs. setItemViewModel, or setVariable, stores the model in
 * the inherited mViewModel, registers it as observable slot 0 and sets flag 0x1; a whole-object
 * notification from the model sets the same flag. executeBindings takes the flags under the lock,
 * and when either flag is set it reads the listener and clickable state and applies them to the
 * root.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.galvafen.viewmodel.BindingIds;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.widget.ClickableViewModel;

public class ItemContainerBinding extends ThreeLayoutBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts =
        null;
    /**
     * Maps each slot's view id to its index in the bindings array. Index 0 is the root, so the
     * three slots take 1 to 3 and mapBindings is asked for four entries.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds =
        new SparseIntArray();
    static {
        viewsWithIds.put(R.id.lly_item_container_left, 1);
        viewsWithIds.put(R.id.lly_item_container_middle, 2);
        viewsWithIds.put(R.id.lly_item_container_right, 3);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ItemContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                includedLayouts, viewsWithIds));
    }
    private ItemContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the observable slot count because only the item model, at local id 0, is
        // ever registered.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding tag that let mapBindings find the root view, now that the view is
        // held in a field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 0x2, which falls inside the 0x3 mask in executeBindings, so the
                // next pass rebinds as if the model had changed.
                mDirtyFlags = 0x2L;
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
        // Only BindingIds.data is accepted. Any other id returns false, so the caller knows this
        // layout has no such variable.
        if (BindingIds.data == variableId) {
            setItemViewModel((ClickableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemViewModel(@Nullable ClickableViewModel ItemViewModel) {
        // Moves the observable registration at local id 0 to the new model, so its later
        // notifications come through onFieldChange.
        updateRegistration(0, ItemViewModel);
        this.mViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemViewModelChanged((ClickableViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onItemViewModelChanged(ClickableViewModel ItemViewModel, int fieldId) {
        // Only a whole-object notification (BindingIds.all) marks the model dirty. A
        // named-property notification returns false and triggers no rebind.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change that arrives during the pass
            // sets fresh flags and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onClickListener = null;
        boolean clickable = false;
        ClickableViewModel ItemViewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {

            if (ItemViewModel != null) {
                    // read ItemViewModel.getClickListener()
                    onClickListener = ItemViewModel.getClickListener();
                    // read ItemViewModel.isClickable()
                    clickable = ItemViewModel.isClickable();
            }else{
                    // With no model the root gets a null listener and is made non-clickable. For
                    // example, flags 0x2 from construction with no model set lead to
                    // setOnClick(root, null, false).
                    onClickListener = null;
                    clickable = false;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.setOnClick(this.rootLayout, onClickListener, clickable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
