/*
 * Binds a SwipeRefreshRecyclerViewModel to a percent layout holding a swipe-refresh view and an
 * included recycler layout. Three ObservableBoolean values (content, progress, empty) become
 * animateLayoutChanges and elevation settings. setViewModel and the onChange handlers only record
 * bits in mDirtyFlags and request a rebind. executeBindings consumes the bits, re-reads the
 * observables they select, updates the views and then runs the nested recycler binding. Slots 0 to
 * 4 map to bits 0x1 to 0x10 as nested binding, view model, content, progress and empty, and 0x20
 * means a full refresh.
 */
package io.galvafen.viewmodel.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewGroupBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zhy.android.percent.support.PercentRelativeLayout;

import io.galvafen.library.databinding.IncludeRecyclerBinding;
import io.galvafen.library.ui.bindingadapter.viewgroup.ViewgroupBindingAdapter;
import io.galvafen.viewmodel.BindingIds;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.widget.SwipeRefreshRecyclerViewModel;

/**
 * Supplies the binding logic for the views declared in RecyclerBindingBase, plus one frame it
 * keeps privately.
 */
public class SwipeRecyclerBinding extends RecyclerBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: 0 to 5 are tagged views, 6 is the binding included under the view at index
        // 3, and 7 is the view found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(3, new String[]{"include_recycler"}, new int[]{6}, new int[]{
                R.layout.include_recycler});
        sViewsWithIds = new SparseIntArray();
        // The swipe-refresh view is located by R.id.swipe_layout and lands in slot 7, which is why
        // it gets no setTag(null) below.
        sViewsWithIds.put(R.id.swipe_layout, 7);
    }
    // views
    @NonNull
    private final FrameLayout secondFrame;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x20.
     */
    private long mDirtyFlags = -1L;

    public SwipeRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root once, using sIncludes and sViewsWithIds, to fill the
        // eight-slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SwipeRecyclerBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Slot order is fixed: 5 to frameContainer, 6 to includedRecycler, 4 content, 2 top, 1
        // bottom, 0 percent, 7 swipe.
        super(bindingComponent, root, 5
                , (FrameLayout) bindings[5]
                , (IncludeRecyclerBinding) bindings[6]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[1]
                , (PercentRelativeLayout) bindings[0]
                , (SwipeRefreshLayout) bindings[7]
        );
        // Clears the marker tags mapBindings read, for every tagged view including secondFrame.
        this.frameContainer.setTag(null);
        this.contentLayout.setTag(null);
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        // Assigned here because the base constructor has no parameter for it; it must be set
        // before its setTag call.
        this.secondFrame = (FrameLayout) bindings[3];
        this.secondFrame.setTag(null);
        this.percentLayout.setTag(null);
        setRootTag(root);
        // Queues the first full bind so the views reflect the model from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any partial bits with 0x20, which every test in executeBindings matches, so
            // all three observables and all bound views are refreshed.
            mDirtyFlags = 0x20L;
        }
        // Also invalidates the included binding so a full refresh reaches the recycler layout.
        includedRecycler.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while this binding has any dirty bit or the included recycler binding has pending
        // work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedRecycler.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for BindingIds.viewModel. Other ids leave state untouched, and a value
        // of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((SwipeRefreshRecyclerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SwipeRefreshRecyclerViewModel viewModel) {
        // Moves the slot-1 observation to the new model; a null model removes it.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 is in each mask below, so a new model triggers re-reading of all three
            // observables.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    /**
     * Sets the LifecycleOwner for the viewModel ObservableFields, so they can notify the View of changes while active, and stop
     * listening when the View is no longer active.
     *
     * @param lifecycleOwner The LifecycleOwner for the ObservableFields
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding's observables stop and start with this
        // one's.
        includedRecycler.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a registration slot to its dirty-bit handler; a true result makes the runtime
        // request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeRecycler((IncludeRecyclerBinding) object, fieldId);
            case 1:
                return onChangeViewModel((SwipeRefreshRecyclerViewModel) object, fieldId);
            case 2:
                return onChangeFlagA((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeFlagB((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeFlagC((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRecycler(IncludeRecyclerBinding Recycler, int fieldId) {
        // Bit 0x1 is tested by no mask in executeBindings, so it changes none of this binding's
        // views; the included binding still executes at the end of every pass.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(SwipeRefreshRecyclerViewModel viewModel, int fieldId) {
        // A whole-object change of the model sets 0x2, the same bit setViewModel uses; other
        // property ids return false and schedule nothing.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagA(ObservableBoolean FlagA, int fieldId) {
        // Bit 0x4 is the content observable at slot 2, matched by 0x3e and 0x26.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagB(ObservableBoolean FlagB, int fieldId) {
        // Bit 0x8 is the progress observable at slot 3, matched by 0x3e and 0x2a.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagC(ObservableBoolean FlagC, int fieldId) {
        // Bit 0x10 is the empty observable at slot 4, matched by 0x3e and 0x32.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags atomically, so a change landing during the view updates is
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each boolean stays false if the model or its observable is null, and false is then
        // applied.
        boolean androidDatabindingObservableBooleanGetViewModelGetProgressVisible = false;
        boolean androidDatabindingObservableBooleanGetViewModelGetContentVisible = false;
        boolean androidDatabindingObservableBooleanGetViewModelGetEmptyVisible = false;
        SwipeRefreshRecyclerViewModel viewModel = mViewModel;
        ObservableBoolean androidDatabindingObservableBooleanGetViewModelGetProgressVisible1 = null;
        ObservableBoolean androidDatabindingObservableBooleanGetViewModelGetContentVisible1 = null;
        ObservableBoolean androidDatabindingObservableBooleanGetViewModelGetEmptyVisible1 = null;

        // Skips all observable reads when only 0x1 (nested binding) or nothing is set.
        if ((dirtyFlags & 0x3eL) != 0) {


            // Example: the content observable fires, so only 0x4 is set. 0x4 & 0x26 is 0x4, so
            // content is re-read; 0x4 & 0x2a and 0x4 & 0x32 are both 0, so progress and empty are
            // left alone.
            if ((dirtyFlags & 0x26L) != 0) {

                if (viewModel != null) {
                    androidDatabindingObservableBooleanGetViewModelGetContentVisible1 = viewModel.getContentVisible();
                }
                // Re-registers slot 2 to the model's current observable, or to null, so changes of
                // a replaced field no longer arrive.
                updateRegistration(2, androidDatabindingObservableBooleanGetViewModelGetContentVisible1);


                if (androidDatabindingObservableBooleanGetViewModelGetContentVisible1 != null) {
                    androidDatabindingObservableBooleanGetViewModelGetContentVisible = androidDatabindingObservableBooleanGetViewModelGetContentVisible1.get();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                if (viewModel != null) {
                    androidDatabindingObservableBooleanGetViewModelGetProgressVisible1 = viewModel.getProgressVisible();
                }
                updateRegistration(3, androidDatabindingObservableBooleanGetViewModelGetProgressVisible1);


                if (androidDatabindingObservableBooleanGetViewModelGetProgressVisible1 != null) {
                    androidDatabindingObservableBooleanGetViewModelGetProgressVisible = androidDatabindingObservableBooleanGetViewModelGetProgressVisible1.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    androidDatabindingObservableBooleanGetViewModelGetEmptyVisible1 = viewModel.getEmptyVisible();
                }
                updateRegistration(4, androidDatabindingObservableBooleanGetViewModelGetEmptyVisible1);


                if (androidDatabindingObservableBooleanGetViewModelGetEmptyVisible1 != null) {
                    androidDatabindingObservableBooleanGetViewModelGetEmptyVisible = androidDatabindingObservableBooleanGetViewModelGetEmptyVisible1.get();
                }
            }
        }
        // The progress value sets animateLayoutChanges on four layouts.
        if ((dirtyFlags & 0x2aL) != 0) {

            ViewGroupBindingAdapter.setAnimateLayoutChanges(this.contentLayout, androidDatabindingObservableBooleanGetViewModelGetProgressVisible);
            ViewGroupBindingAdapter.setAnimateLayoutChanges(this.bottomLayout, androidDatabindingObservableBooleanGetViewModelGetProgressVisible);
            ViewGroupBindingAdapter.setAnimateLayoutChanges(this.secondFrame, androidDatabindingObservableBooleanGetViewModelGetProgressVisible);
            ViewGroupBindingAdapter.setAnimateLayoutChanges(this.percentLayout, androidDatabindingObservableBooleanGetViewModelGetProgressVisible);
        }
        // The empty value drives the elevation adapter on the top layout.
        if ((dirtyFlags & 0x32L) != 0) {

            ViewgroupBindingAdapter.onBindEnableElevation(this.topLayout, androidDatabindingObservableBooleanGetViewModelGetEmptyVisible);
        }
        // The content value drives the elevation adapter on the bottom layout, which also receives
        // the progress-based animation setting above.
        if ((dirtyFlags & 0x26L) != 0) {

            ViewgroupBindingAdapter.onBindEnableElevation(this.bottomLayout, androidDatabindingObservableBooleanGetViewModelGetContentVisible);
        }
        // Executes the included recycler binding in the same pass, after this binding's own views.
        executeBindingsOn(includedRecycler);
    }
}
