/*
 * Binds a ProductPriceViewModel to a price item layout. The model's introduction, name, price,
 * ornament and head fields fill two text views, a price footer and two images, and its
 * selectListener decides whether the root is clickable. Setting the model, or a change reported by
 * any observed field, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits, re-reads and re-registers only the fields whose bits are set, and then
 * writes the matching views. Clicks on the root reach the model's onClick through one reused
 * PriceClickListener.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.BR;
import com.branetix.extrasms.R;
import com.branetix.extrasms.entity.response.StoryDetailPackageInfoEntity;
import com.branetix.extrasms.detail.ProductPriceViewModel;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.functions.Action1;
import io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter;
import io.galvafen.utils.util.Strings;

/**
 * The fields titleView, subtitleView, footerView, imageView and viewModel come from
 * AbstractItemBinding; this class adds the root, a second image and the dirty-flag bookkeeping.
 */
public class StoryDetailPriceBinding extends AbstractItemBinding {

    /**
     * Both are null because the layout has no included layouts and no views looked up by id, so
     * mapBindings finds all six views through their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ImageView imageView3;
    @NonNull
    private final ConstraintLayout rootLayout;
    // variables
    private StoryDetailPriceBinding.PriceClickListener clickListener;

    /**
     * mapBindings walks the inflated view tree and returns an array of six views indexed by their
     * tags, which the private constructor then unpacks.
     */
    public StoryDetailPriceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 passed here is the number of observable slots, matching slots 0 to 5 handled in
     * onFieldChange.
     */
    private StoryDetailPriceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        // Each tag is cleared after mapping because it was only needed for mapBindings to find the
        // view.
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView3 = (ImageView) bindings[2];
        this.imageView3.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.footerView.setTag(null);
        // Ties root to this binding so the binding can be found again from the view.
        setRootTag(root);
        // This must come last: it schedules the first full bind only once every view field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. Bit 0x40 appears in every mask
                // that executeBindings tests, so this one bit refreshes every view. When called
                // from the constructor, it also replaces the all-ones starting value.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters use, so a bit set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (3 == variableId) {
            setViewModel((ProductPriceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ProductPriceViewModel ViewModel) {
        // Observes the model itself in slot 4, so a whole-model change notification reaches
        // onViewModelChanged.
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every block mask of executeBindings, so a new model refreshes every
            // view; for example, 0x10 & 0x58 is nonzero, so the footer price is reformatted.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that variable 3 changed before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each slot n marks bit 1 << n;
        // for example, slot 3 (price) sets 0x8. A true return asks the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onDescriptionChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onPriceChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onViewModelChanged((ProductPriceViewModel) object, fieldId);
            case 5 :
                return onStatusChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> ViewModelTitle, int fieldId) {
        // ObservableField reports a new value with BR._all, so only that case sets bit 0x1. Slot 0
        // holds viewModel.introduction, which feeds subtitleView.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is viewModel.name; bit 0x2 re-reads it into titleView.
     */
    private boolean onSubtitleChanged(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is viewModel.ornament; bit 0x4 updates both the visibility and the image of
     * imageView3.
     */
    private boolean onDescriptionChanged(ObservableField<String> ViewModelDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is viewModel.price; bit 0x8 reformats the footer text.
     */
    private boolean onPriceChanged(ObservableField<String> ViewModelPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(ProductPriceViewModel ViewModel, int fieldId) {
        // Only a whole-model notification counts; a notification that names one property of the
        // model returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is viewModel.head; bit 0x20 reloads the image in imageView.
     */
    private boolean onStatusChanged(ObservableField<String> ViewModelStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change arriving while binding
        // runs sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelTitle = null;
        // Read once so every block below works from the same model.
        ProductPriceViewModel viewModel = this.viewModel;
        String viewModelSubtitleGet = null;
        String viewModelDescriptionGet = null;
        ObservableField<String> viewModelPrice = null;
        boolean viewModelStatusBoolean = false;
        ObservableField<String> viewModelDescription = null;
        String viewModelTitleGet = null;
        StoryDetailPriceBinding.PriceClickListener viewModelOnClickAndroidViewViewOnClickListener = null;
        ObservableField<String> viewModelStatus = null;
        String viewModelPriceGet = null;
        Action1<StoryDetailPackageInfoEntity> viewModelOnSelect = null;
        boolean viewModelStatusBoolean1 = false;
        ObservableField<String> viewModelSubtitle = null;
        String viewModelPriceFooterViewGetResourcesGetStringRPriceViewModelPriceGet = null;
        String viewModelStatusGet = null;

        // 0x7f covers bits 0 to 6; when none of them is set, no field is read and no view is
        // written.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x51 is the introduction, viewModel and invalidate bits. A change to introduction
            // alone (0x1) re-reads only this field, while the price mask 0x58 stays unmatched and
            // the footer is left alone.
            if ((dirtyFlags & 0x51L) != 0) {
                        viewModelTitle = viewModel != null ? viewModel.introduction : null;
                        // Registering the current field on each pass moves the listener when the
                        // model or its field object has been replaced; a null field clears slot 0.
                        updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.introduction.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {
                        viewModelSubtitle = viewModel != null ? viewModel.name : null;
                        updateRegistration(1, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    // read viewModel.name.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x54L) != 0) {
                        viewModelDescription = viewModel != null ? viewModel.ornament : null;
                        updateRegistration(2, viewModelDescription);

                if (viewModelDescription != null) {
                    // read viewModel.ornament.get()
                    viewModelDescriptionGet = viewModelDescription.get();
                }
                        // The ornament text serves both as the image URL and as the visibility
                        // test for imageView3.
                        viewModelStatusBoolean = Strings.isNotEmpty(viewModelDescriptionGet);
            }
            if ((dirtyFlags & 0x58L) != 0) {
                        viewModelPrice = viewModel != null ? viewModel.price : null;
                        updateRegistration(3, viewModelPrice);

                if (viewModelPrice != null) {
                    // read viewModel.price.get()
                    viewModelPriceGet = viewModelPrice.get();
                }


                        // Fills R.string.price with the price text, using footerView's resources.
                        // This runs whenever this block fires, and passes null when the model or
                        // the price is null.
                        viewModelPriceFooterViewGetResourcesGetStringRPriceViewModelPriceGet = footerView.getResources().getString(R.string.price, viewModelPriceGet);
            }
            if ((dirtyFlags & 0x50L) != 0) {

                        // onSelect and the click listener depend only on the 0x10 and 0x40 bits.
                        // Assigning viewModel.selectListener later does not rebind until the model is
                        // set again.
                        viewModelOnSelect = viewModel != null ? viewModel.selectListener : null;
                        // One PriceClickListener is created lazily and reused. setModel points it
                        // at the current model and returns it, so a null model yields no listener.
                        viewModelOnClickAndroidViewViewOnClickListener = ((viewModel) != null) ? (((clickListener == null) ? (clickListener = new StoryDetailPriceBinding.PriceClickListener()) : clickListener).setModel(viewModel)) : null;
                        // The root is clickable only when selectListener is set, even though a
                        // listener exists for any non-null model.
                        viewModelStatusBoolean1 = viewModelOnSelect != null;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                        viewModelStatus = viewModel != null ? viewModel.head : null;
                        updateRegistration(5, viewModelStatus);

                if (viewModelStatus != null) {
                    // read viewModel.head.get()
                    viewModelStatusGet = viewModelStatus.get();
                }
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Loads the head text into imageView as an image URL.
            ImageBindingAdapter.onBindImageUrl(this.imageView, viewModelStatusGet, (Drawable) null, (Float) null, (PhotoLoader.GlideTargetListener) null);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // setOnClick installs the listener and sets clickability from the flag in one call.
            ViewBindingAdapter.setOnClick(this.rootLayout, viewModelOnClickAndroidViewViewOnClickListener, viewModelStatusBoolean1);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            // Hides imageView3 when the ornament text is empty, then loads that text as an image,
            // with a transparent color drawable from resources.
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.imageView3, viewModelStatusBoolean);
            ImageBindingAdapter.onBindImageUrl(this.imageView3, viewModelDescriptionGet
            , Converters.convertColorToDrawable(getColorFromResource(imageView3, R.color.transparent)), (Float) null, (PhotoLoader.GlideTargetListener) null);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // titleView takes viewModel.name, while subtitleView, below, takes
            // viewModel.introduction.
            TextViewBindingAdapter.setText(this.titleView, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            TextViewBindingAdapter.setText(this.footerView, viewModelPriceFooterViewGetResourcesGetStringRPriceViewModelPriceGet);
        }
    }
    // Listener Stub Implementations
    public static class PriceClickListener implements View.OnClickListener{
        private ProductPriceViewModel value;
        /**
         * Returns itself only for a non-null model, which lets the binding hand null to setOnClick
         * when there is no model.
         */
        public StoryDetailPriceBinding.PriceClickListener setModel(ProductPriceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards each click on the root to the model given in the last setModel call.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.introduction
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.ornament
        flag 3 (0x8L): viewModel.price
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): viewModel.head
        flag 6 (0x40L): null
    flag mapping end*/
}
