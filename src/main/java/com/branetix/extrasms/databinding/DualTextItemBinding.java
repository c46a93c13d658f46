/*
 * Binds a HeaderViewModel to three labels: the title goes to the inherited titleView, the start
 * label shows the subtitle and left icon, and the end label shows the right text and right icon.
 * Each end label sends clicks to the model's left or right click method. Setting the model, or
 * changing any of its five observable fields, ORs one bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock, re-reads and re-registers only
 * the fields the bits select, and writes just those values to the views. The click listeners are
 * reused handler objects pointed at the current model.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.viewmodel2.HeaderViewModel;

import io.galvafen.library.functions.Action0;

/**
 * Bit table: slot 0 left icon 0x1, slot 1 right text 0x2, slot 2 title 0x4, slot 3 subtitle 0x8,
 * slot 4 view model 0x10, slot 5 right icon 0x20, and 0x40 for a full rebind. Every mask in
 * executeBindings is one field bit ORed with 0x50, so a new model or a full rebind refreshes all
 * of them.
 */
public class DualTextItemBinding extends ViewHeaderBinding  {
    /**
     * With no included layouts and no views looked up by id, mapBindings finds all four views by
     * their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView startLabel;
    @NonNull
    private final android.widget.TextView endLabel;
    // viewModel::onLeftClick
    private FirstClickHandler firstHandler;
    // viewModel::onRightClick
    private SecondClickHandler secondHandler;
    // one bit per observed field; 0x40 forces a full rebind
    private long mDirtyFlags = -1L;

    /**
     * The array holds four views: the root at 0, the title at 1, the start label at 2 and the end
     * label at 3.
     */
    public DualTextItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DualTextItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable slots and matches the six cases of onFieldChange;
        // bindings[1] becomes titleView in the base class.
        super(bindingComponent, root, 6, (android.widget.TextView) bindings[1]);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Each view's tag is cleared once its reference is held; titleView, assigned by the
        // superclass, is cleared the same way below.
        this.rootLayout.setTag(null);
        this.startLabel = (android.widget.TextView) bindings[2];
        this.startLabel.setTag(null);
        this.endLabel = (android.widget.TextView) bindings[3];
        this.endLabel.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills every view even before a model is set;
        // with no model, texts and icons bind as null and the labels get no listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x40 alone passes every mask in
            // executeBindings. The field starts at -1L, so hasPendingBindings reports true before
            // this runs.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false, telling the caller this
        // binding did not take it.
        if (3 == variableId) {
            setViewModel((HeaderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable HeaderViewModel viewModel) {
        // Moves the observation in slot 4 to the new model, so its notifications arrive as
        // onFieldChange case 4; a null model only unregisters the old one.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is part of every mask, so a new model refreshes all bindings. This includes the
            // plain leftAction and rightAction fields, which are read only under this bit or a
            // full rebind; assigning them later has no effect until then.
            mDirtyFlags |= 0x10L;
        }
        // Notifies this binding's own listeners that variable 3 changed; requestRebind then
        // schedules executeBindings instead of running it here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the object was registered under through updateRegistration; an
        // unknown slot marks nothing and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeStartIcon((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1:
                return onChangeEndText((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 3:
                return onChangeStartText((android.databinding.ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModel((HeaderViewModel) object, fieldId);
            case 5:
                return onChangeEndIcon((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStartIcon(android.databinding.ObservableField<android.graphics.drawable.Drawable> StartIcon, int fieldId) {
        // Only fieldId 0, the id a whole-value change reports (as ObservableField.set does), sets
        // the bit. Any other property id returns false and leaves the views alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEndText(android.databinding.ObservableField<String> EndText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(android.databinding.ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Despite its name, this marks 0x8, the bit under which viewModel.subtitle is read for the
     * start label.
     */
    private boolean onChangeStartText(android.databinding.ObservableField<String> StartText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(HeaderViewModel viewModel, int fieldId) {
        // For the model itself, fieldId 0 means all of its properties changed; a notification for
        // a single property id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEndIcon(android.databinding.ObservableField<android.graphics.drawable.Drawable> EndIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change that arrives while views
        // are being set adds fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelLeftIconGet = null;
        boolean viewModelLeftActionJavaLangObjectNull = false;
        Action0 viewModelRightAction = null;
        FirstClickHandler viewModelFirstMHeaderViewModel = null;
        SecondClickHandler viewModelSecondMHeaderViewModel = null;
        Action0 viewModelLeftAction = null;
        boolean viewModelRightActionJavaLangObjectNull = false;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelRightTextGet = null;
        android.graphics.drawable.Drawable viewModelRightIconGet = null;
        java.lang.String viewModelSubtitleGet = null;
        // The model is read once into a local, so a setViewModel during this pass takes effect in
        // the next pass.
        HeaderViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<Drawable> viewModelRightIcon = null;
        android.databinding.ObservableField<Drawable> viewModelLeftIcon = null;
        android.databinding.ObservableField<String> viewModelRightText = null;
        android.databinding.ObservableField<String> viewModelTitle = null;
        android.databinding.ObservableField<String> viewModelSubtitle = null;

        // 0x7f covers all seven bits; with a zero snapshot nothing is read here and every write
        // below is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Example: a new model sets 0x10, so 0x10 & 0x50 is nonzero and both handlers and both
            // actions are re-read; a right-text change alone (0x2) skips this block.
            if ((dirtyFlags & 0x50L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onLeftClick
                        viewModelFirstMHeaderViewModel = ((firstHandler == null) ? (firstHandler = new FirstClickHandler()) : firstHandler).setValue(viewModel);
                        // read viewModel.rightAction
                        viewModelRightAction = viewModel.rightAction;
                        // read viewModel::onRightClick
                        viewModelSecondMHeaderViewModel = ((secondHandler == null) ? (secondHandler = new SecondClickHandler()) : secondHandler).setValue(viewModel);
                        // read viewModel.leftAction
                        viewModelLeftAction = viewModel.leftAction;
                    }


                // read viewModel.leftAction != null
                viewModelLeftActionJavaLangObjectNull = (viewModelLeftAction) != (null);
                // read viewModel.rightAction != null
                viewModelRightActionJavaLangObjectNull = (viewModelRightAction) != (null);
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    // read viewModel.leftIcon
                    viewModelLeftIcon = viewModel.leftIcon;
                }
                // Re-registering slot 0 on every pass through this block keeps a replaced leftIcon
                // field observed; if the model or the field is null, the slot is unregistered and
                // the icon binds as null.
                updateRegistration(0, viewModelLeftIcon);
                if (viewModelLeftIcon != null) {
                    viewModelLeftIconGet = viewModelLeftIcon.get();
                }
            }
            // Example: rightText.set("x") runs onChangeEndText, which sets 0x2; here 0x2 & 0x52 is
            // nonzero, so only rightText is re-read and only the end label's text is rewritten
            // below.
            if ((dirtyFlags & 0x52L) != 0) {
                if (viewModel != null) {
                    // read viewModel.rightText
                    viewModelRightText = viewModel.rightText;
                }
                updateRegistration(1, viewModelRightText);
                if (viewModelRightText != null) {
                    viewModelRightTextGet = viewModelRightText.get();
                }
            }
            if ((dirtyFlags & 0x54L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(2, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x58L) != 0) {
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.subtitle;
                }
                updateRegistration(3, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.rightIcon
                    viewModelRightIcon = viewModel.rightIcon;
                }
                updateRegistration(5, viewModelRightIcon);
                if (viewModelRightIcon != null) {
                    viewModelRightIconGet = viewModelRightIcon.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x51L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.startLabel, viewModelLeftIconGet);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.startLabel, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // ViewBindingAdapter.setOnClick sets the listener and then the clickable flag. A label
            // whose action is null is therefore left not clickable even when a handler is
            // attached.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.startLabel, viewModelFirstMHeaderViewModel, viewModelLeftActionJavaLangObjectNull);
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.endLabel, viewModelSecondMHeaderViewModel, viewModelRightActionJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.endLabel, viewModelRightIconGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endLabel, viewModelRightTextGet);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
    }
    /**
     * Adapts View.OnClickListener to viewModel.onRightClick; one instance is created lazily and
     * re-pointed at each new model.
     */
    public static class SecondClickHandler implements android.view.View.OnClickListener {
        private HeaderViewModel value;
        public SecondClickHandler setValue(HeaderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // A handler reaches a view only from a setValue call with a non-null model, because
            // setValue returns null otherwise.
            this.value.onRightClick(arg0);
        }
    }
    /**
     * The same adapter for onLeftClick, attached to the start label.
     */
    public static class FirstClickHandler implements android.view.View.OnClickListener {
        private HeaderViewModel value;
        public FirstClickHandler setValue(HeaderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLeftClick(arg0);
        }
    }
}
