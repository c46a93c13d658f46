/*
 * Binds a MorePictureViewModel to a header that also embeds the include_recycler layout. Five
 * observable fields of the view model each feed one view: title drives a circular image on
 * iconView, avatarUrl an image on avatarImage, footer the subtitleView text, description the
 * titleView text, and checked the visibility of detailView. Each observation slot N sets dirty bit
 * 1<<N, with 0x80 meaning invalidate all. executeBindings re-reads and re-registers only the
 * fields whose masks match, then always runs the included binding's pass. Invalidation,
 * pending-binding checks and the lifecycle owner are all passed on to the included binding.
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

import io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter;

public class ListHeaderBindingImpl extends RecyclerIncludeBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven entries, matching the seven views and includes returned by mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The root (index 0) includes include_recycler, whose binding object is placed at
        // bindings[6].
        sIncludes.setIncludes(0, 
            new String[] {"include_recycler"},
            new int[] {6},
            new int[] {R.layout.include_recycler});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView avatarImage;

    public ListHeaderBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven bound objects come back: 0 root, 1 iconView, 2 avatarImage, 3 titleView, 4
        // subtitleView, 5 detailView and 6 the included recycler binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observation slots: 0 description, 1 avatarUrl, 3 footer, 4 viewModel, 5 checked
        // and 6 title are registered in the code shown; slot 2 maps to bit 0x4.
        super(bindingComponent, root, 7
            , (io.galvafen.library.databinding.IncludeRecyclerBinding) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Each mapped view's tag is reset to null once the view has been found.
        this.iconView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (android.widget.ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.detailView.setTag(null);
        setRootTag(root);
        // Runs after all fields are set; invalidateAll also needs recyclerBinding, which the
        // superclass constructor receives from bindings[6].
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is inside every mask tested in executeBindings, so the next pass rebinds
                // all five views.
                mDirtyFlags = 0x80L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately or its
        // views would keep stale values.
        recyclerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending for this header.
        if (recyclerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 3 is the only one accepted; other ids return false.
            if (3 == variableId) {
                setViewModel((com.branetix.extrasms.detail.MorePictureViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.branetix.extrasms.detail.MorePictureViewModel ViewModel) {
        // Slot 4 now observes the new view model, and bit 0x10 lies in every field mask, so each
        // field is re-read from it.
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding follows the same lifecycle.
        recyclerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot N sets bit 1<<N: for example slot 5, registered on checked, reaches the handler
        // that sets 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeIncludedList((io.galvafen.library.databinding.IncludeRecyclerBinding) object, fieldId);
            case 3 :
                return onChangeDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.branetix.extrasms.detail.MorePictureViewModel) object, fieldId);
            case 5 :
                return onChangeVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeAvatarUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the binding dirty; any other property id returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSubtitle(android.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludedList(io.galvafen.library.databinding.IncludeRecyclerBinding IncludedList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDescription(android.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.branetix.extrasms.detail.MorePictureViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVisible(android.databinding.ObservableBoolean ViewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAvatarUrl(android.databinding.ObservableField<java.lang.String> ViewModelAvatarUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock; changes arriving during this pass set
        // new bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelTitleGet = null;
        java.lang.String ViewModelDescriptionGet = null;
        com.branetix.extrasms.detail.MorePictureViewModel viewModel = this.viewModel;
        java.lang.String ViewModelAvatarUrlGet = null;
        java.lang.String ViewModelSubtitleGet = null;
        boolean ViewModelVisibleGet = false;

        // 0xfb is every bit except 0x4, so a change flagged only for the included binding skips
        // all view-model reads.
        if ((dirtyFlags & 0xfbL) != 0) {


            // 0x91 = description, viewModel or invalidate-all.
            if ((dirtyFlags & 0x91L) != 0) {
                    // read viewModel.description
                    java.lang.String viewModelDescription = null;
                    android.databinding.ObservableField<java.lang.String> ViewModelDescription = null;
                    if (viewModel != null) {
                        // read viewModel.description
                        ViewModelDescription = viewModel.description;
                    }
                    // Registered even when null, which stops slot 0 from observing a previous view
                    // model's description.
                    updateRegistration(0, ViewModelDescription);


                    if (ViewModelDescription != null) {
                        // read viewModel.description.get()
                        viewModelDescription = ViewModelDescription.get();
                    }
                    ViewModelDescriptionGet = viewModelDescription;
            }
            // 0x92 = avatarUrl, viewModel or invalidate-all.
            if ((dirtyFlags & 0x92L) != 0) {
                    // read viewModel.avatarUrl
                    java.lang.String viewModelAvatarUrl = null;
                    android.databinding.ObservableField<java.lang.String> ViewModelAvatarUrl = null;
                    if (viewModel != null) {
                        // read viewModel.avatarUrl
                        ViewModelAvatarUrl = viewModel.avatarUrl;
                    }
                    updateRegistration(1, ViewModelAvatarUrl);


                    if (ViewModelAvatarUrl != null) {
                        // read viewModel.avatarUrl.get()
                        viewModelAvatarUrl = ViewModelAvatarUrl.get();
                    }
                    ViewModelAvatarUrlGet = viewModelAvatarUrl;
            }
            // 0x98 = footer, viewModel or invalidate-all; the footer text ends up in
            // ViewModelSubtitleGet.
            if ((dirtyFlags & 0x98L) != 0) {
                    // read viewModel.footer
                    java.lang.String viewModelFooter = null;
                    android.databinding.ObservableField<java.lang.String> ViewModelFooter = null;
                    if (viewModel != null) {
                        // read viewModel.footer
                        ViewModelFooter = viewModel.footer;
                    }
                    updateRegistration(3, ViewModelFooter);


                    if (ViewModelFooter != null) {
                        // read viewModel.footer.get()
                        viewModelFooter = ViewModelFooter.get();
                    }
                    ViewModelSubtitleGet = viewModelFooter;
            }
            // 0xb0 = checked, viewModel or invalidate-all. Example: toggling checked sets 0x20,
            // which passes here but fails 0x91, 0x92, 0x98 and 0xd0, so only detailView is
            // updated.
            if ((dirtyFlags & 0xb0L) != 0) {
                    // read viewModel.checked
                    android.databinding.ObservableBoolean ViewModelVisible = null;
                    boolean viewModelVisibleGet = false;
                    if (viewModel != null) {
                        // read viewModel.checked
                        ViewModelVisible = viewModel.checked;
                    }
                    updateRegistration(5, ViewModelVisible);


                    if (ViewModelVisible != null) {
                        // read viewModel.checked.get()
                        viewModelVisibleGet = ViewModelVisible.get();
                    }
                    // A null view model or null field leaves this false.
                    ViewModelVisibleGet = viewModelVisibleGet;
            }
            // 0xd0 = title, viewModel or invalidate-all.
            if ((dirtyFlags & 0xd0L) != 0) {
                    // read viewModel.title
                    java.lang.String viewModelTitle = null;
                    android.databinding.ObservableField<java.lang.String> ViewModelTitle = null;
                    if (viewModel != null) {
                        // read viewModel.title
                        ViewModelTitle = viewModel.title;
                    }
                    updateRegistration(6, ViewModelTitle);


                    if (ViewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitle = ViewModelTitle.get();
                    }
                    ViewModelTitleGet = viewModelTitle;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xd0L) != 0) {

            // The title string is the image source for iconView; a null title still gets the
            // avatar placeholder drawable.
            ImageBindingAdapter.onBindCircleImage(this.iconView, ViewModelTitleGet, getDrawableFromResource(this.iconView, R.drawable.ic_avatar_placeholder));
        }
        if ((dirtyFlags & 0x92L) != 0) {

            // avatarImage loads from avatarUrl with a transparent color drawable as its
            // placeholder; the Float and listener arguments are passed as null.
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageUrl(this.avatarImage, ViewModelAvatarUrlGet, Converters.convertColorToDrawable(getColorFromResource(avatarImage, R.color.transparent)), (java.lang.Float) null, (io.galvafen.library.core.image.PhotoLoader.GlideTargetListener) null);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            // The footer value, not a separate subtitle field, sets subtitleView's text.
            TextViewBindingAdapter.setText(this.subtitleView, ViewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // description fills titleView.
            TextViewBindingAdapter.setText(this.titleView, ViewModelDescriptionGet);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            // detailView's visibility follows checked; it is false whenever the view model or its
            // checked field is null.
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.detailView, ViewModelVisibleGet);
        }
        // Runs on every pass, even with no header flags set, so the included layout's own pending
        // changes are applied.
        executeBindingsOn(recyclerBinding);
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.description
        flag 1 (0x2L): viewModel.avatarUrl
        flag 2 (0x4L): recyclerBinding
        flag 3 (0x8L): viewModel.footer
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): viewModel.checked
        flag 6 (0x40L): viewModel.title
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}
