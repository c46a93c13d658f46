/*
 * Wires a ProducerDialogViewModel into the dialog layout. setViewModel, or a change in an observed
 * field, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits and pushes only the affected values into the title text and the close icon's click
 * listener. The static table puts the web view at binding index 3, while indices 0 to 2 hold the
 * root, title and close views. mDirtyFlags starts at -1, so every bit is set until the
 * constructor's invalidateAll replaces it with the full-rebind bit.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.detail.ProducerDialogViewModel;

/**
 * Binds a ProducerDialogViewModel: the title follows viewModel.title and the close icon calls
 * onCloseClick. The web view is found by id and loaded by the view model. Dirty bits: 0x1 title,
 * 0x2 view model, 0x4 full rebind.
 */
public class ProducerDialogBindingImpl extends ProducerDialogBinding {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The web view is placed by its id rather than by a binding tag, so this entry is what
        // puts it at index 3 for the cast in the constructor.
        sViewsWithIds.put(R.id.webview, 3);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final ImageView closeView;
    // reused between rebinds, created on first use
    private CloseClickListener closeClickListener;
    private long mDirtyFlags = -1L;

    public ProducerDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the array mapBindings returns: root, title, close icon and web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProducerDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 title, 1 the view model.
        super(bindingComponent, root, 2
                , (WebView) bindings[3]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // mapBindings has already placed this view, so its tag is cleared; the same holds for the
        // next two views.
        this.mboundView0.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.closeView = (ImageView) bindings[2];
        this.closeView.setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // Marks a full rebind, so the first executeBindings fills the title and the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x4 alone lies in both masks used by executeBindings (0x7
            // and 0x6), so every view is refreshed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; for any other id nothing changes and false reports that
        // the variable was not set.
        if (3 == variableId) {
            setViewModel((ProducerDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ProducerDialogViewModel viewModel) {
        // Moves slot 1 from the old model to the new one, so changes reported by a replaced model
        // no longer mark this binding dirty.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 is in both masks, so a new model rebinds the title and the click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot marks its own bit, 1 << localFieldId.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 1) {
            // Only fieldId 0 counts; other field ids return false. Example: the title field is
            // slot 0 and sets 1L << 0 = 0x1. That bit matches the title mask 0x7 but not the
            // listener mask 0x6.
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so a change arriving mid-bind sets fresh bits and
            // schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProducerDialogViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelTitle = null;
        String viewModelTitleGet = null;
        CloseClickListener viewModelOnCloseClick = null;

        // 0x7 covers title, model and full rebind: the title is re-read when its own value changed
        // or when the model holding it was swapped.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelTitle = viewModel.title;
            }
            // Moves slot 0 to the current title field, or to nothing when there is no model, so
            // later set() calls on it mark 0x1.
            updateRegistration(0, viewModelTitle);
            if (viewModelTitle != null) {
                viewModelTitleGet = viewModelTitle.get();
            }
        }
        // 0x6 is model plus full rebind, so a title change alone leaves the listener alone. With
        // no model the local stays null, and the close icon's listener is removed below.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            // One instance is created on first need and reused; each rebind only repoints it at
            // the current model.
            if (closeClickListener == null) {
                closeClickListener = new CloseClickListener();
            }
            viewModelOnCloseClick = closeClickListener.setValue(viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model, no field, or a field holding null, setText receives null.
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.closeView.setOnClickListener(viewModelOnCloseClick);
        }
    }

    public static class CloseClickListener implements View.OnClickListener {
        private ProducerDialogViewModel value;

        public CloseClickListener setValue(ProducerDialogViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the click listener instead of
            // installing one with nothing to call.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Passes the clicked view on to the model.
            this.value.onCloseClick(view);
        }
    }
}
