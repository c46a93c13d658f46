/*
 * Binds an NpcDetailViewModel to a profile header with two included recycler layouts and an
 * included header. The view model and four of its observable string fields are watched in slots 4,
 * 0, 1, 2 and 7. Each slot's change handler sets one bit in mDirtyFlags, while 0x100 marks a full
 * invalidation. executeBindings clears the bits, reads only the fields whose masks match, and
 * pushes values into the views. It then rebinds the three included bindings, which invalidateAll,
 * hasPendingBindings and setLifecycleOwner also forward to.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.R;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;
import io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter;

/**
 * ProfileHeaderBinding for DataBinding layout
 */
public class ProfileHeaderBinding extends DetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Fifteen slots in all: the three included bindings come back in slots 10, 12 and 11,
        // placed inside the views in slots 2, 7 and 1.
        INCLUDES = new ViewDataBinding.IncludedLayouts(15);
        INCLUDES.setIncludes(2, new String[]{"include_recycler"}, new int[]{10}, new int[]{com.branetix.extrasms.R.layout.include_recycler});
        INCLUDES.setIncludes(7, new String[]{"view_header"}, new int[]{12}, new int[]{com.branetix.extrasms.R.layout.view_header});
        INCLUDES.setIncludes(1, new String[]{"include_recycler"}, new int[]{11}, new int[]{com.branetix.extrasms.R.layout.include_recycler});
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slots 13 and 14 are found by view id and handed to the superclass; executeBindings does
        // not touch them.
        VIEWS_WITH_IDS.put(com.branetix.extrasms.R.id.appbar_layout, 13);
        VIEWS_WITH_IDS.put(com.branetix.extrasms.R.id.toolbar_layout, 14);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout relativeLayout;
    @NonNull
    private final android.support.constraint.ConstraintLayout constraintLayout;
    @NonNull
    private final android.widget.ImageView imageView;
    /**
     * Its height is set to the status bar height whenever a new view model or a full invalidation
     * is bound.
     */
    @NonNull
    private final android.view.View spacerView;
    // variables
    private ProfileClickHandler clickHandler;
    // status bit and listeners
    private long mDirtyFlags = -1L;

    public ProfileHeaderBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 15-slot array; the private constructor casts each slot to its view
        // or included binding type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
    }

    private ProfileHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observable slots, 0 to 7, matching the eight cases in onFieldChange.
        super(bindingComponent, root, 8
                , (android.support.design.widget.AppBarLayout) bindings[13]
                , (android.support.design.widget.CoordinatorLayout) bindings[1]
                , (com.branetix.extrasms.databinding.ViewHeaderBinding) bindings[12]
                , (io.galvafen.library.databinding.IncludeRecyclerBinding) bindings[11]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[7]
                , (io.galvafen.library.databinding.IncludeRecyclerBinding) bindings[10]
                , (android.support.design.widget.CollapsingToolbarLayout) bindings[14]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
        );
        this.coordinator.setTag(null);
        this.backImage.setTag(null);
        this.shareImage.setTag(null);
        this.titleContainer.setTag(null);
        this.relativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.relativeLayout.setTag(null);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[2];
        this.constraintLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[4];
        this.imageView.setTag(null);
        this.spacerView = (android.view.View) bindings[8];
        this.spacerView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Called after all view fields are assigned, so the first rebind updates every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 alone passes every mask in executeBindings (0x197, 0x111, 0x112, 0x114, 0x110,
            // 0x190), so all views are refreshed. The included bindings are invalidated on their
            // own just below.
            mDirtyFlags = 0x100L;
        }
        bottomRecycler.invalidateAll();
        contentRecycler.invalidateAll();
        viewHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding also counts, checked only after this binding's own
        // bits are found clear.
        if (bottomRecycler.hasPendingBindings()) {
            return true;
        }
        if (contentRecycler.hasPendingBindings()) {
            return true;
        }
        if (viewHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 3 takes the view model; other ids return false.
        if (3 == variableId) {
            setViewModel((com.branetix.extrasms.detail.NpcDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.branetix.extrasms.detail.NpcDetailViewModel viewModel) {
        // Slot 4 watches the view model object itself; onViewModelChanged sets the same bit 0x10
        // as this setter.
        updateRegistration(4, viewModel);
        this.detailViewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 is in every read mask, so a new view model re-reads all four fields and
            // re-points slots 0, 1, 2 and 7 at the new model's observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each included binding gets the same owner, after this binding takes it.
        this.bottomRecycler.setLifecycleOwner(lifecycleOwner);
        this.contentRecycler.setLifecycleOwner(lifecycleOwner);
        this.viewHeader.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: when the observable in slot 1 changes, onSubtitleFieldChanged sets bit 0x2. The
        // next executeBindings then runs only the branches whose mask contains 0x2, namely 0x197
        // and 0x112.
        switch (localFieldId) {
            case 0:
                return onTitleFieldChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onSubtitleFieldChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onHintFieldChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onRecyclerChanged((io.galvafen.library.databinding.IncludeRecyclerBinding) object, fieldId);
            case 4:
                return onViewModelChanged((com.branetix.extrasms.detail.NpcDetailViewModel) object, fieldId);
            case 5:
                return onHeaderChanged((com.branetix.extrasms.databinding.ViewHeaderBinding) object, fieldId);
            case 6:
                return onListChanged((io.galvafen.library.databinding.IncludeRecyclerBinding) object, fieldId);
            case 7:
                return onAvatarUrlChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds the view model's roleName after a rebind; field id 0 sets bit 0x1, and other
     * ids are ignored.
     */
    private boolean onTitleFieldChanged(android.databinding.ObservableField<java.lang.String> TitleField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 holds the view model's sign; field id 0 sets bit 0x2.
     */
    private boolean onSubtitleFieldChanged(android.databinding.ObservableField<java.lang.String> SubtitleField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Slot 2 holds the view model's userAvatar; field id 0 sets bit 0x4.
     */
    private boolean onHintFieldChanged(android.databinding.ObservableField<java.lang.String> HintField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onRecyclerChanged(io.galvafen.library.databinding.IncludeRecyclerBinding Recycler, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x10, the same bit as setViewModel, so any whole-model change re-reads every field.
     */
    private boolean onViewModelChanged(com.branetix.extrasms.detail.NpcDetailViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onHeaderChanged(com.branetix.extrasms.databinding.ViewHeaderBinding Header, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onListChanged(io.galvafen.library.databinding.IncludeRecyclerBinding List, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Slot 7 holds the view model's storyName; bit 0x80 reruns only the branches with mask 0x190
     * (and 0x197), which load backImage.
     */
    private boolean onAvatarUrlChanged(android.databinding.ObservableField<java.lang.String> AvatarUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Get field value, bind field view to ViewDependency
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes arriving while views are updated set
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        // field member
        android.databinding.ObservableField<java.lang.String> TitleField = null;
        com.branetix.extrasms.detail.NpcDetailViewModel ViewModel = detailViewModel;
        android.databinding.ObservableField<java.lang.String> BackUrlField = null;
        java.lang.String BackUrl = null;
        java.lang.String TitleFieldGet = null;
        android.databinding.ObservableField<java.lang.String> AvatarUrl = null;
        java.lang.String AvatarUrlGet = null;
        android.databinding.ObservableField<java.lang.String> SubtitleField = null;
        int viewModelStatusBarHeight = 0;
        java.lang.String SubtitleFieldGet = null;
        ProfileClickHandler viewModelClickHandler = null;

        // 0x197 is the union of the five read masks below; if none of those bits is set, no field
        // is read.
        if ((dirtyFlags & 0x197L) != 0) {


            // Example: after setViewModel the flags are 0x10, and 0x10 & 0x111 is nonzero, so
            // roleName is read. If only roleName later changes, the flags are 0x1 and only this
            // read and its text update run.
            if ((dirtyFlags & 0x111L) != 0) {
                // read detailViewModel.roleName
                TitleField = ViewModel != null ? ViewModel.roleName : null;
                // Points slot 0 at the current roleName observable, or at null when there is no
                // model, so later changes to it set bit 0x1.
                updateRegistration(0, TitleField);


                if (TitleField != null) {
                    // read detailViewModel.roleName.get()
                    TitleFieldGet = TitleField.get();
                }
            }
            if ((dirtyFlags & 0x112L) != 0) {
                // read detailViewModel.sign
                SubtitleField = ViewModel != null ? ViewModel.sign : null;
                updateRegistration(1, SubtitleField);


                if (SubtitleField != null) {
                    // read detailViewModel.sign.get()
                    SubtitleFieldGet = SubtitleField.get();
                }
            }


            if ((dirtyFlags & 0x114L) != 0) {
                // read detailViewModel.userAvatar
                AvatarUrl = ViewModel != null ? ViewModel.userAvatar : null;
                // Points slot 2 at the current userAvatar, so its later changes set bit 0x4 and
                // refresh imageView.
                updateRegistration(2, AvatarUrl);


                if (AvatarUrl != null) {
                    // read detailViewModel.userAvatar.get()
                    AvatarUrlGet = AvatarUrl.get();
                }
            }

            // Mask 0x110 matches only a new view model or a full invalidation; the click handler
            // is created once and reused, with its model replaced.
            if ((dirtyFlags & 0x110L) != 0) {


                // With a null model the handler stays null and the height 0, so the share image
                // loses its listener and its margin and the spacer's height drop to 0.
                if (ViewModel != null) {
                    // read detailViewModel.clickHandler
                    viewModelClickHandler = (((clickHandler == null) ? (clickHandler = new ProfileClickHandler()) : clickHandler)).withViewModel(ViewModel);
                    // read detailViewModel.statusBarHeight
                    viewModelStatusBarHeight = ViewModel.getStatusBarHeight();
                }
            }


            // storyName is read when its own bit 0x80, a new model or a full invalidation is set.
            if ((dirtyFlags & 0x190L) != 0) {


                // read detailViewModel.storyName
                BackUrlField = ViewModel != null ? ViewModel.storyName : null;
                updateRegistration(7, BackUrlField);


                if (BackUrlField != null) {
                    // read detailViewModel.storyName.get()
                    BackUrl = BackUrlField.get();
                }
            }
        }


        if ((dirtyFlags & 0x190L) != 0) {

            // The url, which may be null, is passed together with the placeholder drawable taken
            // from resources.
            ImageBindingAdapter.onBindCircleImage(
                    this.backImage, BackUrl,
                    getDrawableFromResource(backImage, R.drawable.ic_avatar_placeholder));
        }
        if ((dirtyFlags & 0x110L) != 0) {

            this.shareImage.setOnClickListener(viewModelClickHandler);
            // The share image's top margin and the spacer's height both take the same status bar
            // height.
            ViewBindingAdapter.onBindMargin(this.shareImage, 0, viewModelStatusBarHeight, 0, 0);
            ViewBindingAdapter.onBindViewHeight(this.spacerView, viewModelStatusBarHeight);
        }
        if ((dirtyFlags & 0x114L) != 0) {

            // Passes a drawable made from the transparent color resource, and null for the last
            // two parameters.
            ImageBindingAdapter.onBindImageUrl(this.imageView, AvatarUrlGet,
                    Converters.convertColorToDrawable(getColorFromResource(imageView, R.color.transparent)),
                    (Float) null, (PhotoLoader.GlideTargetListener) null);
        }
        if ((dirtyFlags & 0x112L) != 0) {

            // The value read from sign (bit 0x2) goes to titleView here, and the value from
            // roleName (bit 0x1) goes to subtitleView below.
            TextViewBindingAdapter.setText(this.titleView, SubtitleFieldGet);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, TitleFieldGet);
        }
        // The included bindings are rebound after this binding's own views are updated.
        executeBindingsOn(bottomRecycler);
        executeBindingsOn(contentRecycler);
        executeBindingsOn(viewHeader);
    }




    /**
     * Click listener that forwards clicks to the view model's back action.
     */
    public static class ProfileClickHandler implements android.view.View.OnClickListener {
        private com.branetix.extrasms.detail.NpcDetailViewModel viewModel;

        /**
         * Returns null for a null model, so the share image gets no listener; otherwise the cached
         * handler is kept and pointed at the new model.
         */
        public ProfileClickHandler withViewModel(com.branetix.extrasms.detail.NpcDetailViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Hands the clicked view to the view model's onBackClick.
            this.viewModel.onBackClick(view);
        }
    }
}
