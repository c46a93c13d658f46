/*
 * Binds one message row from a MessageItemViewModel: its observable strings feed the avatar image,
 * a small icon image and three text views, and a tap on the row calls the view model's
 * openConversation. Setters and field callbacks only set bits in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and refreshes only the
 * views whose bits were set. Each observable is watched in a numbered slot from 0 to 5, so slot
 * numbers, dirty bits and masks must stay in step across setViewModel, onFieldChange and
 * executeBindings.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.ui.click.PositionClickListener;

public class AvatarItemBinding extends AvatarItemBaseBinding implements PositionClickListener.PositionCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Built once in the constructor, with callback id 1 and this binding as its callback, and
     * attached to rootLayout only on a full rebind (bit 0x40).
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    @NonNull
    private final android.widget.TextView nameView;
    @NonNull
    private final android.widget.ImageView iconView;
    /**
     * There is one bit per source: 0x1 unreadCount, 0x2 content, 0x4 headOrnamentUrl, 0x8 name,
     * 0x10 the view model itself, 0x20 avatarUrl, and 0x40 for everything including the click
     * listener. It starts at -1 (all bits) until the constructor's invalidateAll sets it to 0x40.
     */
    private long dirtyFlags = -1L;

    public AvatarItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private AvatarItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Mapped views arrive by index: 0 rootLayout, 1 avatarView, 2 iconView, 3 subtitleView, 4
        // titleView, 5 nameView; note that title and subtitle are not in layout order.
        super(bindingComponent, root, 6,
                (de.hdodenhof.circleimageview.CircleImageView) bindings[1],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[3]
        );
        this.avatarView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[2];
        this.iconView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[5];
        this.nameView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        clickListener = new PositionClickListener(this, 1);
        // invalidateAll must come last: it schedules the first executeBindings pass, which reads
        // rootLayout and clickListener, so both must already be set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x40 is part of every mask tested in executeBindings,
            // so this single bit makes the next pass re-read every field and re-attach the click
            // listener.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted, and it is routed to setViewModel. Any other id returns
        // false so the caller can tell it was ignored.
        if (3 == variableId) {
            setViewModel((com.branetix.extrasms.detail.MessageItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.branetix.extrasms.detail.MessageItemViewModel viewModel) {
        // Slot 4 watches the view model object itself. Re-registering it before assigning moves
        // the observer from the old model to the new one.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 is in every field mask, so a new view model re-reads all five observables.
            // The click listener, tied to 0x40 only, stays as attached.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 unreadCount, 1 content, 2
        // headOrnamentUrl, 3 name, 4 the view model, 5 avatarUrl. An unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onNameChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onSubtitleChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onIconUrlChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onTitleChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onViewModelChange((com.branetix.extrasms.detail.MessageItemViewModel) object, fieldId);
            case 5:
                return onAvatarUrlChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onNameChange(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets the bit; a change reported with any other field id returns false
            // and leaves the views alone. The other handlers below follow the same rule, each with
            // its own bit.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSubtitleChange(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onIconUrlChange(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTitleChange(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * This sets the same bit as setViewModel, so a whole-model change re-reads every observable on
     * the next pass.
     */
    private boolean onViewModelChange(com.branetix.extrasms.detail.MessageItemViewModel object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onAvatarUrlChange(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing in one locked step means a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.branetix.extrasms.detail.MessageItemViewModel viewModel = this.viewModel;
        boolean viewModelIconUrlNotEmpty = false;
        boolean viewModelNameNotEmpty = false;
        java.lang.String viewModelNameGet = null;
        java.lang.String viewModelSubtitleGet = null;
        java.lang.String viewModelIconUrlGet = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelAvatarUrlGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelName = null;
        android.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        android.databinding.ObservableField<java.lang.String> viewModelIconUrl = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        android.databinding.ObservableField<java.lang.String> viewModelAvatarUrl = null;

        // 0x7f covers every bit, and each inner block tests its own field bit plus 0x10 and 0x40.
        // Example: if only avatarUrl changed, the flags are 0x20, only the 0x70 block matches, and
        // only avatarView is reloaded.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    // read viewModel.unreadCount
                    viewModelName = viewModel.unreadCount;
                }
                // Re-registering on each pass keeps slot 0 on whatever field object the view model
                // holds now, or on none when the view model is null.
                updateRegistration(0, viewModelName);

                if (viewModelName != null) {
                    // read viewModel.unreadCount.get()
                    viewModelNameGet = viewModelName.get();
                }
                viewModelNameNotEmpty = io.galvafen.utils.util.Strings.isNotEmpty(viewModelNameGet);
            }
            if ((dirtyFlags & 0x52L) != 0) {
                if (viewModel != null) {
                    // read viewModel.content
                    viewModelSubtitle = viewModel.content;
                }
                updateRegistration(1, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    // read viewModel.content.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x54L) != 0) {
                if (viewModel != null) {
                    // read viewModel.headOrnamentUrl
                    viewModelIconUrl = viewModel.headOrnamentUrl;
                }
                updateRegistration(2, viewModelIconUrl);

                if (viewModelIconUrl != null) {
                    // read viewModel.headOrnamentUrl.get()
                    viewModelIconUrlGet = viewModelIconUrl.get();
                }
                // This only decides whether iconView is shown; the image load below runs either
                // way.
                viewModelIconUrlNotEmpty = io.galvafen.utils.util.Strings.isNotEmpty(viewModelIconUrlGet);
            }
            if ((dirtyFlags & 0x58L) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelTitle = viewModel.name;
                }
                updateRegistration(3, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.name.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.avatarUrl
                    viewModelAvatarUrl = viewModel.avatarUrl;
                }
                updateRegistration(5, viewModelAvatarUrl);

                if (viewModelAvatarUrl != null) {
                    // read viewModel.avatarUrl.get()
                    viewModelAvatarUrlGet = viewModelAvatarUrl.get();
                }
            }
        }
        // The apply steps reuse the read masks, so every value handed to a view was read in this
        // same pass. With no view model, each affected view receives null.
        if ((dirtyFlags & 0x70L) != 0) {
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageUrl(this.avatarView, viewModelAvatarUrlGet, (android.graphics.drawable.Drawable) null, (java.lang.Float) null, (io.galvafen.library.core.image.PhotoLoader.GlideTargetListener) null);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The listener does not depend on the view model, which is read at click time instead,
            // so only a full rebind attaches it.
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.iconView, viewModelIconUrlNotEmpty);
            // A transparent color drawable from resources is passed as the drawable argument, with
            // no float or target listener.
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageUrl(this.iconView, viewModelIconUrlGet, android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.iconView, R.color.transparent)), (java.lang.Float) null, (io.galvafen.library.core.image.PhotoLoader.GlideTargetListener) null);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.nameView, viewModelNameNotEmpty);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelNameGet);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleGet);
        }
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View view) {
        boolean viewModelJavaLangObjectNull = false;
        com.branetix.extrasms.detail.MessageItemViewModel viewModel = this.viewModel;

        // The view model is read at click time: a tap after setViewModel(null) does nothing, and a
        // tap after a swap opens the new model's conversation. callbackId is not used.
        viewModelJavaLangObjectNull = (viewModel != null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openConversation(view);
        }
    }
}
