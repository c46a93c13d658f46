/*
 * Binds a MonthlySubscriptionViewModel to a nine-view plan card: text fields, an avatar image, a
 * status icon, a colour, a background, visibility and click listeners. Each observable the view
 * model exposes is registered as its own local field. A change sets one dirty bit and requests a
 * rebind. executeBindings takes the bits, rereads only the observables whose masks they hit and
 * derives display values, then writes just the affected views. The card background and badge state
 * combine subscribed and visible, so their mask covers both. One reusable ClickHandler forwards
 * clicks from four views to the view model's handleClick.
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

import com.branetix.extrasms.R;
import com.branetix.extrasms.account.MonthlySubscriptionViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter;

/**
 * Binds MonthlySubscriptionViewModel to a plan card. Dirty bits: 0x1 title, 0x2 avatarUrl, 0x4
 * subscribed (selected), 0x8 price, 0x10 visible (enabled), 0x20 view model, 0x40 extra
 * (description), 0x80 suffix (button text), 0x100 subscribeText (badge), 0x200 name (footer),
 * 0x400 invalidate all.
 */
public class SubscriptionPlanBinding extends SubscriptionPlanBaseBinding {
    
    /**
     * No included layouts to expand in mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means mapBindings needs no extra lookups by ID.
        sViewsWithIds = null;
    }

    /**
     * Created on first use in executeBindings and reused on later passes; setValue points it at
     * the current view model.
     */
    private ClickHandler clickHandler;

    // dirty flags: bits 0-9 the observed fields, 0x400 invalidate all, higher bits are local branch markers
    private long mDirtyFlags = -1L;

    public SubscriptionPlanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine view slots, indices 0 to 8, handed to the superclass in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SubscriptionPlanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten observed local fields, ids 0 to 9, in the order onFieldChange dispatches them. The
        // view slot order here differs from the superclass parameter order.
        super(bindingComponent, root, 10
            , (ConstraintLayout) bindings[0]
            , (CircleImageView) bindings[6]
            , (ImageView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            );
        this.container.setTag(null);
        this.avatarView.setTag(null);
        this.statusIcon.setTag(null);
        this.descriptionView.setTag(null);
        this.buttonView.setTag(null);
        this.titleView.setTag(null);
        this.badgeView.setTag(null);
        this.priceView.setTag(null);
        this.footerView.setTag(null);
        setRootTag(root);
        // Sets the 0x400 bit so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits. 0x400 alone is enough because every read and write
                // mask in executeBindings that tests observed fields includes it.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 3 is the view model; other ids are rejected with false.
            case 3 :
                setViewModel((MonthlySubscriptionViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    
    public void setViewModel(@Nullable MonthlySubscriptionViewModel viewModel) {
        // Local field 5 is the view model itself; a property change on it arrives as slot 5 in
        // onFieldChange.
        updateRegistration(5, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is part of every observable's read mask, so the next pass rereads all ten
            // observables from the new model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the updateRegistration slot used in executeBindings. For example,
        // slot 4 is viewModel.visible and slot 9 is viewModel.name.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onSelectedChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onPriceChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 5 :
                return onViewModelChanged((MonthlySubscriptionViewModel) object, fieldId);
            case 6 :
                return onDescriptionChanged((ObservableField<String>) object, fieldId);
            case 7 :
                return onButtonTextChanged((ObservableField<String>) object, fieldId);
            case 8 :
                return onBadgeChanged((ObservableField<String>) object, fieldId);
            case 9 :
                return onFooterChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below follows one pattern. For field id 0 it ORs its own bit under the lock and
     * returns true, telling the base class the binding is dirty. Any other id returns false.
     */
    private boolean onTitleChanged(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSubtitleChanged(ObservableField<String> object, int fieldId) {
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
    /**
     * Bit 0x4 feeds four outputs: status icon, footer colour, card background and badge state.
     */
    private boolean onSelectedChanged(ObservableBoolean object, int fieldId) {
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
    private boolean onPriceChanged(ObservableField<String> object, int fieldId) {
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
    /**
     * Bit 0x10 drives the visibility of three text views and the badge's clickability, and it
     * feeds the background together with 0x4.
     */
    private boolean onEnabledChanged(ObservableBoolean object, int fieldId) {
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
    private boolean onViewModelChanged(MonthlySubscriptionViewModel object, int fieldId) {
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
    private boolean onDescriptionChanged(ObservableField<String> object, int fieldId) {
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
    private boolean onButtonTextChanged(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onBadgeChanged(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFooterChanged(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // From here dirtyFlags is a local copy. Bits above 0x400 are added to it only as
            // branch markers within this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so every read in this pass uses the same
        // object.
        MonthlySubscriptionViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelAvatarUrlGet = null;
        // These defaults apply when a block is skipped or the view model is null: false, 0 or
        // null.
        boolean viewModelSelectedGet = false;
        int footerTextColor = 0;
        Drawable statusDrawable = null;
        java.lang.String viewModelPriceGet = null;
        android.databinding.ObservableBoolean viewModelEnabled = null;
        ClickHandler viewModelClickHandler = null;
        java.lang.String viewModelButtonTextGet = null;
        java.lang.String viewModelBadgeGet = null;
        int enabledVisibility = 0;
        java.lang.String viewModelDescriptionGet = null;
        boolean viewModelEnabledGet = false;
        java.lang.String viewModelFooterGet = null;
        Drawable containerBackground = null;
        boolean highlighted = false;
    
        // 0x7ff is every observed bit plus invalidate-all; with none set, the whole read phase is
        // skipped.
        if ((dirtyFlags & 0x7ffL) != 0) {
    
            // Each read block reloads one observable when its own bit, the view model bit 0x20 or
            // the invalidate bit 0x400 is set; 0x421 is that set for title.
            if ((dirtyFlags & 0x421L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Registering even a null value replaces the listener on a previous model's
                    // title, so the old view model no longer dirties this slot.
                    updateRegistration(0, viewModelTitle);
    
                    if (viewModelTitle != null) {
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x422L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelAvatarUrl = null;
                    if (viewModel != null) {
                        // read viewModel.avatarUrl
                        viewModelAvatarUrl = viewModel.avatarUrl;
                    }
                    updateRegistration(1, viewModelAvatarUrl);
    
                    if (viewModelAvatarUrl != null) {
                        viewModelAvatarUrlGet = viewModelAvatarUrl.get();
                    }
            }
            // 0x434 adds visible (0x10) to the usual bits. highlighted below depends on subscribed
            // as well as visible, so subscribed must be read whenever either of them changes.
            if ((dirtyFlags & 0x434L) != 0) {
                    android.databinding.ObservableBoolean viewModelSelected = null;
                    if (viewModel != null) {
                        // read viewModel.subscribed
                        viewModelSelected = viewModel.subscribed;
                    }
                    updateRegistration(2, viewModelSelected);
    
                    if (viewModelSelected != null) {
                        viewModelSelectedGet = viewModelSelected.get();
                    }
    
                    if ((dirtyFlags & 0x424L) != 0) {
                        if(viewModelSelectedGet) {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    // Marker 0x80000 records that subscribed is false. The block after the read
                    // phase uses it to fetch visible, because highlighted then depends on it.
                    if ((dirtyFlags & 0x434L) != 0) {
                        if(viewModelSelectedGet) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                    if ((dirtyFlags & 0x424L) != 0) {
                        // Colour and icon depend only on subscribed, hence the narrower 0x424
                        // mask. True picks ff0f87 and the available icon; false picks white and
                        // the unavailable icon.
                        footerTextColor = ((viewModelSelectedGet) ? (getColorFromResource(this.footerView, R.color.ff0f87)) : (getColorFromResource(this.footerView, R.color.white)));
                        statusDrawable = ((viewModelSelectedGet) ? (getDrawableFromResource(this.statusIcon, R.drawable.ic_subscription_available)) : (getDrawableFromResource(this.statusIcon, R.drawable.ic_subscription_unavailable)));
                    }
            }
            if ((dirtyFlags & 0x428L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelPrice = null;
                    if (viewModel != null) {
                        // read viewModel.price
                        viewModelPrice = viewModel.price;
                    }
                    updateRegistration(3, viewModelPrice);
    
                    if (viewModelPrice != null) {
                        viewModelPriceGet = viewModelPrice.get();
                    }
            }
            // visible and the click handler are read together. With a null view model both stay
            // null, so the listeners are cleared and visibility falls to INVISIBLE.
            if ((dirtyFlags & 0x430L) != 0) {
    
                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelEnabled = viewModel.visible;
                        // read viewModel::handleClick
                        viewModelClickHandler = (((clickHandler == null) ? (clickHandler = new ClickHandler()) : clickHandler).setValue(viewModel));
                    }
                    updateRegistration(4, viewModelEnabled);
    
                    if (viewModelEnabled != null) {
                        viewModelEnabledGet = viewModelEnabled.get();
                    }
    
                    if ((dirtyFlags & 0x430L) != 0) {
                            if(viewModelEnabledGet) {
                                    dirtyFlags |= 0x40000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000L;
                            }
                    }
                    // INVISIBLE rather than GONE keeps the space of the three text views in the
                    // layout when visible is false.
                    enabledVisibility = ((viewModelEnabledGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // Description, button text, badge text and footer each use their own bit plus 0x20 and
            // 0x400; 0x460 is that set for extra.
            if ((dirtyFlags & 0x460L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelDescription = null;
                    if (viewModel != null) {
                        // read viewModel.extra
                        viewModelDescription = viewModel.extra;
                    }
                    updateRegistration(6, viewModelDescription);
    
                    if (viewModelDescription != null) {
                        viewModelDescriptionGet = viewModelDescription.get();
                    }
            }
            if ((dirtyFlags & 0x4a0L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelButtonText = null;
                    if (viewModel != null) {
                        // read viewModel.suffix
                        viewModelButtonText = viewModel.suffix;
                    }
                    updateRegistration(7, viewModelButtonText);
    
                    if (viewModelButtonText != null) {
                        viewModelButtonTextGet = viewModelButtonText.get();
                    }
            }
            // The badge text comes from subscribeText under 0x520: its own bit 0x100 plus 0x20 and
            // 0x400.
            if ((dirtyFlags & 0x520L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelBadge = null;
                    if (viewModel != null) {
                        // read viewModel.subscribeText
                        viewModelBadge = viewModel.subscribeText;
                    }
                    updateRegistration(8, viewModelBadge);
    
                    if (viewModelBadge != null) {
                        viewModelBadgeGet = viewModelBadge.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelFooter = null;
                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelFooter = viewModel.name;
                    }
                    updateRegistration(9, viewModelFooter);
    
                    if (viewModelFooter != null) {
                        viewModelFooterGet = viewModelFooter.get();
                    }
            }
        }
        // Runs when subscribed was read as false in this pass. If only subscribed changed (dirty
        // 0x4), the 0x430 block was skipped and visible is still at its false default, so it is
        // read here. For example, subscribed false and visible true gives highlighted true. When
        // subscribed is true, visible is not needed here.
        if ((dirtyFlags & 0x80000L) != 0) {
    
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelEnabled = viewModel.visible;
                }
                updateRegistration(4, viewModelEnabled);
    
                if (viewModelEnabled != null) {
                    viewModelEnabledGet = viewModelEnabled.get();
                }
    
                if ((dirtyFlags & 0x430L) != 0) {
                        if(viewModelEnabledGet) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                }
        }
        // highlighted is subscribed OR visible: subscribed true short-circuits to true, otherwise
        // visible decides.
        if ((dirtyFlags & 0x434L) != 0) {
    
                // read viewModel.subscribed.get() ? true : viewModel.visible.get()
                highlighted = ((viewModelSelectedGet) ? (true) : (viewModelEnabledGet));
    
                if ((dirtyFlags & 0x434L) != 0) {
                        if(highlighted) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                }
    
                // highlighted picks the big monthly background, otherwise the inactive one.
                containerBackground = ((highlighted) ? (getDrawableFromResource(this.container, R.drawable.bg_monthly_subscription_big)) : (getDrawableFromResource(this.container, R.drawable.bg_month_inactive)));
        }
        // Writes begin only after every value is derived, and each is guarded by the same mask
        // that computed its value.
        if ((dirtyFlags & 0x434L) != 0) {
    
                ViewBindingAdapter.setBackground(this.container, containerBackground);
                // The badge's visible state follows highlighted through the library adapter.
                io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.badgeView, highlighted);
        }
        // These three listeners change only with the view model, so only 0x20 or 0x400 resets
        // them. The handler is null when the view model is null.
        if ((dirtyFlags & 0x420L) != 0) {
    
                this.container.setOnClickListener(viewModelClickHandler);
                this.avatarView.setOnClickListener(viewModelClickHandler);
                this.footerView.setOnClickListener(viewModelClickHandler);
        }
        if ((dirtyFlags & 0x422L) != 0) {
    
                // Loads the avatar URL into the circle image with a placeholder drawable, passing
                // a null Float and a null listener to the library adapter.
                ImageBindingAdapter.onBindImageUrl(this.avatarView, viewModelAvatarUrlGet, getDrawableFromResource(this.avatarView, R.drawable.ic_avatar_placeholder), (java.lang.Float)null, (PhotoLoader.GlideTargetListener)null);
        }
        if ((dirtyFlags & 0x424L) != 0) {
    
                ImageViewBindingAdapter.setImageDrawable(this.statusIcon, statusDrawable);
                // Only the footer's colour is set here; its text is written separately under
                // 0x620.
                this.footerView.setTextColor(footerTextColor);
        }
        if ((dirtyFlags & 0x430L) != 0) {
    
                io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisibility(this.descriptionView, enabledVisibility);
                io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisibility(this.buttonView, enabledVisibility);
                io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisibility(this.titleView, enabledVisibility);
                // Passes visible as the clickable flag, with the same handler in either case.
                ViewBindingAdapter.setOnClick(this.badgeView, viewModelClickHandler, viewModelEnabledGet);
        }
        if ((dirtyFlags & 0x460L) != 0) {
    
                TextViewBindingAdapter.setText(this.descriptionView, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x4a0L) != 0) {
    
                TextViewBindingAdapter.setText(this.buttonView, viewModelButtonTextGet);
        }
        if ((dirtyFlags & 0x421L) != 0) {
    
                TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x520L) != 0) {
    
                TextViewBindingAdapter.setText(this.badgeView, viewModelBadgeGet);
        }
        if ((dirtyFlags & 0x428L) != 0) {
    
                TextViewBindingAdapter.setText(this.priceView, viewModelPriceGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {
    
                TextViewBindingAdapter.setText(this.footerView, viewModelFooterGet);
        }
    }
    // Listener Stub Implementations
    public static class ClickHandler implements android.view.View.OnClickListener{
        private MonthlySubscriptionViewModel value;
        /**
         * Returns null for a null view model, so setOnClickListener receives null and the listener
         * is cleared.
         */
        public ClickHandler setValue(MonthlySubscriptionViewModel value) {
            this.value = value;
            return value == null ? null : this;
    }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the view model set by the latest setValue.
            this.value.handleClick(arg0); 
        }
    }
}
