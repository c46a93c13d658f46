/*
 * Binds a HeaderFooterRecyclerViewModel to a percent-layout screen that nests an include_recycler
 * binding. It turns three of the model's ObservableBoolean values into layout-animation and
 * elevation settings on its layouts. setViewModel and the change callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes those bits, re-reads just the
 * observables whose bits are set, applies them to the views and then runs the nested recycler
 * binding. Registration slots 0 to 4 pair with dirty bits 0x1 to 0x10 as nested binding, view
 * model, footer, header and empty observables, and 0x20 stands for everything.
 */
package io.galvafen.viewmodel.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewGroupBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zhy.android.percent.support.PercentRelativeLayout;

import io.galvafen.library.databinding.IncludeRecyclerBinding;
import io.galvafen.library.ui.bindingadapter.viewgroup.ViewgroupBindingAdapter;
import io.galvafen.viewmodel.BindingIds;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.widget.HeaderFooterRecyclerViewModel;

public class PercentRecyclerBinding extends RecyclerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven binding slots: indices 0 to 5 hold tagged views of this layout, and index 6
        // receives the binding of the layout included under the view at index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3, new String[]{"include_recycler"}, new int[]{6}, new int[]{
                R.layout.include_recycler});
        // No view is looked up by id, so every view comes from the layout's binding tags.
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x20 and the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public PercentRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the seven-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PercentRecyclerBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // 5 is the number of observable registration slots, matching cases 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
                , (FrameLayout) bindings[5]
                , (FrameLayout) bindings[3]
                , (IncludeRecyclerBinding) bindings[6]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[1]
                , (PercentRelativeLayout) bindings[0]
        );
        // Clears the marker tags mapBindings used to find each view, so no view keeps a binding
        // tag after construction.
        this.headerFrame.setTag(null);
        this.footerFrame.setTag(null);
        this.leftLayout.setTag(null);
        this.centerLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.container.setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        // Schedules the first full bind; without it the views keep their layout defaults until
        // some value changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x20 alone is inside every mask executeBindings tests
            // (0x3e, 0x26, 0x2a, 0x32), so it forces all three observables to be re-read and every
            // bound view rewritten.
            mDirtyFlags = 0x20L;
        }
        // The nested binding is invalidated too, so a full refresh also reaches the included
        // recycler layout.
        recyclerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means this binding has any dirty bit left or the nested recycler binding still
        // has work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (recyclerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BindingIds.viewModel is accepted. Other ids return false with nothing changed, and
        // a value of another type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((HeaderFooterRecyclerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable HeaderFooterRecyclerViewModel viewModel) {
        // Moves the slot-1 listener to the new model, so whole-object changes of the old model no
        // longer reach onFieldChange; null just drops it.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 sits in every inner mask of executeBindings, so a new model makes footer,
            // header and empty observables all be fetched again.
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
        // Forwards the owner so the nested binding's observables follow the same lifecycle as this
        // one's.
        recyclerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from registration slot localFieldId to the handler for that slot's dirty
        // bit. Returning true lets the binding runtime schedule a rebind; an unknown slot returns
        // false and schedules nothing.
        switch (localFieldId) {
            case 0:
                return onChangeRecycler((IncludeRecyclerBinding) object, fieldId);
            case 1:
                return onChangeViewModel((HeaderFooterRecyclerViewModel) object, fieldId);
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
        // Only a whole-object notification (BindingIds._all) counts. Bit 0x1 appears in no mask of
        // executeBindings, so it re-applies none of this binding's views; the nested binding is
        // executed at the end regardless.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(HeaderFooterRecyclerViewModel viewModel, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagA(ObservableBoolean FlagA, int fieldId) {
        // Bit 0x4 is the footer observable registered at slot 2; only masks 0x3e and 0x26 include
        // it.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagB(ObservableBoolean FlagB, int fieldId) {
        // Bit 0x8 is the header observable registered at slot 3; only masks 0x3e and 0x2a include
        // it.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagC(ObservableBoolean FlagC, int fieldId) {
        // Bit 0x10 is the empty observable registered at slot 4; only masks 0x3e and 0x32 include
        // it.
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
        // Snapshots and clears under the lock, so a change arriving while views are being updated
        // sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay false when the model or its observable is null, and false is then
        // what the views receive.
        boolean androidDatabindingObservableBooleanGetViewModelGetFooterShown = false;
        boolean androidDatabindingObservableBooleanGetViewModelGetHeaderShown = false;
        HeaderFooterRecyclerViewModel viewModel = this.viewModel;
        boolean androidDatabindingObservableBooleanGetViewModelGetEmptyShown = false;
        ObservableBoolean androidDatabindingObservableBooleanGetViewModelGetFooterShown1 = null;
        ObservableBoolean androidDatabindingObservableBooleanGetViewModelGetHeaderShown1 = null;
        ObservableBoolean androidDatabindingObservableBooleanGetViewModelGetEmptyShown1 = null;

        // 0x3e covers bits 0x2 through 0x20; any of them means at least one observable may need
        // re-reading.
        if ((dirtyFlags & 0x3eL) != 0) {


            // Example: a header toggle sets only 0x8. Then 0x8 & 0x26 is 0, so the footer is
            // skipped; 0x8 & 0x2a is 0x8, so the header is re-read; 0x8 & 0x32 is 0, so the empty
            // value is skipped.
            if ((dirtyFlags & 0x26L) != 0) {

                if (viewModel != null) {
                    androidDatabindingObservableBooleanGetViewModelGetFooterShown1 = viewModel.getFooterShown();
                }
                // Re-points slot 2 at whatever observable the model now returns, even null, so a
                // replaced field stops delivering changes through this slot.
                updateRegistration(2, androidDatabindingObservableBooleanGetViewModelGetFooterShown1);


                if (androidDatabindingObservableBooleanGetViewModelGetFooterShown1 != null) {
                    androidDatabindingObservableBooleanGetViewModelGetFooterShown = androidDatabindingObservableBooleanGetViewModelGetFooterShown1.get();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                if (viewModel != null) {
                    androidDatabindingObservableBooleanGetViewModelGetHeaderShown1 = viewModel.getHeaderShown();
                }
                updateRegistration(3, androidDatabindingObservableBooleanGetViewModelGetHeaderShown1);


                if (androidDatabindingObservableBooleanGetViewModelGetHeaderShown1 != null) {
                    androidDatabindingObservableBooleanGetViewModelGetHeaderShown = androidDatabindingObservableBooleanGetViewModelGetHeaderShown1.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    androidDatabindingObservableBooleanGetViewModelGetEmptyShown1 = viewModel.getEmptyShown();
                }
                updateRegistration(4, androidDatabindingObservableBooleanGetViewModelGetEmptyShown1);


                if (androidDatabindingObservableBooleanGetViewModelGetEmptyShown1 != null) {
                    androidDatabindingObservableBooleanGetViewModelGetEmptyShown = androidDatabindingObservableBooleanGetViewModelGetEmptyShown1.get();
                }
            }
        }
        // The header value drives animateLayoutChanges on three of the layouts, with the same bits
        // that chose to re-read it.
        if ((dirtyFlags & 0x2aL) != 0) {

            ViewGroupBindingAdapter.setAnimateLayoutChanges(this.leftLayout, androidDatabindingObservableBooleanGetViewModelGetHeaderShown);
            ViewGroupBindingAdapter.setAnimateLayoutChanges(this.rightLayout, androidDatabindingObservableBooleanGetViewModelGetHeaderShown);
            ViewGroupBindingAdapter.setAnimateLayoutChanges(this.container, androidDatabindingObservableBooleanGetViewModelGetHeaderShown);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The empty value drives the elevation adapter on the center layout.
            ViewgroupBindingAdapter.onBindEnableElevation(this.centerLayout, androidDatabindingObservableBooleanGetViewModelGetEmptyShown);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            // The footer value drives the elevation adapter on the right layout.
            ViewgroupBindingAdapter.onBindEnableElevation(this.rightLayout, androidDatabindingObservableBooleanGetViewModelGetFooterShown);
        }
        // Runs the nested binding's pending work in this same pass, after this binding's own views
        // are set.
        executeBindingsOn(recyclerBinding);
    }
}
