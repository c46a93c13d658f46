/*
 * Keeps one picture card's views in step with a SinglePictureViewModel. Setting the view model, or
 * a change to one of its observable fields, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose own bit, the
 * view-model bit or the full-rebind bit is set. Each field read re-registers that field in its
 * slot, so its later changes come back through onFieldChange. One PreviewClickListener is reused
 * across passes and pointed at the current view model.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.detail.SinglePictureViewModel;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;
import io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter;

/**
 * Binds a SinglePictureViewModel to a picture card, as item_more_picture binds its neighbour: the
 * title (the NPC's avatar URL) as the round avatar, the subtitle (the NPC's name) and the content
 * as texts, the picture (a tap opens the preview) and a label shown while checked. Dirty bits:
 * 0x1 title, 0x2 subtitle, 0x4 content, 0x8 imageUrl, 0x20 checked, 0x40 view model, 0x80 full
 * rebind.
 */
public class SinglePictureBinding extends ViewDataBinding {

    /**
     * There are no included layouts and no views found by id, so every view is reached by its
     * index in the array that mapBindings returns.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @Bindable
    protected SinglePictureViewModel viewModel;
    // reused between rebinds, created on first use
    private PreviewClickListener previewClickListener;
    /**
     * Starts with every bit set, so a binding is pending from construction; the constructor's
     * invalidateAll then narrows this to 0x80.
     */
    private long mDirtyFlags = -1L;

    public SinglePictureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven entries, indexes 0 to 6; index 4 is never read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SinglePictureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed slots: 0 title, 1 subtitle, 2 content, 3 imageUrl, 4 unused, 5 checked,
        // 6 the view model.
        super(bindingComponent, root, 7);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Each tag is cleared once the view is mapped, because mapBindings needed it only to find
        // the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        // setRootTag lets the binding be found later from its root view; invalidateAll then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs: 0x80 alone is enough, because every mask in
            // executeBindings includes it.
            mDirtyFlags = 0x80L;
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
        // Only variable id 3 is accepted; any other id returns false, so the caller learns that
        // this layout has no such variable.
        if (3 == variableId) {
            setViewModel((SinglePictureViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SinglePictureViewModel viewModel) {
        // Re-registering slot 6 drops the listener on the previous view model, so only the new
        // model's changes reach onFieldChange.
        updateRegistration(6, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Observers are told that variable 3 changed, and the rebind that follows picks up bit
        // 0x40.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot marks its own bit, 1 << localFieldId.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 6) {
            // Example: a change in checked arrives on slot 5 and sets 1 << 5 = 0x20. Only fieldId
            // 0, the id these observables report with, is counted.
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true tells the base class that the change was handled and a rebind is due.
            return true;
        }
        return false;
    }

    /**
     * Registers the field in the given slot and returns its value, or null without a field.
     */
    private <T> T read(int localFieldId, ObservableField<T> field) {
        // Registration happens even for a null field, so the slot stops listening to a field that
        // belonged to a view model now gone.
        updateRegistration(localFieldId, field);
        return (field != null) ? field.get() : null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SinglePictureViewModel viewModel = this.viewModel;
        // With no view model every value keeps its default, null or false, and those defaults are
        // still pushed to the views.
        boolean hasModel = viewModel != null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelSubtitleGet = null;
        java.lang.String viewModelContentGet = null;
        java.lang.String viewModelImageUrlGet = null;
        ObservableBoolean viewModelChecked = null;
        boolean viewModelCheckedGet = false;
        PreviewClickListener viewModelOnPreviewClick = null;

        // Each field is re-read when its own bit, the view model (0x40) or a full rebind (0x80)
        // is set.
        if ((dirtyFlags & 0xc1L) != 0) {
            // Worked case: after only the title changes, dirtyFlags is 0x1. Since 0x1 & 0xc1 is
            // nonzero, the title is read and the avatar is rebound; 0x1 & 0xc2 is zero, so the
            // subtitle is left alone.
            viewModelTitleGet = read(0, hasModel ? viewModel.title : null);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            viewModelSubtitleGet = read(1, hasModel ? viewModel.subtitle : null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            viewModelContentGet = read(2, hasModel ? viewModel.content : null);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            viewModelImageUrlGet = read(3, hasModel ? viewModel.imageUrl : null);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            if (hasModel) {
                // read viewModel.checked
                viewModelChecked = viewModel.checked;
            }
            updateRegistration(5, viewModelChecked);
            if (viewModelChecked != null) {
                viewModelCheckedGet = viewModelChecked.get();
            }
        }
        // The listener depends on the view model alone; with none the click listener is removed.
        if ((dirtyFlags & 0xc0L) != 0 && hasModel) {
            // The listener is created once and then repointed; setValue returns the listener
            // itself, or null for a null model.
            viewModelOnPreviewClick = ((previewClickListener == null) ? (previewClickListener = new PreviewClickListener()) : previewClickListener).setValue(viewModel);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.mboundView1.setOnClickListener(viewModelOnPreviewClick);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The picture view gets the URL, with the transparent colour as its placeholder
            // drawable; the last two adapter arguments are null.
            ImageBindingAdapter.onBindImageUrl(this.mboundView1, viewModelImageUrlGet, android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.mboundView1, R.color.transparent)), (java.lang.Float) null, (PhotoLoader.GlideTargetListener) null);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The title string is passed to the circle-image adapter as the image source, with the
            // avatar placeholder drawable as the fallback.
            ImageBindingAdapter.onBindCircleImage(this.mboundView2, viewModelTitleGet, getDrawableFromResource(this.mboundView2, R.drawable.ic_avatar_placeholder));
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, viewModelContentGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // When there is no view model or no checked field, false is passed.
            ViewBindingAdapter.onBindVisible(this.mboundView6, viewModelCheckedGet);
        }
    }

    /**
     * Forwards a picture tap to onPreviewClick.
     */
    public static class PreviewClickListener implements View.OnClickListener {
        /**
         * Holds the model that the next tap goes to. It still holds that model after the model is
         * cleared, but by then the listener is no longer attached.
         */
        private SinglePictureViewModel value;

        public PreviewClickListener setValue(SinglePictureViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is non-null whenever this listener is attached, because setValue hands back
            // null instead of itself for a null value.
            this.value.onPreviewClick(view);
        }
    }
}
