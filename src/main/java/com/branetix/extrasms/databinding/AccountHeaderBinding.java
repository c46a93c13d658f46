/*
 * Binds a ConversationLeftImageViewModel to a header layout of four views: a root
 * ConstraintLayout, two ImageViews and a ConvexImageView. Setting the view model registers it, and
 * later its nested observables, under six local field ids (0–5). Each change callback ORs one bit
 * into dirtyFlags, and executeBindings then takes the flags and redraws only the views whose bit
 * mask overlaps them. Clicks on the root and on leftImage go through PositionClickListener into
 * onItemClick, which forwards them to the view model by position.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.ui.click.PositionClickListener;
import com.branetix.extrasms.view.widget.ConvexImageView;
import com.branetix.extrasms.conversation.ConversationLeftImageViewModel;

import io.galvafen.library.rx.RxProperty;

public class AccountHeaderBinding extends HeaderBaseBinding implements PositionClickListener.PositionCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bits of pending work: 0x1 for the rightDrawable property, 0x2 for the text field, 0x4 for
     * the view model, 0x8 for rightDrawable's inner field, 0x10 for leftDrawable's inner field,
     * 0x20 for the leftDrawable property and 0x40 for a full refresh. It starts at -1 (all bits
     * set), and invalidateAll replaces it with 0x40 during construction; every later access
     * happens under the instance lock.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView avatarImage;
    /**
     * Position 2 callback; executeBindings attaches it to leftImage, not to avatarImage.
     */
    @Nullable
    private final android.view.View.OnClickListener avatarClickListener;
    /**
     * Position 1 callback, attached to rootLayout on a full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener rootClickListener;

    public AccountHeaderBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's four tagged views into an array indexed 0–3, which the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AccountHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observable slots, matching field ids 0–5 in onFieldChange;
        // bindings[1] and bindings[3] are handed to the superclass constructor.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[1]
            , (ConvexImageView) bindings[3]
            );
        // Clearing each view's tag removes the marker used to find it during mapping; setRootTag
        // then links the root view to this binding.
        this.leftImage.setTag(null);
        this.convexImage.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (android.widget.ImageView) bindings[2];
        this.avatarImage.setTag(null);
        setRootTag(root);
        // listeners
        this.avatarClickListener = new PositionClickListener(this, 2);
        this.rootClickListener = new PositionClickListener(this, 1);
        // Marks everything dirty, so the first pass reads the whole view model and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so earlier bits are replaced by the single
                // full-refresh bit; that is enough because the masks 0x4d, 0x46 and 0x74 each
                // include 0x40.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false so the caller knows the variable is not part of this layout;
        // a value of the wrong type for id 3 throws ClassCastException at the cast.
        boolean variableSet = true;
        // 3 is the variable id of the view model
        if (3 == variableId) {
            setViewModel((ConversationLeftImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ConversationLeftImageViewModel viewModel) {
        // Moves the listener for slot 2 from the previous model to the new one, so whole-model
        // notifications from it reach onViewModelChange.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // Notifies observers of property id 3 before scheduling the rebind that consumes bit 0x4.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by local field id, using the same ids as the updateRegistration calls; an unknown
        // id returns false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onDrawableFieldChange((io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onTitleChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onViewModelChange((ConversationLeftImageViewModel) object, fieldId);
            case 3 :
                return onIconChange((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onBadgeChange((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 5 :
                return onAvatarChange((io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0 and sets its one bit (ids 0–5 map to 0x1, 0x2, 0x4,
     * 0x8, 0x10, 0x20); any other fieldId returns false and leaves the flags untouched.
     */
    private boolean onDrawableFieldChange(io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable> dataFeature, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTitleChange(ObservableField<String> title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onViewModelChange(ConversationLeftImageViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onIconChange(ObservableField<Drawable> icon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onBadgeChange(ObservableField<Drawable> badge, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onAvatarChange(RxProperty<Drawable> avatar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together under the lock means a change that arrives
        // mid-pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.graphics.drawable.Drawable rightDrawableGet = null;
        io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable> rightDrawable = null;
        java.lang.String titleTextGet = null;
        ConversationLeftImageViewModel viewModel = this.viewModel;
        android.graphics.drawable.Drawable leftDrawableGet = null;
        io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable> leftDrawable = null;
        android.databinding.ObservableField<java.lang.String> titleText = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> rightDrawableGetValue = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> leftDrawableGetValue = null;

        // Mask 0x4d covers the right-drawable chain (0x1, 0x8), a new view model (0x4) and a full
        // refresh (0x40). For example, flags of 0x2 from a text change give 0x2 & 0x4d = 0, so
        // this chain is skipped.
        if ((dirtyFlags & 0x4dL) != 0) {
                if (viewModel != null) {
                    // read viewModel.rightDrawable
                    rightDrawable = viewModel.rightDrawable;
                }
            // Re-registering at each level keeps the listeners on the current objects; a null link
            // passes null here, which drops the old listener and leaves rightDrawableGet null.
            updateRegistration(0, rightDrawable);
            if (rightDrawable != null) {
                // read viewModel.rightDrawable.getValue()
                rightDrawableGetValue = rightDrawable.getValue();
            }
            updateRegistration(3, rightDrawableGetValue);
            if (rightDrawableGetValue != null) {
                // read viewModel.rightDrawable.getValue().get()
                rightDrawableGet = rightDrawableGetValue.get();
            }
        }
        // Mask 0x46 reacts to a text change (0x2), a new view model or a full refresh.
        if ((dirtyFlags & 0x46L) != 0) {
                if (viewModel != null) {
                    // read viewModel.text
                    titleText = viewModel.text;
                }
            updateRegistration(1, titleText);
            if (titleText != null) {
                // read viewModel.text.get()
                titleTextGet = titleText.get();
            }
        }
        // Mask 0x74 covers the left-drawable chain (0x20, 0x10), a new view model or a full
        // refresh; flags of 0x10 alone run only this block and its view update.
        if ((dirtyFlags & 0x74L) != 0) {
                if (viewModel != null) {
                    // read viewModel.leftDrawable
                    leftDrawable = viewModel.leftDrawable;
                }
            updateRegistration(5, leftDrawable);
            if (leftDrawable != null) {
                // read viewModel.leftDrawable.getValue()
                leftDrawableGetValue = leftDrawable.getValue();
            }
            updateRegistration(4, leftDrawableGetValue);
            if (leftDrawableGetValue != null) {
                // read viewModel.leftDrawable.getValue().get()
                leftDrawableGet = leftDrawableGetValue.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // Listeners are attached only on a full-refresh pass, which happens at construction
            // and on invalidateAll.
            this.leftImage.setOnClickListener(avatarClickListener);
            this.rootLayout.setOnClickListener(rootClickListener);
        }
        if ((dirtyFlags & 0x74L) != 0) {
            // The placeholder drawable goes along with the value, which is null whenever any link
            // of the left chain was null.
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageUrl(this.leftImage, leftDrawableGet, getDrawableFromResource(this.leftImage, R.drawable.ic_avatar_placeholder));
        }
        if ((dirtyFlags & 0x46L) != 0) {
            // The title string is passed as the image source for convexImage, with null for the
            // three remaining arguments.
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageUrl(this.convexImage, titleTextGet, (android.graphics.drawable.Drawable)null, (java.lang.Float)null, (io.galvafen.library.core.image.PhotoLoader.GlideTargetListener)null);
        }
        if ((dirtyFlags & 0x4dL) != 0) {
            // avatarImage shows the right drawable, with a transparent colour drawable as its
            // fallback.
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageUrl(this.avatarImage, rightDrawableGet, android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.avatarImage, R.color.transparent)));
        }
    }

    @Override
    public final void onItemClick(int position, View root) {
        // Position 1 comes from the root layout's listener and position 2 from leftImage's; any
        // other position does nothing.
        switch(position) {
            case 2: {
                ConversationLeftImageViewModel viewModelAvatarClickCallback = this.viewModel;
                boolean viewModelBooleanFalse = false;
                viewModelBooleanFalse = (viewModelAvatarClickCallback != null);
                // While no view model is bound, the click is ignored.
                if (viewModelBooleanFalse) {
                    viewModelAvatarClickCallback.onAvatarClick(root);
                }
                break;
            }
            case 1: {
                ConversationLeftImageViewModel viewModelPhotoClickCallback = this.viewModel;
                boolean viewModelBooleanFalse = false;
                viewModelBooleanFalse = (viewModelPhotoClickCallback != null);
                if (viewModelBooleanFalse) {
                    viewModelPhotoClickCallback.onPhotoClick(root);
                }
                break;
            }
        }
    }
}
