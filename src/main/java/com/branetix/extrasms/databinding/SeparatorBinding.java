/*
 * Binds a DivideViewModel to a divider View inside a RelativeLayout root. Background, divider
 * color and margins come from plain getters, and the divider height comes from an RxProperty
 * holding an ObservableField of Integer. setViewModel and the change handlers set bits in
 * mDirtyFlags; executeBindings takes them, re-reads only what the set bits require and applies the
 * results through binding adapters. The height chain is re-read on every pass, while the styling
 * getters run only when the view model changed or everything was invalidated.
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branetix.extrasms.viewmodel2.DivideViewModel;

public class SeparatorBinding extends BaseSeparatorBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.RelativeLayout root;
    @NonNull
    private final android.view.View divider;

    public SeparatorBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views: root goes in slot 0 and the divider in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SeparatorBinding(android.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Three observable slots: 0 is the inner height field, 1 the view model and 2 the size
        // RxProperty.
        super(bindingComponent, root, 3
            );
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.divider = (android.view.View) bindings[1];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 falls inside both masks used in executeBindings (0xa and 0xf), so styling and
            // height are all reapplied.
            mDirtyFlags = 0x8L;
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
        // Only id 3 is handled; the cast means a non-null value of another type throws
        // ClassCastException, and other ids return false.
        if (3 == variableId) {
            setViewModel((DivideViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DivideViewModel ViewModel) {
        // Bit 0x2 is what makes executeBindings call the color and padding getters again, since
        // those values are not observed.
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
        // Slot 0 sets 0x1, slot 1 sets 0x2 and slot 2 sets 0x4; the handlers ignore any field id
        // other than 0.
        switch (localFieldId) {
            case 0 :
                return onChangeMarginValue((android.databinding.ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModel((DivideViewModel) object, fieldId);
            case 2 :
                return onChangeHeightValue((io.galvafen.library.rx.RxProperty<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMarginValue(android.databinding.ObservableField<Integer> MarginValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(DivideViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeightValue(io.galvafen.library.rx.RxProperty<Integer> HeightValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DivideViewModel viewModel = this.viewModel;
        int viewModelGetBackgroundColor = 0;
        int viewModelGetMarginBottom = 0;
        int viewModelGetDividerColor = 0;
        int viewModelGetMarginRight = 0;
        int viewModelGetMarginLeft = 0;
        int viewModelGetMarginTop = 0;
        io.galvafen.library.rx.RxProperty<java.lang.Integer> viewModelSizeProperty = null;
        android.databinding.ObservableField<java.lang.Integer> heightValue = null;
        java.lang.Integer heightValueGet = null;
        int heightValueSafeUnbox = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // Styling values are read only when bit 0x2 or 0x8 is set and a view model exists;
            // otherwise they stay 0. They are applied only under the same mask below. The divider
            // color getter yields a resource id that getColorFromResource turns into a color,
            // while getBackgroundColor is passed unchanged to onBindBackgroundRes.
            if ((dirtyFlags & 0xaL) != 0 && viewModel != null) {
                    viewModelGetBackgroundColor = viewModel.getBackgroundColor();
                    viewModelGetMarginBottom = viewModel.getPaddingBottom();
                    viewModelGetDividerColor = getColorFromResource(this.divider, viewModel.getDividerColor());
                    // getPaddingEnd feeds the right margin and getPaddingStart the left one; they
                    // are passed as left, top, right, bottom below.
                    viewModelGetMarginRight = viewModel.getPaddingEnd();
                    viewModelGetMarginLeft = viewModel.getPaddingStart();
                    viewModelGetMarginTop = viewModel.getPaddingTop();
            }

            // This block has no inner mask: any set bit re-reads the size chain, so a new inner
            // field, a new value or a new view model all reach the height.
            if (viewModel != null) {
                // read viewModel.getSizeProperty()
                viewModelSizeProperty = viewModel.getSizeProperty();
            }
            // Slot 2 follows the RxProperty and slot 0 its current ObservableField; both are
            // re-registered on each pass so they track replaced objects.
            updateRegistration(2, viewModelSizeProperty);


            if (viewModelSizeProperty != null) {
                // read viewModel.getSizeProperty().getValue()
                heightValue = viewModelSizeProperty.getValue();
            }
            updateRegistration(0, heightValue);


            if (heightValue != null) {
                // read viewModel.getSizeProperty().getValue().get()
                heightValueGet = heightValue.get();
            }


            // safeUnbox turns a missing Integer into 0, so with no view model, property, field or
            // value the divider height is set to 0. Example: the field changes to 4, bit 0x1 is
            // set, 0x1 & 0xa is 0 so styling is skipped, and onBindViewHeight receives 4.
            heightValueSafeUnbox = android.databinding.ViewDataBinding.safeUnbox(heightValueGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindBackgroundRes(this.root, viewModelGetBackgroundColor);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.divider, android.databinding.adapters.Converters.convertColorToDrawable(viewModelGetDividerColor));
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindMargin(this.divider, viewModelGetMarginLeft, viewModelGetMarginTop, viewModelGetMarginRight, viewModelGetMarginBottom);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindViewHeight(this.divider, heightValueSafeUnbox);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getSizeProperty().getValue()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.getSizeProperty()
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
