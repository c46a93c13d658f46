/*
 * Binds a StartViewModel to a row of five views: an icon, a frame, a container, a label and the
 * root layout. Changes to the model or its observable fields arrive in onFieldChange, which sets
 * one bit per source in dirtyFlags. executeBindings later swaps those bits out under the lock,
 * reads only the values the bits call for, and pushes them into visibility, margin, background,
 * text, enabled state and click listeners. Two clicks are routed back to the model: the label's
 * through a reusable ClickListener and the frame's through onItemClick.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetix.extrasms.ui.click.PositionClickListener;
import com.branetix.extrasms.start.StartViewModel;

public class ItemBindingImpl extends ItemBinding implements PositionClickListener.PositionCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        includes = null;
        sViewsWithIds = null;
    }

    /**
     * Created on the first bind with a non-null model and reused after that, so rebinding only
     * changes the model it points at.
     */
    private ClickListener clickHandler;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Fixed for this binding's life. It is installed on the frame only during a full rebind, since
     * onItemClick reads the current model at click time rather than holding one.
     */
    @Nullable
    private final android.view.View.OnClickListener callback;

    /**
     * Bit layout: 0x1 networkError, 0x2 loading, 0x4 startButtonVisible, 0x8 loginVisible, 0x10
     * the model itself, 0x20 backgroundDrawable, 0x40 statusText, 0x80 everything. 0x100/0x200 and
     * 0x400/0x800 are set only on the local copy in executeBindings, to record whether
     * loginVisible and networkError read false or true. Starts with all bits set until
     * invalidateAll narrows it.
     */
    private long dirtyFlags = -1L;

    public ItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are looked up from the layout; the private constructor casts them by index,
        // with bindings[0] being the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
    }

    private ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields match the seven registration slots, 0 to 6, used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
                , (ImageView) bindings[4]
                , (FrameLayout) bindings[3]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[1]
        );

        // Clears the tag that mapBindings used to find each view.
        this.icon.setTag(null);
        this.frame.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label.setTag(null);

        // Ties this binding to the root view so it can later be looked up from that view.
        setRootTag(root);

        // listeners
        callback = new PositionClickListener(this, 0x1);
        // Comes last so the first rebind sees every view and the frame callback already in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 alone is enough for a full rebind, because every mask tested in executeBindings
            // includes 0x80.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted; other ids return false and leave the binding untouched.
        if (3 == variableId) {
            setViewModel((StartViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable StartViewModel viewModel) {
        // Moves the slot-4 listener from the old model to the new one, so changes to the model's
        // own properties reach onViewModelChanged; a null model just drops the listener.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is in every mask that reads a field, so a new model re-reads all of them; only
            // the frame callback, which is bound on 0x80, is left as it is.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        // Schedules executeBindings rather than running it now, so several changes can be handled
        // in one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id is the slot passed to updateRegistration, and the cast matches what
        // executeBindings registered there; for example, slot 2 is startButtonVisible.
        switch (localFieldId) {
            case 0:
                return onFirstFlagChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onSecondFlagChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onThirdFlagChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onFourthFlagChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onViewModelChanged((StartViewModel) object, fieldId);
            case 5:
                return onBackgroundChanged((ObservableField<Drawable>) object, fieldId);
            case 6:
                return onTextChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onFirstFlagChanged(ObservableBoolean object, int fieldId) {
        // Only fieldId 0 marks the bit; the six handlers below follow the same rule, each with its
        // own bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondFlagChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onThirdFlagChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onFourthFlagChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelChanged(StartViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onBackgroundChanged(ObservableField<Drawable> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onTextChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Every value starts at a neutral default (0, false or null), so with a null model the
        // views receive false, 0 and null.
        int viewModelSmallOffsetZero = 0;
        ObservableBoolean viewModelLoading = null;
        int viewModelLargeOffsetZero = 0;
        ObservableBoolean viewModelNetworkError = null;
        boolean viewModelNetworkErrorValue = false;
        ObservableField<Drawable> viewModelBackgroundDrawable = null;
        Drawable viewModelBackgroundDrawableValue = null;
        ObservableBoolean viewModelLoginVisible = null;
        boolean viewModelLoadingValue = false;
        ClickListener viewModelStartClickListener = null;
        boolean viewModelNetworkErrorViewModelLoginVisible = false;
        int viewModelLoginVisibleOffset = 0;
        synchronized (this) {
            // Takes the bits and clears the field under the lock; a change that arrives during
            // this pass marks a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StartViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelStatusText = null;
        ObservableBoolean viewModelStartButtonVisible = null;
        boolean viewModelStartButtonVisibleValue = false;
        boolean viewModelNetworkErrorStartViewModelLoginVisible = false;
        boolean viewModelLoginVisibleValue = false;
        String viewModelStatusTextValue = null;

        // 0xff covers every field bit; when none is set, the whole read phase is skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            // networkError feeds three views (frame, container and label), so it is read when it,
            // loginVisible, the model or a full rebind has changed.
            if ((dirtyFlags & 0x99L) != 0) {

                if (viewModel != null) {
                    // read viewModel.networkError
                    viewModelNetworkError = viewModel.networkError;
                }
                // Registers slot 0 on each pass so the listener follows whatever ObservableBoolean
                // the current model holds, or is dropped when there is none.
                updateRegistration(0, viewModelNetworkError);


                if (viewModelNetworkError != null) {
                    // read viewModel.networkError.get()
                    viewModelNetworkErrorValue = viewModelNetworkError.get();
                }
                // Records the value read as 0x800 (true) or 0x400 (false); 0x800 makes the block
                // further down read loginVisible too, because the frame's visibility then depends
                // on it.
                if ((dirtyFlags & 0x99L) != 0) {
                    if (viewModelNetworkErrorValue) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }


                // read !viewModel.networkError.get()
                viewModelNetworkErrorStartViewModelLoginVisible = ((dirtyFlags & 0x91L) != 0) ? (!viewModelNetworkErrorValue) : false;
            }
            // The label's click listener depends only on the model, so it is refreshed on 0x10 or
            // 0x80.
            if (((dirtyFlags & 0x90L) != 0)) {
                if (viewModel != null) {
                    if (clickHandler == null) {
                        clickHandler = new ClickListener();
                    }
                    // With a null model this is skipped, and the label receives a null listener.
                    viewModelStartClickListener = clickHandler.withViewModel(viewModel);
                }
            }
            if ((dirtyFlags & 0x92L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                // Slot 1 now tracks this model's loading flag, which drives only the icon's
                // visibility.
                updateRegistration(1, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingValue = viewModelLoading.get();
                }
            }
            // startButtonVisible drives only label.setEnabled.
            if ((dirtyFlags & 0x94L) != 0) {

                if (viewModel != null) {
                    // read viewModel.startButtonVisible
                    viewModelStartButtonVisible = viewModel.startButtonVisible;
                }
                updateRegistration(2, viewModelStartButtonVisible);


                if (viewModelStartButtonVisible != null) {
                    // read viewModel.startButtonVisible.get()
                    viewModelStartButtonVisibleValue = viewModelStartButtonVisible.get();
                }
            }
            // loginVisible chooses the container's margin; 0x200 and 0x100 record true and false
            // so that only the matching offset getter is called.
            if ((dirtyFlags & 0x98L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loginVisible
                    viewModelLoginVisible = viewModel.loginVisible;
                }
                updateRegistration(3, viewModelLoginVisible);


                if (viewModelLoginVisible != null) {
                    // read viewModel.loginVisible.get()
                    viewModelLoginVisibleValue = viewModelLoginVisible.get();
                }
                if ((dirtyFlags & 0x98L) != 0) {
                    if (viewModelLoginVisibleValue) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
            // backgroundDrawable and statusText follow the same pattern: each is read on its own
            // bit, on the model bit or on a full rebind.
            if ((dirtyFlags & 0xb0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.backgroundDrawable
                    viewModelBackgroundDrawable = viewModel.backgroundDrawable;
                }
                updateRegistration(5, viewModelBackgroundDrawable);


                if (viewModelBackgroundDrawable != null) {
                    // read viewModel.backgroundDrawable.get()
                    viewModelBackgroundDrawableValue = viewModelBackgroundDrawable.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.statusText
                    viewModelStatusText = viewModel.statusText;
                }
                updateRegistration(6, viewModelStatusText);


                if (viewModelStatusText != null) {
                    // read viewModel.statusText.get()
                    viewModelStatusTextValue = viewModelStatusText.get();
                }
            }
        }
        // Reached whenever networkError read true, even if loginVisible itself did not change.
        // Example: only 0x1 dirty, networkError true and loginVisible true; this block reads true,
        // the 0x98 test fails so no offset bit is set, and below the frame becomes visible while
        // the margin is left as it was.
        if ((dirtyFlags & 0x800L) != 0) {


            if (viewModel != null) {
                // read viewModel.loginVisible
                viewModelLoginVisible = viewModel.loginVisible;
            }
            updateRegistration(3, viewModelLoginVisible);


            if (viewModelLoginVisible != null) {
                // read viewModel.loginVisible.get()
                viewModelLoginVisibleValue = viewModelLoginVisible.get();
            }
            if ((dirtyFlags & 0x98L) != 0) {
                if (viewModelLoginVisibleValue) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        // The frame shows networkError && loginVisible; with networkError false the frame is
        // hidden without using loginVisible.
        if ((dirtyFlags & 0x99L) != 0) {

            // read viewModel.networkError.get() ? viewModel.loginVisible.get() : false
            viewModelNetworkErrorViewModelLoginVisible = ((dirtyFlags & 0x99L) != 0) ? (viewModelNetworkErrorValue ? viewModelLoginVisibleValue : false) : false;
        }
        // Each offset getter runs only when its bit says it is the one the margin will use.
        if ((dirtyFlags & 0x100L) != 0) {
            if (viewModel != null) {
                // read viewModel.getLargeOffset()
                viewModelLargeOffsetZero = viewModel.getLargeOffset();
            }
        }
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                // read viewModel.getZeroOffset()
                viewModelSmallOffsetZero = viewModel.getZeroOffset();
            }
        }
        // Example: loginVisible true gives getZeroOffset(), false gives getLargeOffset(); a null
        // model leaves 0.
        if ((dirtyFlags & 0x98L) != 0) {

            // read viewModel.loginVisible ? viewModel.getZeroOffset() : viewModel.getLargeOffset()
            viewModelLoginVisibleOffset = ((dirtyFlags & 0x98L) != 0) ? (viewModelLoginVisibleValue ? viewModelSmallOffsetZero : viewModelLargeOffsetZero) : 0;
        }
        // Write phase: each view property is updated under the same mask used to read its inputs,
        // so unrelated changes leave it untouched.
        if ((dirtyFlags & 0x92L) != 0) {

            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.icon, viewModelLoadingValue);
        }
        if ((dirtyFlags & 0x99L) != 0) {

            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.frame, viewModelNetworkErrorViewModelLoginVisible);
        }
        // The frame callback never changes, so it is set only on a full rebind.
        if ((dirtyFlags & 0x80L) != 0) {

            this.frame.setOnClickListener(callback);
        }
        // Container and label visibility are opposites: networkError true shows the container and
        // hides the label.
        if ((dirtyFlags & 0x91L) != 0) {

            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.container, viewModelNetworkErrorValue);
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.label, viewModelNetworkErrorStartViewModelLoginVisible);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            // The computed offset goes in the last argument; the other three are 0.
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindMargin(this.container, 0, 0, 0, viewModelLoginVisibleOffset);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.label, viewModelBackgroundDrawableValue);
        }
        if ((dirtyFlags & 0x94L) != 0) {

            // The label's enabled state follows startButtonVisible, while its visibility is set
            // from networkError above.
            this.label.setEnabled(viewModelStartButtonVisibleValue);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            this.label.setOnClickListener(viewModelStartClickListener);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelStatusTextValue);
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // Reads the model at click time, so a click after setViewModel(null) does nothing and a
        // click after a model swap goes to the new model; the position argument is not used.
        StartViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onOtherLoginClick(callbackArg_0);
        }
    }

    /**
     * One instance per binding, pointed at the current model on each rebind by withViewModel.
     */
    public static class ClickListener implements android.view.View.OnClickListener {
        private StartViewModel viewModel;

        public ClickListener withViewModel(StartViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null model lets the caller assign the listener in a single
            // expression.
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings calls withViewModel only with a non-null model, so viewModel is set
            // whenever this listener is installed.
            this.viewModel.onStartClick(arg0);
        }
    }
}
