/*
 * Keeps the views of one story card in step with a StoryIntroViewModel2. Setting the view model,
 * or a change in any observed field, ORs a bit into mDirtyFlags under the object's lock and asks
 * for a rebind. executeBindings later takes and clears those bits in one step and re-reads only
 * the fields whose masks they hit. It re-registers each observable in its slot so later changes
 * are heard, then pushes the values into the views. The three nested listeners are created once
 * and pointed at the current view model, so rebinding reuses them instead of making new ones.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.detail.StoryIntroViewModel2;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;
import io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter;

/**
 * Binds a StoryIntroViewModel2 to a home story card: photo, tag icon, title, description and three
 * buttons (comments, packages, start). The container is found by id; the view model binds the
 * comment list into it. The view model's position is the card's height. Dirty bits: 0x1 photoUrl,
 * 0x2 title, 0x4 desc, 0x8 tagDrawable, 0x10 view model, 0x20 full rebind, 0x40 position.
 */
public class HomeStoryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The container is the only view placed by its id; its slot 8 has to stay below the count
        // of nine that the constructor passes to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fly_container, 8);
    }

    @NonNull
    public final FrameLayout container;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @Bindable
    protected StoryIntroViewModel2 viewModel;
    // viewModel::openFeedRank
    private FeedRankClickListener feedRankClickListener;
    // viewModel::showPackageDialog
    private PackageClickListener packageClickListener;
    // viewModel::startConversation
    private StartClickListener startClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x20
     * alone, which every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    public HomeStoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine views: 0 to 7 by tag, the container at 8 by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private HomeStoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed slots: 0 photoUrl, 1 title, 2 desc, 3 tagDrawable, 4 the view model,
        // 5 position.
        super(bindingComponent, root, 6);
        this.container = (FrameLayout) bindings[8];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Each view's tag is cleared once mapBindings has used it to put the view into bindings;
        // setRootTag then links the root to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the card is filled even if no field ever changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x20 alone already selects every step of
            // executeBindings and other pending bits would add nothing.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, a full rebind included, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id this binding uses for its view model, the same id passed to
        // notifyPropertyChanged in setViewModel; any other id is refused with false.
        if (3 == variableId) {
            setViewModel((StoryIntroViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable StoryIntroViewModel2 viewModel) {
        // Slot 4 watches the view model object itself, so a whole-object change on it marks 0x10
        // and redoes every step, just as setting a new model does.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 re-reads every field from the new model and reattaches the three click
            // listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot marks its own bit, 1 << localFieldId; position (slot 5) marks 0x40.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 5) {
            synchronized(this) {
                // Slot 5 cannot use 1 << 5, which is 0x20 and would mean a full rebind, so it gets
                // 0x40. Example: a desc change in slot 2 gives 1 << 2 = 0x4.
                mDirtyFlags |= localFieldId == 5 ? 0x40L : 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    /**
     * Registers the field in the given slot and returns its value, or null without a field.
     */
    private <T> T read(int localFieldId, ObservableField<T> field) {
        // Registering a null field releases whatever the slot watched before, so a model without
        // that field stops the card from hearing the previous model's one.
        updateRegistration(localFieldId, field);
        return (field != null) ? field.get() : null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change that arrives while the views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoryIntroViewModel2 viewModel = this.viewModel;
        boolean hasModel = viewModel != null;
        java.lang.String viewModelPhotoUrlGet = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelDescGet = null;
        Drawable viewModelTagDrawableGet = null;
        FeedRankClickListener viewModelOpenFeedRank = null;
        PackageClickListener viewModelShowPackageDialog = null;
        StartClickListener viewModelStartConversation = null;
        ObservableInt viewModelPosition = null;
        // Stays 0 when there is no model or no position field, and that 0 is what reaches
        // onBindViewHeight.
        int viewModelPositionGet = 0;

        // Each field is re-read when its own bit, the view model (0x10) or a full rebind (0x20)
        // is set.
        if ((dirtyFlags & 0x31L) != 0) {
            viewModelPhotoUrlGet = read(0, hasModel ? viewModel.photoUrl : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            viewModelTitleGet = read(1, hasModel ? viewModel.title : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            viewModelDescGet = read(2, hasModel ? viewModel.desc : null);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            viewModelTagDrawableGet = read(3, hasModel ? viewModel.tagDrawable : null);
        }
        // Position has its own bit 0x40, so its mask is 0x70 instead of sharing one of the four
        // low field bits.
        if ((dirtyFlags & 0x70L) != 0) {
            if (hasModel) {
                // read viewModel.position
                viewModelPosition = viewModel.position;
            }
            // Registered even when null, so slot 5 lets go of a position field from an earlier
            // model.
            updateRegistration(5, viewModelPosition);
            if (viewModelPosition != null) {
                viewModelPositionGet = viewModelPosition.get();
            }
        }
        // The listeners depend on the view model alone; with none the click listeners are
        // removed.
        if ((dirtyFlags & 0x30L) != 0 && hasModel) {
            // Each listener instance is made once per binding and retargeted here; setValue hands
            // back the instance itself because the model is non-null in this branch.
            viewModelOpenFeedRank = ((feedRankClickListener == null) ? (feedRankClickListener = new FeedRankClickListener()) : feedRankClickListener).setValue(viewModel);
            viewModelShowPackageDialog = ((packageClickListener == null) ? (packageClickListener = new PackageClickListener()) : packageClickListener).setValue(viewModel);
            viewModelStartConversation = ((startClickListener == null) ? (startClickListener = new StartClickListener()) : startClickListener).setValue(viewModel);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.mboundView5.setOnClickListener(viewModelOpenFeedRank);
            this.mboundView6.setOnClickListener(viewModelShowPackageDialog);
            this.mboundView7.setOnClickListener(viewModelStartConversation);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ViewBindingAdapter.onBindViewHeight(this.mboundView0, viewModelPositionGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The placeholder drawable goes with every call, while the scale and target-listener
            // arguments are left null.
            ImageBindingAdapter.onBindImageUrl(this.mboundView1, viewModelPhotoUrlGet, getDrawableFromResource(this.mboundView1, R.drawable.ic_cover_placeholder_1), (java.lang.Float) null, (PhotoLoader.GlideTargetListener) null);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Without a model the drawable is null, so the tag image is cleared rather than left
            // from an earlier story.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, viewModelTagDrawableGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelDescGet);
        }
    }

    /**
     * Each listener forwards to one StoryIntroViewModel2 method and is retargeted by setValue. A
     * null value yields no listener.
     */
    public static class FeedRankClickListener implements View.OnClickListener {
        private StoryIntroViewModel2 value;

        /**
         * Hands back this instance only for a non-null model, so any listener that executeBindings
         * attaches through it has a model to forward to.
         */
        public FeedRankClickListener setValue(StoryIntroViewModel2 value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Depends on setValue having stored a non-null model; the clicked view is passed
            // through unchanged.
            this.value.openFeedRank(view);
        }
    }

    public static class PackageClickListener implements View.OnClickListener {
        private StoryIntroViewModel2 value;

        public PackageClickListener setValue(StoryIntroViewModel2 value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.showPackageDialog(view);
        }
    }

    public static class StartClickListener implements View.OnClickListener {
        private StoryIntroViewModel2 value;

        public StartClickListener setValue(StoryIntroViewModel2 value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.startConversation(view);
        }
    }
}
