/*
 * Binds a ConversationRightTextViewModel to a row with an icon image, an avatar image and a
 * message text. Setters and observable callbacks set bits in mDirtyFlags, and executeBindings
 * consumes them to refresh only the affected views. Each image comes from a two-level source: an
 * RxProperty whose value is an ObservableField of Drawable. Both levels hold their own
 * registration slot, so replacing the inner field or changing its content each triggers a rebind.
 * The view model field mViewModel and the views iconView and messageText are inherited from
 * ItemConversationRightTextBinding.
 */
package com.branetix.extrasms.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.conversation.ConversationRightTextViewModel;

public class ProfileAvatarBinding extends ItemConversationRightTextBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.support.constraint.ConstraintLayout root;
    @NonNull
    private final android.widget.ImageView avatarView;

    public ProfileAvatarBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: root at 0, iconView at 1, avatarView at 2 and messageText at
        // 3. The constructor below casts by these positions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProfileAvatarBinding(android.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Six observable slots: 0 is rightDrawable, 1 text, 2 the view model, 3 rightDrawable's
        // inner field, 4 leftDrawable's inner field and 5 leftDrawable. The views at positions 1
        // and 3 go to the superclass, which exposes them as iconView and messageText.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Every captured view, inherited ones included, has its tag cleared before setRootTag and
        // the initial invalidateAll.
        this.iconView.setTag(null);
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.avatarView = (android.widget.ImageView) bindings[2];
        this.avatarView.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is the invalidate-all bit and is part of every mask in executeBindings, so the
            // next pass rebinds all three views.
            mDirtyFlags = 0x40L;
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
        // Accepts only id 3; any other id returns false and leaves state unchanged.
        if (3 == variableId) {
            setViewModel((ConversationRightTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ConversationRightTextViewModel ViewModel) {
        // Slot 2 watches the new view model, so its whole-object notifications set 0x4, a bit
        // included in all three masks below.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // Slot to bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8, 4 to 0x10 and 5 to 0x20. The value
        // each slot watches is fixed by the updateRegistration calls in executeBindings: slot 3
        // watches rightDrawable's inner field and slot 4 watches leftDrawable's.
        switch (localFieldId) {
            case 0 :
                return onChangeAvatarImage((io.galvafen.library.rx.RxProperty<Drawable>) object, fieldId);
            case 1 :
                return onChangeTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModel((ConversationRightTextViewModel) object, fieldId);
            case 3 :
                return onChangeIconDrawable((android.databinding.ObservableField<Drawable>) object, fieldId);
            case 4 :
                return onChangeBackground((android.databinding.ObservableField<Drawable>) object, fieldId);
            case 5 :
                return onChangeAvatarDrawable((io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAvatarImage(io.galvafen.library.rx.RxProperty<Drawable> AvatarImage, int fieldId) {
        // Reacts only to field id 0, the whole-value change id; every handler below follows the
        // same rule and returns false otherwise.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(android.databinding.ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ConversationRightTextViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIconDrawable(android.databinding.ObservableField<Drawable> IconDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBackground(android.databinding.ObservableField<Drawable> Background, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAvatarDrawable(io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable> AvatarDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so notifications arriving during the view updates set
        // new bits for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationRightTextViewModel viewModel = mViewModel;
        io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable> viewModelAvatarDrawable = null;
        android.databinding.ObservableField<Drawable> viewModelAvatarDrawableValue = null;
        android.graphics.drawable.Drawable viewModelAvatarDrawableValueGet = null;
        android.databinding.ObservableField<String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable> viewModelIconDrawable = null;
        android.databinding.ObservableField<Drawable> viewModelIconDrawableValue = null;
        android.graphics.drawable.Drawable viewModelIconDrawableValueGet = null;

        // Masks per view: 0x4d (0x1, 0x4, 0x8, 0x40) for avatarView, 0x46 (0x2, 0x4, 0x40) for
        // messageText, and 0x74 (0x4, 0x10, 0x20, 0x40) for iconView. Example: when leftDrawable's
        // inner field changes, slot 4 sets 0x10, which meets only 0x74, so only iconView is
        // re-read and rebound.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x4dL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rightDrawable
                        viewModelAvatarDrawable = viewModel.rightDrawable;
                    }
                    // The outer RxProperty is registered on slot 0 before its value is read, then
                    // the inner field on slot 3. Re-registering on every pass keeps both slots on
                    // whatever objects the view model currently holds, and a null at either level
                    // leaves the later values null.
                    updateRegistration(0, viewModelAvatarDrawable);


                    if (viewModelAvatarDrawable != null) {
                        // read viewModel.avatarDrawable.getValue()
                        viewModelAvatarDrawableValue = viewModelAvatarDrawable.getValue();
                    }
                    updateRegistration(3, viewModelAvatarDrawableValue);


                    if (viewModelAvatarDrawableValue != null) {
                        // read viewModel.avatarDrawable.getValue().get()
                        viewModelAvatarDrawableValueGet = viewModelAvatarDrawableValue.get();
                    }
            }
            if ((dirtyFlags & 0x46L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelTitle = viewModel.text;
                    }
                    // Slot 1 watches viewModel.text, whose string becomes messageText's content;
                    // with no view model or field the text is set to null.
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x74L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.leftDrawable
                        viewModelIconDrawable = viewModel.leftDrawable;
                    }
                    // Same two-level read for leftDrawable: slot 5 holds the RxProperty and slot 4
                    // its ObservableField.
                    updateRegistration(5, viewModelIconDrawable);


                    if (viewModelIconDrawable != null) {
                        // read viewModel.iconDrawable.getValue()
                        viewModelIconDrawableValue = viewModelIconDrawable.getValue();
                    }
                    updateRegistration(4, viewModelIconDrawableValue);


                    if (viewModelIconDrawableValue != null) {
                        // read viewModel.iconDrawable.getValue().get()
                        viewModelIconDrawableValueGet = viewModelIconDrawableValue.get();
                    }
            }
        }
        // iconView gets the left drawable and avatarView the right one. Each call also passes a
        // drawable built from resources: the ic_avatar_placeholder drawable for the icon and a
        // transparent color drawable for the avatar.
        if ((dirtyFlags & 0x74L) != 0) {
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageUrl(this.iconView, viewModelIconDrawableValueGet, getDrawableFromResource(this.iconView, R.drawable.ic_avatar_placeholder));
        }
        if ((dirtyFlags & 0x4dL) != 0) {
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageUrl(this.avatarView, viewModelAvatarDrawableValueGet, android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.avatarView, R.color.transparent)));
        }
        // messageText is updated only when the text, view-model or invalidate-all bit was set.
        if ((dirtyFlags & 0x46L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewModelTitleGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.avatarDrawable
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.avatarDrawable.getValue()
        flag 4 (0x10L): viewModel.iconDrawable.getValue()
        flag 5 (0x20L): viewModel.iconDrawable
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
