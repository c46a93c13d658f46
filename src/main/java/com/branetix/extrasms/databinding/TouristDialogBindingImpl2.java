/*
 * Connects the tourist notice's close and OK buttons to a TouristDialogViewModel. setViewModel
 * stores the model, registers it in slot 0 and sets bit 0x1; onFieldChange sets the same bit when
 * the model reports a whole-object change. On either bit, executeBindings repoints two reused
 * listeners at the model and attaches them, or detaches both when there is no model.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.start.TouristDialogViewModel;

/**
 * Binds a TouristDialogViewModel to the tourist notice. The text is fixed in the layout; the close
 * and OK buttons call onCloseClick and onConfirmClick. The base's viewModel belongs to the update
 * dialog, so this binding keeps its view model in its own field. Dirty bits: 0x1 view model, 0x2
 * full rebind.
 */
public class TouristDialogBindingImpl2 extends TouristDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // view_title_bg is found by id rather than by tag and placed at index 4, which is why the
        // constructor never clears its tag.
        sViewsWithIds.put(R.id.view_title_bg, 4);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private TouristDialogViewModel mViewModel;
    // reused between rebinds, created on first use
    private CloseClickListener closeClickListener;
    private ConfirmClickListener confirmClickListener;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public TouristDialogBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five entries, indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * The base receives bindings[2] as the close button, bindings[3] as the OK button, bindings[1]
     * as the message view and bindings[4] as the band.
     */
    private TouristDialogBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, 0, for the view model.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (View) bindings[4]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.closeButton.setTag(null);
        this.okButton.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 alone is enough, because 0x3, the only mask in executeBindings, includes it.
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
        // Variable id 3 is the only one accepted; any other id returns false.
        if (3 == variableId) {
            setViewModel((TouristDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable TouristDialogViewModel viewModel) {
        // Re-registering slot 0 drops the listener on the previous model, so only the new model's
        // notices reach onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 on slot 0 counts. Property notices with other ids are ignored, because no
        // view here reads the model's properties.
        if (localFieldId == 0 && fieldId == 0) {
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
            // Bits are taken and cleared under the lock, so a change during this pass triggers
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TouristDialogViewModel viewModel = this.mViewModel;
        CloseClickListener viewModelOnCloseClick = null;
        ConfirmClickListener viewModelOnConfirmClick = null;

        // Both listeners are created once and repointed on every pass that has a model; with no
        // model both locals stay null.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            if (closeClickListener == null) {
                closeClickListener = new CloseClickListener();
            }
            viewModelOnCloseClick = closeClickListener.setValue(viewModel);
            if (confirmClickListener == null) {
                confirmClickListener = new ConfirmClickListener();
            }
            viewModelOnConfirmClick = confirmClickListener.setValue(viewModel);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Worked case: after setViewModel(null), dirtyFlags is 0x1 and the model check fails,
            // so both buttons are given a null listener and their earlier listeners are removed.
            this.closeButton.setOnClickListener(viewModelOnCloseClick);
            this.okButton.setOnClickListener(viewModelOnConfirmClick);
        }
    }

    /**
     * Forwards a close tap to onCloseClick of the model that was set last.
     */
    public static class CloseClickListener implements View.OnClickListener {
        private TouristDialogViewModel value;

        public CloseClickListener setValue(TouristDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is set whenever this listener is attached, because setValue returns null
            // instead of itself for a null model.
            this.value.onCloseClick(view);
        }
    }

    /**
     * Forwards an OK tap to onConfirmClick, following the same null rule as CloseClickListener.
     */
    public static class ConfirmClickListener implements View.OnClickListener {
        private TouristDialogViewModel value;

        public ConfirmClickListener setValue(TouristDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onConfirmClick(view);
        }
    }
}
