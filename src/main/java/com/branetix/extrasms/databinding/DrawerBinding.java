/*
 * Binds a HomeViewModel to a drawer layout. The static table and mapBindings give the constructor
 * an array of views, which it casts into fields. Each change sets bits in mDirtyFlags and requests
 * a rebind. executeBindings reads and clears those bits and updates only the matching views: the
 * avatar gets a click handler and a top margin equal to the status bar height. The title gets a
 * position click listener that calls back into onItemClick.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.ui.click.PositionClickListener;

import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;

public class DrawerBinding extends DrawerBaseBinding implements PositionClickListener.PositionCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        // Only slots 3, 4 and 5 are looked up by view id; mapBindings is asked for six slots in
        // all, and the constructor reads slots 0 to 5.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.rly_content, 3);
        VIEWS_WITH_IDS.put(R.id.vp_content, 4);
        VIEWS_WITH_IDS.put(R.id.spacer_divider, 5);
    }

    // views
    @NonNull
    private final android.widget.TextView titleView;
    // variables
    private DrawerClickHandler clickHandler;
    /**
     * Created once in the constructor with position 1, and attached to the title only when bit 0x2
     * (full invalidation) is set.
     */
    @Nullable
    private final android.view.View.OnClickListener titleClickListener;
    // status bit and listeners
    private long mDirtyFlags = -1L;

    public DrawerBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array from mapBindings is indexed by slot; the private constructor casts slot 0 to
        // the DrawerLayout, 1 to the avatar, 2 to the title, and 3 to 5 to the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private DrawerBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is requested; slot 0 holds the view model registered in
        // setViewModel.
        super(bindingComponent, root, 1
                , (android.support.v4.widget.DrawerLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.Space) bindings[5]
                , (com.galvafen.tab.view.ControlScrollViewPager) bindings[4]
        );
        this.drawerLayout.setTag(null);
        this.avatarView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        titleClickListener = new PositionClickListener(this, 1);
        // Called last, after every view field is assigned, so the first rebind updates all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 0x2 alone passes the 0x3 mask in executeBindings, so
            // both the avatar and the title branches run.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial value -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the id this binding uses for its view model; any other id returns false so the
        // caller knows the variable was not taken.
        if (3 == variableId) {
            setViewModel((com.branetix.extrasms.viewmodel.HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.branetix.extrasms.viewmodel.HomeViewModel viewModel) {
        // Points slot 0 at the new object, so that object's later changes reach onFieldChange
        // through onViewModelChanged.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property 3 to listeners of this binding before scheduling the rebind that will
        // read the new model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is handled; a change from any other slot returns false and marks nothing.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((com.branetix.extrasms.viewmodel.HomeViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(com.branetix.extrasms.viewmodel.HomeViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and reports a change; any other property id of the view
            // model is ignored.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives during this rebind sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field member
        com.branetix.extrasms.viewmodel.HomeViewModel ViewModel = viewModel;
        int viewModelStatusBarHeight = 0;
        DrawerClickHandler viewModelClickHandler = null;


        // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 = 0x1, so the model is
        // read; after invalidateAll they are 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null view model the height stays 0 and the handler stays null. The avatar
            // then loses its click listener and its top margin becomes 0.
            if (ViewModel != null) {
                // read viewModel.statusBarHeight
                viewModelStatusBarHeight = ViewModel.getStatusBarHeight();
                // read viewModel.drawerClickHandler
                viewModelClickHandler = (((clickHandler == null) ? (clickHandler = new DrawerClickHandler()) : clickHandler)).withViewModel(ViewModel);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null handler here removes any listener set by an earlier rebind.
            this.avatarView.setOnClickListener(viewModelClickHandler);
            ViewBindingAdapter.onBindMargin(this.avatarView, 0, viewModelStatusBarHeight, 0, 0);
        }
        // Only invalidateAll sets 0x2, so the title listener is attached on full invalidation and
        // not on each view model change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.titleView.setOnClickListener(titleClickListener);
        }
    }

    // Listener Stub Implementations

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelNotNull = false;
        // viewModel
        com.branetix.extrasms.viewmodel.HomeViewModel localViewModel = viewModel;


        viewModelNotNull = (localViewModel) != (null);
        if (viewModelNotNull) {


            // The position passed in (1 from the title listener) is not used: a click always
            // selects tab 0, and does nothing while no view model is set.
            localViewModel.selectTab(0);
        }
    }

    /**
     * Click listener that forwards clicks to the view model's drawer toggle.
     */
    public static class DrawerClickHandler implements View.OnClickListener {
        /**
         * Set by withViewModel; onClick calls it directly, and the binding attaches this handler
         * only after withViewModel returned non-null.
         */
        private com.branetix.extrasms.viewmodel.HomeViewModel viewModel;

        /**
         * Returns null for a null model so the avatar gets no listener; otherwise the single
         * cached instance is reused and its model replaced on each rebind.
         */
        public DrawerClickHandler withViewModel(com.branetix.extrasms.viewmodel.HomeViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Hands the clicked view to the view model's toggleDrawer.
            this.viewModel.toggleDrawer(view);
        }
    }
}
