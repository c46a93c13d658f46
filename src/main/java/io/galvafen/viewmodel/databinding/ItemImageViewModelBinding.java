/*
 * Binds an ImageViewModel onto a single ImageView. setViewModel and setVariable register the model
 * as observed field 0, mark it dirty and request a rebind. onFieldChange marks it dirty again
 * whenever the model reports a change. executeBindings then copies size, margin, padding,
 * background, scale type, image, visibility and click handling from the model onto the view in one
 * pass.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;
import io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter;
import io.galvafen.utils.util.Strings;
import io.galvafen.viewmodel.BindingIds;
import io.galvafen.viewmodel.widget.ImageViewModel;

/**
 * Binds an ImageViewModel to item_image_view_model, whose root is the ImageView. Dirty bits: 0x1
 * view model, 0x2 full invalidation. An url wins over src; with neither the image stays empty.
 */
public class ItemImageViewModelBinding extends ImageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ImageView imageView;
    /**
     * Starts at -1 so every bit reads as dirty; the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemImageViewModelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemImageViewModelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        // mapBindings was asked for one view, so index 0 is the root ImageView itself.
        this.imageView = (ImageView) bindings[0];
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingIds.data == variableId) {
            setViewModel((ImageViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ImageViewModel viewModel) {
        // Registering at local field 0 makes the binding listen to this model and drop its
        // listener on the previous one.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.data);
        // notifyPropertyChanged lets observers of this binding's data variable hear about the
        // swap; requestRebind schedules executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change reported with BindingIds.all marks the model dirty. Any other property id
        // returns false and triggers no rebind.
        if (localFieldId == 0 && fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a change that arrives during
            // binding sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageViewModel viewModel = this.viewModel;
        // With a null model the view keeps whatever it already shows.
        if ((dirtyFlags & 0x3L) == 0 || viewModel == null) {
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Without layout params there is nothing to size yet, so width and height are skipped.
        if (params != null) {
            params.width = viewModel.getWidth();
            params.height = viewModel.getHeight();
            imageView.setLayoutParams(params);
        }
        ViewBindingAdapter.onBindMargin(imageView, viewModel.getMarginLeft(), viewModel.getMarginTop(),
                viewModel.getMarginRight(), viewModel.getMarginBottom());
        imageView.setPadding(viewModel.getPaddingLeft(), viewModel.getPaddingTop(),
                viewModel.getPaddingRight(), viewModel.getPaddingBottom());
        ViewBindingAdapter.onBindBackgroundRes(imageView, viewModel.getBackgroundColor());
        imageView.setScaleType(viewModel.getScaleType());
        if (Strings.isNotEmpty(viewModel.getUrl())) {
            // -1 means no placeholder. For example, with a url set and placeholder -1, the url
            // loads with no drawable shown in the meantime.
            Drawable placeHolder = viewModel.getPlaceHolder() == -1 ? null
                    : getDrawableFromResource(imageView, viewModel.getPlaceHolder());
            ImageBindingAdapter.onBindImageUrl(imageView, viewModel.getUrl(), placeHolder, (Float) null,
                    (PhotoLoader.GlideTargetListener) null);
        } else if (viewModel.getSrc() != -1) {
            ImageBindingAdapter.onBindImageDrawableRes(imageView, viewModel.getSrc());
        }
        ViewBindingAdapter.onBindVisible(imageView, viewModel.isVisible());
        // Clickability comes from the model's own flag, not from whether a listener exists.
        android.databinding.adapters.ViewBindingAdapter.setOnClick(imageView, viewModel.getOnClickListener(),
                viewModel.isClickable());
    }
}
