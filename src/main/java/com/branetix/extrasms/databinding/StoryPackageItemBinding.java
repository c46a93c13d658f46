/*
 * Binds a SubscriptionItemViewModel to a subscription package row. The model's title, subtitle,
 * description, price, originalPrice and tag fields fill six text views, isSelected chooses between
 * two subscription icons, and onSelect decides whether the row is clickable. Setting the model, or
 * a change reported by any of the seven observed fields, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings takes and clears those bits, re-reads and re-registers only the fields
 * whose bits are set, and then writes the matching views. Row clicks reach the model's onClick
 * through one reused ItemClickListener.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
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
import com.branetix.extrasms.account.SubscriptionItemViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import io.galvafen.library.functions.Action1;

/**
 * The view fields and viewModel come from PackageItemBaseBinding; this class adds the root layout
 * and the dirty-flag handling.
 */
public class StoryPackageItemBinding extends PackageItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only iv_avatar is located by id and placed at index 8; the other eight views are found
     * through binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_avatar, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // variables
    private StoryPackageItemBinding.ItemClickListener clickListener;

    /**
     * Nine views are collected: indexes 0 to 7 by tag, plus the avatar by id at index 8.
     */
    public StoryPackageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StoryPackageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed here is the number of observable slots, matching slots 0 to 7 in
        // onFieldChange. The avatar at index 8 gets no tag reset below and is never bound by this
        // class.
        super(bindingComponent, root, 8
            , (CircleImageView) bindings[8]
            , (ImageView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            );
        // Each tag is cleared once mapBindings has used it to find the view.
        this.subscribeIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceView.setTag(null);
        this.dateView.setTag(null);
        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        this.subtitleView.setTag(null);
        this.coverView.setTag(null);
        // Ties root to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // This runs last so that the first full bind sees every view field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 appears in every mask that executeBindings tests, so setting only this
                // bit redraws every view. When called from the constructor, it also replaces the
                // all-ones starting value.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock the setters write under, so a pending bit set elsewhere is
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 binds a model; any other id returns false and changes nothing.
        if (3 == variableId) {
            setViewModel((SubscriptionItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SubscriptionItemViewModel ViewModel) {
        // Slot 3 watches the model itself, matching case 3 in onFieldChange.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of every block mask; for example, 0x8 & 0x118 is nonzero. A new
            // model therefore refreshes every view and the click listener.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that variable 3 changed, before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n marks bit 1 << n: slot 1 (isSelected) sets 0x2 and slot 7 (tag) sets 0x80. Each
        // cast matches the type registered for that slot in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onSubscribedChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onViewModelChanged((SubscriptionItemViewModel) object, fieldId);
            case 4 :
                return onPriceChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onDateChanged((ObservableField<String>) object, fieldId);
            case 6 :
                return onDescriptionChanged((ObservableField<String>) object, fieldId);
            case 7 :
                return onCoverChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> ViewModelTitle, int fieldId) {
        // Only a whole-value change (BR._all) on viewModel.title sets bit 0x1, which the 0x109
        // mask turns into a new titleView text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubscribedChanged(ObservableBoolean ViewModelSubscribed, int fieldId) {
        // isSelected is an ObservableBoolean and reports changes with BR._all like the string
        // fields; bit 0x2 swaps the subscribe icon.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(ObservableField<String> ViewModelSubtitle, int fieldId) {
        // viewModel.subtitle change; bit 0x4 rewrites subtitleView.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(SubscriptionItemViewModel ViewModel, int fieldId) {
        // Only a whole-model notification rebinds; one naming a single property of the model
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onPriceChanged(ObservableField<String> ViewModelPrice, int fieldId) {
        // viewModel.price change; bit 0x10 rewrites priceView.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onDateChanged(ObservableField<String> ViewModelDate, int fieldId) {
        // Slot 5 watches viewModel.originalPrice; bit 0x20 rewrites dateView.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onDescriptionChanged(ObservableField<String> ViewModelDescription, int fieldId) {
        // viewModel.description change; bit 0x40 rewrites descriptionView.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onCoverChanged(ObservableField<String> ViewModelCover, int fieldId) {
        // Slot 7 watches viewModel.tag; bit 0x80 rewrites coverView.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step lets changes made during binding set new
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelTitle = null;
        ObservableBoolean viewModelSubscribed = null;
        ObservableField<String> viewModelSubtitle = null;
        // Read once so every block uses the same model.
        SubscriptionItemViewModel viewModel = this.viewModel;
        String viewModelTitleGet = null;
        Drawable viewModelSubscribedGetBooleanJavaLangObjectViewGetResourcesGetDrawableRDrawableIcSubscriptionUnavailableViewGetResourcesGetDrawableRDrawableIcSubscriptionAvailable = null;
        ObservableField<String> viewModelPrice = null;
        String viewModelPriceGet = null;
        String viewModelSubtitleGet = null;
        StoryPackageItemBinding.ItemClickListener viewModelOnClickAndroidViewViewOnClickListener = null;
        String viewModelDescriptionGet = null;
        Action1<StoryDetailPackageInfoEntity> viewModelOnSelect = null;
        boolean viewModelOnSelectBoolean = false;
        ObservableField<String> viewModelDescription = null;
        String viewModelCoverGet = null;
        ObservableField<String> viewModelCover = null;
        boolean viewModelSubscribedGetBoolean = false;
        ObservableField<String> viewModelDate = null;
        String viewModelDateGet = null;

        // 0x1ff covers bits 0 to 8; with none set, no field is read and no view is written.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x109 is the title, viewModel and invalidate bits: a title change alone (0x1)
            // re-reads only the title, while every other mask misses and those views stay as they
            // are.
            if ((dirtyFlags & 0x109L) != 0) {
                        viewModelTitle = viewModel != null ? viewModel.title : null;
                        // Registering the current field on each pass follows the model to a
                        // replaced field object; a null field clears slot 0.
                        updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x10aL) != 0) {
                        viewModelSubscribed = viewModel != null ? viewModel.isSelected : null;
                        updateRegistration(1, viewModelSubscribed);
                // With no model or no isSelected field, the value stays false, which selects the
                // available icon.
                if (viewModelSubscribed != null) {
                    // read viewModel.isSelected.get()
                    viewModelSubscribedGetBoolean = viewModelSubscribed.get();
                }
                if((dirtyFlags & 0x10aL) != 0) {
                    if(viewModelSubscribedGetBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // A selected item shows ic_subscription_unavailable and an unselected one shows
                // ic_subscription_available, both resolved through subscribeIcon's resources.
                if(viewModelSubscribedGetBoolean) {
                        viewModelSubscribedGetBooleanJavaLangObjectViewGetResourcesGetDrawableRDrawableIcSubscriptionUnavailableViewGetResourcesGetDrawableRDrawableIcSubscriptionAvailable = getDrawableFromResource(subscribeIcon, R.drawable.ic_subscription_unavailable);
                }
                else {
                        viewModelSubscribedGetBooleanJavaLangObjectViewGetResourcesGetDrawableRDrawableIcSubscriptionUnavailableViewGetResourcesGetDrawableRDrawableIcSubscriptionAvailable = getDrawableFromResource(subscribeIcon, R.drawable.ic_subscription_available);
                }
            }
            if ((dirtyFlags & 0x10cL) != 0) {
                        viewModelSubtitle = viewModel != null ? viewModel.subtitle : null;
                        updateRegistration(2, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            // Mask 0x108 holds only the model and invalidate bits. onSelect is a plain field read
            // nowhere else, so assigning it later changes nothing until setViewModel or
            // invalidateAll runs.
            if ((dirtyFlags & 0x108L) != 0) {
                        // One ItemClickListener is made lazily and reused; setModel returns it
                        // only for a non-null model, so no model means no listener.
                        viewModelOnClickAndroidViewViewOnClickListener = ((viewModel) != null) ? (((clickListener == null) ? (clickListener = new StoryPackageItemBinding.ItemClickListener()) : clickListener).setModel(viewModel)) : null;
                        viewModelOnSelect = viewModel != null ? viewModel.onSelect : null;
                        // The row is clickable only when onSelect is set, even though a listener
                        // exists for any non-null model.
                        viewModelOnSelectBoolean = (viewModelOnSelect) != (null);
            }
            if ((dirtyFlags & 0x118L) != 0) {
                        viewModelPrice = viewModel != null ? viewModel.price : null;
                        updateRegistration(4, viewModelPrice);
                if (viewModelPrice != null) {
                    // read viewModel.price.get()
                    viewModelPriceGet = viewModelPrice.get();
                }
            }
            if ((dirtyFlags & 0x128L) != 0) {
                        // originalPrice is carried in the date locals and ends up in dateView.
                        viewModelDate = viewModel != null ? viewModel.originalPrice : null;
                        updateRegistration(5, viewModelDate);
                if (viewModelDate != null) {
                    // read viewModel.originalPrice.get()
                    viewModelDateGet = viewModelDate.get();
                }
            }
            if ((dirtyFlags & 0x148L) != 0) {
                        viewModelDescription = viewModel != null ? viewModel.description : null;
                        updateRegistration(6, viewModelDescription);
                if (viewModelDescription != null) {
                    // read viewModel.description.get()
                    viewModelDescriptionGet = viewModelDescription.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                        // tag is carried in the cover locals and ends up in coverView.
                        viewModelCover = viewModel != null ? viewModel.tag : null;
                        updateRegistration(7, viewModelCover);
                if (viewModelCover != null) {
                    // read viewModel.tag.get()
                    viewModelCoverGet = viewModelCover.get();
                }
            }
        }
        if ((dirtyFlags & 0x10aL) != 0) {

            // The icon is written only when the isSelected, model or invalidate bit is set.
            ImageViewBindingAdapter.setImageDrawable(this.subscribeIcon, viewModelSubscribedGetBooleanJavaLangObjectViewGetResourcesGetDrawableRDrawableIcSubscriptionUnavailableViewGetResourcesGetDrawableRDrawableIcSubscriptionAvailable);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            // setOnClick installs the listener and sets clickability from onSelect in one call.
            ViewBindingAdapter.setOnClick(this.rootLayout, viewModelOnClickAndroidViewViewOnClickListener, viewModelOnSelectBoolean);
        }
        if ((dirtyFlags & 0x118L) != 0) {

            // Each text view is written only when its field's bit, the model bit or the invalidate
            // bit is set; for example, priceView is written on 0x118.
            TextViewBindingAdapter.setText(this.priceView, viewModelPriceGet);
        }
        if ((dirtyFlags & 0x128L) != 0) {

            // dateView shows viewModel.originalPrice.
            TextViewBindingAdapter.setText(this.dateView, viewModelDateGet);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionView, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x10cL) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // coverView shows viewModel.tag.
            TextViewBindingAdapter.setText(this.coverView, viewModelCoverGet);
        }
    }
    // Listener Stub Implementations
    public static class ItemClickListener implements View.OnClickListener{
        private SubscriptionItemViewModel value;
        /**
         * Returns itself only for a non-null model, so the binding can pass null straight to
         * setOnClick.
         */
        public StoryPackageItemBinding.ItemClickListener setModel(SubscriptionItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards each row click to the model given in the last setModel call.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.isSelected
        flag 2 (0x4L): viewModel.subtitle
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.price
        flag 5 (0x20L): viewModel.originalPrice
        flag 6 (0x40L): viewModel.description
        flag 7 (0x80L): viewModel.tag
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.isSelected ? true : false
        flag 10 (0x400L): viewModel.isSelected ? true : false
    flag mapping end*/
}
