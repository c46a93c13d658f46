/*
 * Binds a DictionaryItemViewModel to a card made of a ConstraintLayout root, a title TextView and
 * an icon ImageView. Setters and observable callbacks never touch views directly: setViewModel and
 * the onChange handlers only OR bits into mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock, re-reads just the view-model values whose bits are
 * set, and pushes them to the views. The registrations it makes keep the title, icon and lock
 * observables watched, so a change in any of them feeds back into the same flag cycle.
 */
package com.branetix.extrasms.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branetix.extrasms.viewmodel.dictionary.DictionaryItemViewModel;

public class ItemTitleIconBinding extends BaseCardBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Created on the first bind that has a view model and reused afterwards; each rebind only
     * swaps the view model it forwards clicks to.
     */
    private ItemTitleIconBindingImplClickListener mViewModelClickListener;
    @NonNull
    private final android.support.constraint.ConstraintLayout root;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.ImageView iconView;

    /**
     * mapBindings collects the three tagged views of root into slots 0 to 2, which the private
     * constructor casts in that order.
     */
    public ItemTitleIconBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTitleIconBinding(android.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Four observable slots: 0 is the title, 1 the view model, 2 the icon and 3 the lock,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            );
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        // Tags are cleared once the views are captured; setRootTag then marks root, and
        // invalidateAll schedules the first full bind.
        this.root.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[2];
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs: the 0x10 bit alone satisfies every mask in
            // executeBindings, so all values are re-read and re-applied.
            mDirtyFlags = 0x10L;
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
        if (3 == variableId) {
            setViewModel((DictionaryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DictionaryItemViewModel ViewModel) {
        // Slot 1 now watches the new view model in place of whatever it watched before, so its own
        // notifications set bit 0x2; that bit is part of every inner mask, so the next pass
        // refreshes every view value derived from the view model.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // Maps a registration slot to its dirty bit: slot 0 to 0x1, 1 to 0x2, 2 to 0x4 and 3 to
        // 0x8; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModel((DictionaryItemViewModel) object, fieldId);
            case 2 :
                return onChangeIcon((android.databinding.ObservableField<Drawable>) object, fieldId);
            case 3 :
                return onChangeVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(android.databinding.ObservableField<String> Title, int fieldId) {
        // Only field id 0, the id an ObservableField uses when its value changes, marks the bit;
        // any other id returns false, and the other handlers follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(DictionaryItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcon(android.databinding.ObservableField<Drawable> Icon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(android.databinding.ObservableBoolean Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step, so a change arriving while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DictionaryItemViewModel viewModel = this.viewModel;
        ItemTitleIconBindingImplClickListener viewModelClickListener = null;
        android.databinding.ObservableField<Drawable> viewModelBackground = null;
        android.graphics.drawable.Drawable viewModelBackgroundGet = null;
        android.databinding.ObservableField<String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        android.databinding.ObservableBoolean viewModelVisible = null;
        boolean viewModelVisibleGet = false;
        boolean viewModelVisibleGetNot = false;

        // 0x1f covers all five bits; each inner mask is its value's own bit plus 0x2 (view model)
        // and 0x10 (invalidate all). Example: a title change gives 0x1, which meets only 0x13, so
        // only the text is re-read and set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Called even when the field is null, so slot 0 always follows the field the
                    // current view model holds.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x12L) != 0 && viewModel != null) {
                    // The shared listener is pointed at the current view model; when viewModel is
                    // null this branch is skipped, the local stays null and root's click listener
                    // is cleared below.
                    viewModelClickListener = (((mViewModelClickListener == null) ? (mViewModelClickListener = new ItemTitleIconBindingImplClickListener()) : mViewModelClickListener).setViewModel(viewModel));
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelBackground = viewModel.icon;
                    }
                    // Slot 2 watches viewModel.icon; its value becomes root's background below.
                    updateRegistration(2, viewModelBackground);


                    if (viewModelBackground != null) {
                        // read viewModel.background.get()
                        viewModelBackgroundGet = viewModelBackground.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lock
                        viewModelVisible = viewModel.lock;
                    }
                    updateRegistration(3, viewModelVisible);


                    if (viewModelVisible != null) {
                        // read viewModel.visible.get()
                        viewModelVisibleGet = viewModelVisible.get();
                    }
                    // titleView is passed the negated lock value and iconView the value itself, so
                    // the two always get opposite values; with no view model or lock field the
                    // lock reads false and titleView receives true.
                    viewModelVisibleGetNot = !viewModelVisibleGet;
            }
        }
        // Views are updated only for the groups whose bits were set, using the locals computed
        // above, which stay null or false when the view model or a field is missing.
        if ((dirtyFlags & 0x16L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.root, viewModelBackgroundGet);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.root.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.titleView, viewModelVisibleGetNot);
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.iconView, viewModelVisibleGet);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class ItemTitleIconBindingImplClickListener implements android.view.View.OnClickListener{
        /**
         * setViewModel returns null for a null value, so this listener is only installed on a view
         * while this field is non-null, which onClick depends on.
         */
        private DictionaryItemViewModel value;
        public ItemTitleIconBindingImplClickListener setViewModel(DictionaryItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.background
        flag 3 (0x8L): viewModel.visible
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
