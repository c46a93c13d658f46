/*
 * Keeps a row made of a title text and a SwitchButton in two-way sync with a SwitchViewModel. The
 * model, its title field and its checked field each have a change registration and a dirty bit.
 * executeBindings re-registers the two fields and updates only the parts whose bits are set. When
 * the user toggles the switch, the inverse listener writes the new state back into
 * viewModel.checked, and the model's own checked-change listener runs as well.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.branetix.extrasms.BR;
import com.branetix.extrasms.viewmodel2.SwitchViewModel;

public class SwitchItemBindingImpl extends SwitchItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is mapped by id, so the three views come back as indices 0 to 2 of the mapBindings
     * result.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final SwitchButton switchButton;
    // Inverse Binding Event Handlers
    private InverseBindingListener checkedChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.checked.get()
            //         is viewModel.checked.set((boolean) callbackArg_0)
            boolean callbackArg_0 = switchButton.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SwitchViewModel viewModel = switchViewModel;
            // viewModel.checked != null
            boolean viewModelCheckedJavaLangObjectNull = false;
            // viewModel.checked
            ObservableBoolean viewModelChecked = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelChecked = viewModel.checked;

                viewModelCheckedJavaLangObjectNull = (viewModelChecked) != (null);
                if (viewModelCheckedJavaLangObjectNull) {

                    viewModelChecked.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bits: 0x1 is the title field, 0x2 the checked field, 0x4 the view model and 0x8 a full
     * rebind. The starting value -1 covers them all until the constructor's invalidateAll sets
     * 0x8.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside all three masks used in executeBindings (0xd, 0xe and 0xc), so a
            // full rebind refreshes the text, the checked state and the listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((SwitchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SwitchViewModel ViewModel) {
        // Slot 2 is the model's own registration; slots 0 and 1 belong to its title and checked
        // fields and are refreshed in executeBindings.
        updateRegistration(2, ViewModel);
        this.switchViewModel = ViewModel;
        synchronized (this) {
            // 0x4 lies in every mask, so a new model re-reads the title, the checked state and the
            // listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 is the title, 1 is checked and 2 is
        // the model.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeChecked((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModel((SwitchViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // Only a whole-value change counts. ObservableField.set reports its change as BR._all, so
        // each new title sets bit 0x1.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChecked(ObservableBoolean Checked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(SwitchViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are swapped out under the lock, so changes made during the pass set new bits and
        // cause another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitleGet = null;
        ObservableField<String> viewModelTitle = null;
        boolean viewModelCheckedGet = false;
        ObservableBoolean viewModelChecked = null;
        SwitchViewModel viewModel = this.switchViewModel;
        CompoundButton.OnCheckedChangeListener viewModelCreateCheckedListenerSwitchButtonAndroidWidgetCompoundButtonOnCheckedChangeListener = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd is title 0x1, model 0x4 and full rebind 0x8. Example: only the title
            // changes, so the flags are 0x1. 0x1 & 0xd is nonzero, while 0x1 & 0xe and 0x1 & 0xc
            // are zero, so only the text is updated.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                // Re-points slot 0 at the current title field, which moves observation off a
                // previous model's field. A null field just drops the registration.
                updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // Mask 0xe is checked 0x2, model 0x4 and full rebind 0x8. With a null model or field,
            // viewModelCheckedGet stays false and the switch is set unchecked.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.checked
                    viewModelChecked = viewModel.checked;
                }
                updateRegistration(1, viewModelChecked);

                if (viewModelChecked != null) {
                    // read viewModel.checked.get()
                    viewModelCheckedGet = viewModelChecked.get();
                }
            }

            // Mask 0xc is model 0x4 and full rebind 0x8, so the listener is fetched again only
            // when the model is replaced or everything is rebound, not when a field changes.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.createCheckedListener()
                        viewModelCreateCheckedListenerSwitchButtonAndroidWidgetCompoundButtonOnCheckedChangeListener = viewModel.createCheckedListener();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchButton, viewModelCheckedGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The adapter installs one listener that calls the model's listener and also
            // checkedChangeListener, so a toggle both notifies the model and writes the state
            // back. With a null model, the model listener is null but the write-back is still
            // attached.
            CompoundButtonBindingAdapter.setListeners(this.switchButton, (CompoundButton.OnCheckedChangeListener) viewModelCreateCheckedListenerSwitchButtonAndroidWidgetCompoundButtonOnCheckedChangeListener, (InverseBindingListener) checkedChangeListener);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.checked
        flag 2 (0x4L): switchViewModel
        flag 3 (0x8L): null
    flag mapping end*/
    public SwitchItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Uses 3 local field slots (title, checked, model) and expects index 0 to be the root, 1 the
     * title and 2 the switch. invalidateAll then schedules the first full bind.
     */
    private SwitchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.switchButton = (SwitchButton) bindings[2];
        this.switchButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
