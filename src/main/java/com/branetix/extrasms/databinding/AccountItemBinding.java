/*
 * Binds a ConversationLeftTextViewModel to an account item layout with a root ConstraintLayout,
 * two ImageViews and a title TextView. Changes to the view model and to its nested observables
 * arrive through onFieldChange and set bits in dirtyFlags. executeBindings consumes those bits to
 * reload one image, the other image or the title text. The single click listener, on avatarImage,
 * ends in onItemClick, which calls onAvatarClick on the current view model.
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
import com.branetix.extrasms.conversation.ConversationLeftTextViewModel;

import io.galvafen.library.rx.RxProperty;

public class AccountItemBinding extends AccountItemBaseBinding implements PositionClickListener.PositionCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bits of pending work: 0x1 and 0x8 for the rightDrawable property and its inner field, 0x2
     * for text, 0x4 for the view model, 0x20 and 0x10 for the leftDrawable property and its inner
     * field, and 0x40 for a full refresh.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView avatarImage2;
    /**
     * Uses position 1, which onItemClick does not check.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public AccountItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of tagged views; bindings[0] to bindings[3] are the root,
        // avatarImage, avatarImage2 and titleText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AccountItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local observable slots back the field ids 0–5 dispatched in onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.avatarImage.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage2 = (android.widget.ImageView) bindings[2];
        this.avatarImage2.setTag(null);
        this.titleText.setTag(null);
        // After the mapping tags are cleared, setRootTag links the root view back to this binding.
        setRootTag(root);
        // listeners
        this.clickListener = new PositionClickListener(this, 1);
        // Sets the full-refresh bit, so the first pass binds every view and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs; 0x40 alone is enough because every view-update
                // mask below includes it.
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
        // Any id other than 3 returns false and changes nothing.
        boolean variableSet = true;
        // 3 is the variable id of the view model
        if (3 == variableId) {
            setViewModel((ConversationLeftTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ConversationLeftTextViewModel viewModel) {
        // With the registration for slot 2 moved to the new model, a later whole-model
        // notification from that model, not the previous one, sets bit 0x4.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        // The rebind is requested after the bit is set, so the pass sees 0x4, which lies in all
        // three masks, and refreshes every view group.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateRegistration calls: 0 rightDrawable, 1 text, 2 view model, 3
        // rightDrawable's inner field, 4 leftDrawable's inner field, 5 leftDrawable. A true return
        // is what makes the framework request a rebind.
        switch (localFieldId) {
            case 0 :
                return onDrawableFieldChange((io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onTitleChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onViewModelChange((ConversationLeftTextViewModel) object, fieldId);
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
     * Each handler accepts only fieldId 0 and ORs in one bit; any other fieldId returns false, and
     * the flags stay as they were.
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
    private boolean onViewModelChange(ConversationLeftTextViewModel viewModel, int fieldId) {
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
        // Snapshot and reset happen together under the lock, so bits that callbacks set during
        // this pass carry into the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.graphics.drawable.Drawable rightDrawableGet = null;
        io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable> rightDrawable = null;
        java.lang.String titleTextGet = null;
        ConversationLeftTextViewModel viewModel = this.viewModel;
        android.graphics.drawable.Drawable leftDrawableGet = null;
        io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable> leftDrawable = null;
        android.databinding.ObservableField<java.lang.String> titleText = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> rightDrawableGetValue = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> leftDrawableGetValue = null;

        // Example: after a change to leftDrawable's inner field the flags are 0x10; 0x10 & 0x4d =
        // 0 and 0x10 & 0x46 = 0, so only the 0x74 block reads the view model.
        if ((dirtyFlags & 0x4dL) != 0) {
                if (viewModel != null) {
                    // read viewModel.rightDrawable
                    rightDrawable = viewModel.rightDrawable;
                }
            // Each registration follows the current object; when viewModel is null, null is
            // registered and the value stays null.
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
        // The text chain runs on bit 0x2, 0x4 or 0x40.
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
        if ((dirtyFlags & 0x74L) != 0) {
                if (viewModel != null) {
                    // read viewModel.leftDrawable
                    leftDrawable = viewModel.leftDrawable;
                }
            // Both levels of the left chain are re-registered, so a replaced inner field is
            // observed instead of the stale one.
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
            // Attached only on a full refresh; rootLayout gets no listener in this layout.
            this.avatarImage.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x74L) != 0) {
            // avatarImage falls back to the avatar placeholder, while avatarImage2 below falls
            // back to a transparent colour drawable.
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageUrl(this.avatarImage, leftDrawableGet, getDrawableFromResource(this.avatarImage, R.drawable.ic_avatar_placeholder));
        }
        if ((dirtyFlags & 0x4dL) != 0) {
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageUrl(this.avatarImage2, rightDrawableGet, android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.avatarImage2, R.color.transparent)));
        }
        if ((dirtyFlags & 0x46L) != 0) {
            // A null titleTextGet, which comes from a missing model or text field, is passed to
            // the adapter as it is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextGet);
        }
    }

    @Override
    public final void onItemClick(int position, View root) {
        // Every click, whatever its position, goes to onAvatarClick; nothing happens while no view
        // model is bound.
        ConversationLeftTextViewModel viewModelAvatarClickCallback = this.viewModel;
        boolean viewModelBooleanFalse = false;
        viewModelBooleanFalse = (viewModelAvatarClickCallback != null);
        if (viewModelBooleanFalse) {
            viewModelAvatarClickCallback.onAvatarClick(root);
        }
    }
}
