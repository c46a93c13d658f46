/*
 * Keeps a two-option row in step with its view model. setViewModel and the view model's observable
 * fields set bits in mDirtyFlags, and each change asks for a rebind. executeBindings later takes
 * and clears those bits under the lock and refreshes only the views they touch. The texts come
 * from leftText and rightText, each watched in its own slot. The two click listeners are single
 * reused instances that setValue points at the current view model. The constructor runs
 * invalidateAll last, so the first pass binds everything.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetix.extrasms.conversation.ConversationOptionViewModel;

/**
 * Binds a ConversationOptionViewModel: the two options show leftText and rightText and call
 * onLeftClick and onRightClick. Dirty bits: 0x1 leftText, 0x2 rightText, 0x4 view model, 0x8 full
 * rebind.
 */
public class ConversationOptionBinding extends ItemConversationOptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    // reused between rebinds, created on first use
    private LeftClickListener leftClickListener;
    private RightClickListener rightClickListener;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the full-rebind bit 0x8.
     */
    private long mDirtyFlags = -1L;

    public ConversationOptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views: the root layout at index 0 and the two option texts at
        // 1 and 2. The private constructor casts them and hands the texts to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ConversationOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 leftText, 1 rightText, 2 the view model.
        super(bindingComponent, root, 3
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find each view; done for the root layout and
        // both option views.
        this.mboundView0.setTag(null);
        this.leftOptionView.setTag(null);
        this.rightOptionView.setTag(null);
        // Stores this binding on the root view, so it can be looked up from the view later.
        setRootTag(root);
        // Must come after the views are assigned, since it schedules the first full bind that
        // writes to them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because every mask in executeBindings includes 0x8, so a
            // full rebind already covers every other bit.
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
        // Id 3 is the only variable this binding accepts; any other id returns false and changes
        // nothing. setViewModel passes the same id to notifyPropertyChanged.
        if (3 == variableId) {
            setViewModel((ConversationOptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ConversationOptionViewModel viewModel) {
        // Moves the watch in slot 2 onto the new view model, so its property notices reach
        // onFieldChange with localFieldId 2 and set bit 0x4. A null model just drops the
        // registration.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        // Bit 0x4 is set before the rebind request, so the pass rereads both texts and rebuilds
        // both listeners.
        super.requestRebind();
    }

    /**
     * Example: a change to rightText arrives with localFieldId 1 and sets bit 0x2. Only the 0xe
     * masks in executeBindings match it, so only the right option text is rebound. Notices with
     * any fieldId other than 0 return false and schedule nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot marks its own bit, 1 << localFieldId.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 2) {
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
            // Copying and zeroing under the lock keeps any change flagged while the views are
            // being written, so it is bound on the next pass instead of lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationOptionViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelLeftText = null;
        String viewModelLeftTextGet = null;
        ObservableField<String> viewModelRightText = null;
        String viewModelRightTextGet = null;
        LeftClickListener viewModelOnLeftClick = null;
        RightClickListener viewModelOnRightClick = null;

        // 0xd is leftText (0x1), the view model (0x4) and full rebind (0x8). A rightText change
        // alone (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                viewModelLeftText = viewModel.leftText;
            }
            // Re-registering slot 0 moves the watch from the old leftText field to the current
            // one. If the view model or the field is null, the watch is dropped and the text stays
            // null.
            updateRegistration(0, viewModelLeftText);
            if (viewModelLeftText != null) {
                viewModelLeftTextGet = viewModelLeftText.get();
            }
        }
        // 0xe is rightText (0x2), the view model (0x4) and full rebind (0x8).
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                viewModelRightText = viewModel.rightText;
            }
            // Slot 1 follows the current rightText field the same way slot 0 follows leftText.
            updateRegistration(1, viewModelRightText);
            if (viewModelRightText != null) {
                viewModelRightTextGet = viewModelRightText.get();
            }
        }
        // With a null view model both listeners stay null and the clicks are cleared.
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
            if (leftClickListener == null) {
                leftClickListener = new LeftClickListener();
            }
            // Points the reused listener at the current view model, so no new listener is built on
            // each rebind.
            viewModelOnLeftClick = leftClickListener.setValue(viewModel);
            if (rightClickListener == null) {
                rightClickListener = new RightClickListener();
            }
            viewModelOnRightClick = rightClickListener.setValue(viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Views are written only after all values are read, each under the mask that read its
            // value. A null text clears the view.
            TextViewBindingAdapter.setText(this.leftOptionView, viewModelLeftTextGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.rightOptionView, viewModelRightTextGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Both listeners are reset together on view-model or full rebinds; text changes alone
            // never touch them.
            this.leftOptionView.setOnClickListener(viewModelOnLeftClick);
            this.rightOptionView.setOnClickListener(viewModelOnRightClick);
        }
    }

    /**
     * Reused click target: executeBindings passes in the current view model, and each click goes
     * to that model's onLeftClick with the clicked view.
     */
    public static class LeftClickListener implements View.OnClickListener {
        private ConversationOptionViewModel value;

        /**
         * Returns null for a null model, so the caller installs no listener; otherwise it returns
         * this same instance.
         */
        public LeftClickListener setValue(ConversationOptionViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onLeftClick(view);
        }
    }

    /**
     * Same as LeftClickListener, but clicks go to onRightClick.
     */
    public static class RightClickListener implements View.OnClickListener {
        private ConversationOptionViewModel value;

        public RightClickListener setValue(ConversationOptionViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onRightClick(view);
        }
    }
}
