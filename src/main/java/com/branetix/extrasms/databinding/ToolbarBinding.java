/*
 * Binds a PersonalCenterViewModel to a layout. Each clickable view gets a listener that calls one
 * model method: profile, close, illustration, dictionary or settings. The status bar height goes
 * to onBindMargin for two views, and the illustration button is enabled and visible only while
 * loggedIn is true. Slot 0 observes loggedIn and slot 1 observes the model; their changes set 0x1
 * and 0x2 in mDirtyFlags, and 0x4 means a full rebind. executeBindings recomputes the listeners
 * and the height only when the model changes or on a full rebind, and the button's state on every
 * pass.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.account.PersonalCenterViewModel;

import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;

public class ToolbarBinding extends BaseToolbarBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fly_container, 10);
    }
    // viewModel::openSettings
    private FifthClickHandler fifthHandler;
    // viewModel::openDictionary
    private FourthClickHandler fourthHandler;
    // viewModel::openIllustration
    private ThirdClickHandler thirdHandler;
    // viewModel::closeActivity
    private SecondClickHandler secondHandler;
    // viewModel::onProfileClick
    private FirstClickHandler firstHandler;
    // one bit per observed field; 0x4 forces a full rebind
    private long mDirtyFlags = -1L;
    /**
     * This binding keeps the root itself; every other mapped view is held by BaseToolbarBinding.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // The entries onProfileClick tells apart by id: purchase history, gift code, subscribe, log
    // out.
    @NonNull
    private final android.widget.TextView[] profileEntries;

    public ToolbarBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen views: bindings[0] is the root; 1 to 10 are handed to BaseToolbarBinding, the last
        // of them (the container, found by id) without a tag; 11 to 14 are the profile entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ToolbarBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the slot count and matches the two cases of onFieldChange. Views 1 to 10 are passed
        // in the base constructor's parameter order, not index order (1, 3, 2, 9, 6, 7, 4, 5, 8,
        // 10), so reordering the arguments binds fields to the wrong views.
        super(bindingComponent, root, 2, (android.widget.ImageView) bindings[1], (android.widget.LinearLayout) bindings[3], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[8], (android.widget.FrameLayout) bindings[10]);
        this.dictionaryIcon.setTag(null);
        this.illustrationLayout.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.illustrationButton.setTag(null);
        this.illustrationText.setTag(null);
        this.settingsText.setTag(null);
        this.closeText.setTag(null);
        this.illustrationLabel.setTag(null);
        this.illustrationHint.setTag(null);
        this.profileText.setTag(null);
        this.profileEntries = new android.widget.TextView[] {(android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[14]};
        // The entries' tags are cleared like those of the other mapped views.
        for (android.widget.TextView entry : profileEntries) {
            entry.setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 passes both masks used in executeBindings (0x6 and 0x7), so it stands in for
            // every other bit.
            mDirtyFlags = 0x4L;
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
            setViewModel((PersonalCenterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PersonalCenterViewModel viewModel) {
        // Moves the observation in slot 1 to the new model; a null model only unregisters the old
        // one.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 passes both masks, so a new model refreshes the listeners, the margins and the
            // button state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeExpanded((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModel((PersonalCenterViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeExpanded(android.databinding.ObservableBoolean Expanded, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the bit; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(PersonalCenterViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelExpandedGet = false;
        int viewModelExpandedVisibility = 0;
        int viewModelStatusBarHeightGet = 0;
        FifthClickHandler viewModelSettingsClick = null;
        FourthClickHandler viewModelDictionaryClick = null;
        ThirdClickHandler viewModelIllustrationClick = null;
        SecondClickHandler viewModelCloseClick = null;
        FirstClickHandler viewModelProfileClick = null;
        // The model is read once into a local, so a setViewModel during this pass takes effect in
        // the next pass.
        PersonalCenterViewModel viewModel = this.viewModel;
        android.databinding.ObservableBoolean viewModelExpanded = null;

        // Any bit (0x1 loggedIn, 0x2 model, 0x4 full) re-reads loggedIn and re-registers slot 0; a
        // null model or field binds as false.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.loggedIn
                    viewModelExpanded = viewModel.loggedIn;
                }
                updateRegistration(0, viewModelExpanded);
                if (viewModelExpanded != null) {
                    viewModelExpandedGet = viewModelExpanded.get();
                }


            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelExpandedGet) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read viewModel.loggedIn ? View.VISIBLE : View.INVISIBLE
            viewModelExpandedVisibility = ((viewModelExpandedGet) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Only a model change (0x2) or a full rebind (0x4) enters here; a loggedIn change alone
        // (0x1) skips it. With a null model all five handlers stay null and the height stays 0, so
        // every listener is cleared.
        if ((dirtyFlags & 0x6L) != 0) {

            if (viewModel != null) {
                viewModelSettingsClick = ((fifthHandler == null) ? (fifthHandler = new FifthClickHandler()) : fifthHandler).setValue(viewModel);
                viewModelDictionaryClick = ((fourthHandler == null) ? (fourthHandler = new FourthClickHandler()) : fourthHandler).setValue(viewModel);
                viewModelIllustrationClick = ((thirdHandler == null) ? (thirdHandler = new ThirdClickHandler()) : thirdHandler).setValue(viewModel);
                viewModelCloseClick = ((secondHandler == null) ? (secondHandler = new SecondClickHandler()) : secondHandler).setValue(viewModel);
                viewModelProfileClick = ((firstHandler == null) ? (firstHandler = new FirstClickHandler()) : firstHandler).setValue(viewModel);
                // read viewModel.statusBarHeight
                viewModelStatusBarHeightGet = viewModel.getStatusBarHeight();
            }

        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // One illustration handler is shared by five views, so any of them opens the same
            // target.
            this.dictionaryIcon.setOnClickListener(viewModelDictionaryClick);
            ViewBindingAdapter.onBindMargin(this.dictionaryIcon, 0, viewModelStatusBarHeightGet, 0, 0);
            this.illustrationLayout.setOnClickListener(viewModelIllustrationClick);
            this.illustrationButton.setOnClickListener(viewModelIllustrationClick);
            ViewBindingAdapter.onBindMargin(this.illustrationButton, 0, viewModelStatusBarHeightGet, 0, 0);
            this.illustrationText.setOnClickListener(viewModelIllustrationClick);
            this.settingsText.setOnClickListener(viewModelSettingsClick);
            this.closeText.setOnClickListener(viewModelCloseClick);
            this.illustrationLabel.setOnClickListener(viewModelIllustrationClick);
            this.illustrationHint.setOnClickListener(viewModelIllustrationClick);
            this.profileText.setOnClickListener(viewModelProfileClick);
            // The entries share profileText's handler, and each passes itself as the view argument
            // to onProfileClick.
            for (android.widget.TextView entry : profileEntries) {
                entry.setOnClickListener(viewModelProfileClick);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: loggedIn.set(true) sets 0x1; since 0x1 & 0x6 is 0, only this block runs,
            // enabling the button and making it VISIBLE. When loggedIn is false the button is
            // INVISIBLE, which, unlike GONE, keeps its space in the layout.
            this.illustrationButton.setEnabled(viewModelExpandedGet);
            this.illustrationButton.setVisibility(viewModelExpandedVisibility);
        }
    }
    /**
     * Each of the five handler classes forwards onClick to one model method. setValue stores the
     * model and returns null for a null model, so a handler is attached to a view only while it
     * points at a non-null model.
     */
    public static class FirstClickHandler implements android.view.View.OnClickListener {
        private PersonalCenterViewModel value;
        public FirstClickHandler setValue(PersonalCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onProfileClick(arg0);
        }
    }
    public static class SecondClickHandler implements android.view.View.OnClickListener {
        private PersonalCenterViewModel value;
        public SecondClickHandler setValue(PersonalCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.closeActivity(arg0);
        }
    }
    public static class ThirdClickHandler implements android.view.View.OnClickListener {
        private PersonalCenterViewModel value;
        public ThirdClickHandler setValue(PersonalCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openIllustration(arg0);
        }
    }
    public static class FourthClickHandler implements android.view.View.OnClickListener {
        private PersonalCenterViewModel value;
        public FourthClickHandler setValue(PersonalCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openDictionary(arg0);
        }
    }
    public static class FifthClickHandler implements android.view.View.OnClickListener {
        private PersonalCenterViewModel value;
        public FifthClickHandler setValue(PersonalCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openSettings(arg0);
        }
    }
}
