/*
 * Binds a TextViewModel to a FrameLayout that holds a title TextView and an ImageView. Most
 * attributes are two levels deep: the model hands out an RxProperty, getValue() on it yields an
 * ObservableField, and both levels are registered so a notification from either marks that
 * attribute dirty. Each registration's local id n maps to dirty bit 1 << n; the model itself is id
 * 13, and bit 19 means rebind everything. executeBindings re-reads only the attribute groups whose
 * mask meets the dirty bits, then pushes those values to the container, title and image.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewGroupBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.galvafen.library.rx.RxCommand;
import io.galvafen.library.rx.RxProperty;
import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;
import io.galvafen.library.ui.bindingadapter.textview.TextBindingAdapter;
import io.galvafen.viewmodel.BindingIds;
import io.galvafen.viewmodel.widget.TextViewModel;

public class ItemLayoutBinding extends BaseItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts =
        null;
    /**
     * With no id map, mapBindings finds the three views by their binding tags alone and returns
     * them at indices 0 to 2, matching the size 3 passed in the constructor.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ImageView imageView;

    public ItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                includedLayouts, viewsWithIds));
    }
    private ItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 19 observable slots, local ids 0 to 18. The ids are not grouped by attribute;
        // for example, text colour uses 1 for the property and 16 for its value.
        super(bindingComponent, root, 19
            );
        this.container = (FrameLayout) bindings[0];
        // Each view's binding tag is cleared once the view has been captured into its field.
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        // Ties this binding to the root view, then marks everything dirty so the first pass fills
        // every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 19 (0x80000) alone. Every group mask below contains it, so all ten
                // attribute groups are read and applied on the next pass. This also replaces the
                // -1 the field starts with.
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including bits from notifications that arrived after the last
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BindingIds.data is recognised. The value is cast to TextViewModel, so an object of
        // another type throws ClassCastException; any other id returns false.
        if (BindingIds.data == variableId) {
            setViewModel((TextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TextViewModel ViewModel) {
        // Moves the observable registration at local id 13 to the new model, so its later
        // notifications reach onViewModelChanged.
        updateRegistration(13, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 13 is part of every group mask, so a new model re-reads all attributes and
            // re-registers each property and value against it.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BindingIds.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the local id given to updateRegistration, and each handler sets bit 1
        // << id. For example, a notification on id 9, the text property, sets 0x200, and only the
        // text group reruns.
        switch (localFieldId) {
            case 0 :
                return onImageVisibleValueChanged((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onTextColorPropertyChanged((RxProperty<Integer>) object, fieldId);
            case 2 :
                return onTextStylePropertyChanged((RxProperty<Integer>) object, fieldId);
            case 3 :
                return onAnimateChangesValueChanged((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onContainerVisibleValueChanged((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onTextSizePropertyChanged((RxProperty<Integer>) object, fieldId);
            case 6 :
                return onPaddingPropertyChanged((RxProperty<Integer>) object, fieldId);
            case 7 :
                return onTextStyleValueChanged((ObservableField<Integer>) object, fieldId);
            case 8 :
                return onContainerVisiblePropertyChanged((RxProperty<Boolean>) object, fieldId);
            case 9 :
                return onTextPropertyChanged((RxProperty<String>) object, fieldId);
            case 10 :
                return onTextValueChanged((ObservableField<String>) object, fieldId);
            case 11 :
                return onImageVisiblePropertyChanged((RxProperty<Boolean>) object, fieldId);
            case 12 :
                return onImageDrawableChanged((RxProperty<Drawable>) object, fieldId);
            case 13 :
                // Case 13 is the model registered by setViewModel. The other cases are properties,
                // value fields and the enabled flag registered inside executeBindings.
                return onViewModelChanged((TextViewModel) object, fieldId);
            case 14 :
                return onTextSizeValueChanged((ObservableField<Integer>) object, fieldId);
            case 15 :
                return onAnimateChangesPropertyChanged((RxProperty<Boolean>) object, fieldId);
            case 16 :
                return onTextColorValueChanged((ObservableField<Integer>) object, fieldId);
            case 17 :
                return onClickEnabledChanged((ObservableBoolean) object, fieldId);
            case 18 :
                return onPaddingValueChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onImageVisibleValueChanged(ObservableField<Boolean> ImageVisibleValue, int fieldId) {
        // As in every handler below, only a whole-object notification (BindingIds.all) sets the
        // flag and returns true. A named-field notification returns false and schedules no rebind.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextColorPropertyChanged(RxProperty<Integer> TextColorProperty, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextStylePropertyChanged(RxProperty<Integer> TextStyleProperty, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onAnimateChangesValueChanged(ObservableField<Boolean> animateChangesValue, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onContainerVisibleValueChanged(ObservableField<Boolean> containerVisibleValue, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextSizePropertyChanged(RxProperty<Integer> TextSizeProperty, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onPaddingPropertyChanged(RxProperty<Integer> PaddingProperty, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextStyleValueChanged(ObservableField<Integer> TextStyleValue, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onContainerVisiblePropertyChanged(RxProperty<Boolean> ContainerVisibleProperty, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextPropertyChanged(RxProperty<String> TextProperty, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextValueChanged(ObservableField<String> TextValue, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onImageVisiblePropertyChanged(RxProperty<Boolean> ImageVisibleProperty, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * The drawable has no value layer, so id 12 is its only registration, and bit 0x1000 is the
     * only attribute-specific bit in its group.
     */
    private boolean onImageDrawableChanged(RxProperty<Drawable> ImageDrawable, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object notification from the model sets bit 13, which reruns every group just as
     * setViewModel does.
     */
    private boolean onViewModelChanged(TextViewModel viewModel, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextSizeValueChanged(ObservableField<Integer> TextSizeValue, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onAnimateChangesPropertyChanged(RxProperty<Boolean> animateChangesProperty, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextColorValueChanged(ObservableField<Integer> TextColorValue, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only the command's enabled flag is observed here; its exec listener is read during binding
     * but has no registration of its own.
     */
    private boolean onClickEnabledChanged(ObservableBoolean clickEnabled, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onPaddingValueChanged(ObservableField<Integer> PaddingValue, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the bits under the lock, so a notification arriving mid-pass sets
            // fresh bits and triggers another pass.
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass works from one reference even if
        // the field is reassigned meanwhile.
        TextViewModel viewModel = this.viewModel;
        // These defaults reach the views whenever the model, a property or its value field is
        // missing.
        int TextColor = 0;
        int Padding = 0;
        boolean ContainerVisible = false;
        String Text = null;
        boolean ImageVisible = false;
        boolean AnimateChanges = false;
        Drawable ImageDrawable = null;
        int TextSize = 0;
        int TextStyle = 0;
        boolean clickable = false;
        View.OnClickListener clickCommandExec = null;
        // each block re-registers the observables it reads and unboxes their current value
        if ((dirtyFlags & 0xfffffL) != 0) {
            // Mask 0x92002 is bit 19, bit 16 (colour value), bit 13 (model) and bit 1 (colour
            // property). Setting the colour field sets 0x10000, which meets only this mask and the
            // matching setTextColor guard.
            if ((dirtyFlags & 0x92002L) != 0) {
                RxProperty<Integer> TextColorProperty = null;
                if (viewModel != null) {
                    // read viewModel.getTextColor()
                    TextColorProperty = viewModel.getTextColor();
                }
                // Registering a null property clears whatever was registered at id 1 before, so a
                // replaced or absent property stops triggering updates.
                updateRegistration(1, TextColorProperty);
                ObservableField<Integer> TextColorValue = null;
                if (TextColorProperty != null) {
                    // read TextColorProperty.getValue()
                    TextColorValue = TextColorProperty.getValue();
                }
                // The value field is registered apart from its property, so setting the field
                // alone rebinds through id 16.
                updateRegistration(16, TextColorValue);
                // safeUnbox maps a null Integer to 0, so an unset colour is passed to setTextColor
                // as 0.
                TextColor = ViewDataBinding.safeUnbox(TextColorValue != null ? TextColorValue.get() : null);
            }
            // 0x82084 is bits 19, 13, 7 (style value) and 2 (style property).
            if ((dirtyFlags & 0x82084L) != 0) {
                RxProperty<Integer> TextStyleProperty = null;
                if (viewModel != null) {
                    // read viewModel.getTextStyle()
                    TextStyleProperty = viewModel.getTextStyle();
                }
                updateRegistration(2, TextStyleProperty);
                ObservableField<Integer> TextStyleValue = null;
                if (TextStyleProperty != null) {
                    // read TextStyleProperty.getValue()
                    TextStyleValue = TextStyleProperty.getValue();
                }
                updateRegistration(7, TextStyleValue);
                // A missing style value unboxes to 0.
                TextStyle = ViewDataBinding.safeUnbox(TextStyleValue != null ? TextStyleValue.get() : null);
            }
            // 0x86020 is bits 19, 14 (size value), 13 and 5 (size property).
            if ((dirtyFlags & 0x86020L) != 0) {
                RxProperty<Integer> TextSizeProperty = null;
                if (viewModel != null) {
                    // read viewModel.getTextSize()
                    TextSizeProperty = viewModel.getTextSize();
                }
                updateRegistration(5, TextSizeProperty);
                ObservableField<Integer> TextSizeValue = null;
                if (TextSizeProperty != null) {
                    // read TextSizeProperty.getValue()
                    TextSizeValue = TextSizeProperty.getValue();
                }
                updateRegistration(14, TextSizeValue);
                TextSize = ViewDataBinding.safeUnbox(TextSizeValue != null ? TextSizeValue.get() : null);
            }
            // 0xc2040 is bits 19, 18 (padding value), 13 and 6 (padding property).
            if ((dirtyFlags & 0xc2040L) != 0) {
                RxProperty<Integer> PaddingProperty = null;
                if (viewModel != null) {
                    // read viewModel.getPadding()
                    PaddingProperty = viewModel.getPadding();
                }
                updateRegistration(6, PaddingProperty);
                ObservableField<Integer> PaddingValue = null;
                if (PaddingProperty != null) {
                    // read PaddingProperty.getValue()
                    PaddingValue = PaddingProperty.getValue();
                }
                updateRegistration(18, PaddingValue);
                // A missing padding value becomes 0, which the container then receives on both
                // sides.
                Padding = ViewDataBinding.safeUnbox(PaddingValue != null ? PaddingValue.get() : null);
            }
            // 0x82110 is bits 19, 13, 8 (visibility property) and 4 (its value). A missing value
            // unboxes to false.
            if ((dirtyFlags & 0x82110L) != 0) {
                RxProperty<Boolean> ContainerVisibleProperty = null;
                if (viewModel != null) {
                    // read viewModel.getContainerVisible()
                    ContainerVisibleProperty = viewModel.getContainerVisible();
                }
                updateRegistration(8, ContainerVisibleProperty);
                ObservableField<Boolean> ContainerVisibleValue = null;
                if (ContainerVisibleProperty != null) {
                    // read ContainerVisibleProperty.getValue()
                    ContainerVisibleValue = ContainerVisibleProperty.getValue();
                }
                updateRegistration(4, ContainerVisibleValue);
                ContainerVisible = ViewDataBinding.safeUnbox(ContainerVisibleValue != null ? ContainerVisibleValue.get() : null);
            }
            // 0x82600 is bits 19, 13, 10 (text value) and 9 (text property).
            if ((dirtyFlags & 0x82600L) != 0) {
                RxProperty<String> TextProperty = null;
                if (viewModel != null) {
                    // read viewModel.getText()
                    TextProperty = viewModel.getText();
                }
                updateRegistration(9, TextProperty);
                ObservableField<String> TextValue = null;
                if (TextProperty != null) {
                    // read TextProperty.getValue()
                    TextValue = TextProperty.getValue();
                }
                updateRegistration(10, TextValue);
                // A String needs no unboxing, so a missing value field leaves Text null and the
                // title is given null.
                if (TextValue != null) {
                    // read TextProperty.getValue().get()
                    Text = TextValue.get();
                }
            }
            // 0x82801 is bits 19, 13, 11 (image visibility property) and 0 (its value).
            if ((dirtyFlags & 0x82801L) != 0) {
                RxProperty<Boolean> ImageVisibleProperty = null;
                if (viewModel != null) {
                    // read viewModel.getImageVisible()
                    ImageVisibleProperty = viewModel.getImageVisible();
                }
                updateRegistration(11, ImageVisibleProperty);
                ObservableField<Boolean> ImageVisibleValue = null;
                if (ImageVisibleProperty != null) {
                    // read ImageVisibleProperty.getValue()
                    ImageVisibleValue = ImageVisibleProperty.getValue();
                }
                updateRegistration(0, ImageVisibleValue);
                ImageVisible = ViewDataBinding.safeUnbox(ImageVisibleValue != null ? ImageVisibleValue.get() : null);
            }
            // 0x83000 is bits 19, 13 and 12 only, since the drawable is read straight from the
            // property with get().
            if ((dirtyFlags & 0x83000L) != 0) {
                RxProperty<Drawable> ImageDrawableProperty = null;
                if (viewModel != null) {
                    // read viewModel.getImageDrawable()
                    ImageDrawableProperty = viewModel.getImageDrawable();
                }
                updateRegistration(12, ImageDrawableProperty);
                if (ImageDrawableProperty != null) {
                    // read ImageDrawableProperty.get()
                    ImageDrawable = ImageDrawableProperty.get();
                }
            }
            // 0x8a008 is bits 19, 15 (animate property), 13 and 3 (its value).
            if ((dirtyFlags & 0x8a008L) != 0) {
                RxProperty<Boolean> AnimateChangesProperty = null;
                if (viewModel != null) {
                    // read viewModel.getAnimateChanges()
                    AnimateChangesProperty = viewModel.getAnimateChanges();
                }
                updateRegistration(15, AnimateChangesProperty);
                ObservableField<Boolean> AnimateChangesValue = null;
                if (AnimateChangesProperty != null) {
                    // read AnimateChangesProperty.getValue()
                    AnimateChangesValue = AnimateChangesProperty.getValue();
                }
                updateRegistration(3, AnimateChangesValue);
                AnimateChanges = ViewDataBinding.safeUnbox(AnimateChangesValue != null ? AnimateChangesValue.get() : null);
            }
            // 0xa2000 is bits 19, 17 (enabled flag) and 13. The command itself is not registered,
            // so a new command on the same model is picked up only the next time one of these bits
            // is set.
            if ((dirtyFlags & 0xa2000L) != 0) {
                RxCommand<View.OnClickListener> clickCommand = null;
                if (viewModel != null) {
                    // read viewModel.getClickCommand()
                    clickCommand = viewModel.getClickCommand();
                }
                ObservableBoolean clickEnabled = null;
                if (clickCommand != null) {
                    // read viewModel.getClickCommand().getEnabled()
                    clickEnabled = clickCommand.getEnabled();
                    // read viewModel.getClickCommand().getExec()
                    clickCommandExec = clickCommand.getExec();
                }
                // Registers the enabled flag at id 17, so toggling it rebinds the click state.
                // With no command this registers null and drops the old flag.
                updateRegistration(17, clickEnabled);
                // With no command or flag, clickable stays false and the listener stays null.
                if (clickEnabled != null) {
                    // read viewModel.getClickCommand().getEnabled().get()
                    clickable = clickEnabled.get();
                }
            }
        }
        // Each view update is guarded by the same mask as the group that read its value. A
        // mismatch would push the default 0, false or null over the view.
        if ((dirtyFlags & 0x8a008L) != 0) {
            ViewGroupBindingAdapter.setAnimateLayoutChanges(this.container, AnimateChanges);
        }
        if ((dirtyFlags & 0x82110L) != 0) {
            // onBindVisible comes from the imported io.galvafen ViewBindingAdapter, while padding
            // and click use the library class of the same simple name, hence their fully qualified
            // calls.
            ViewBindingAdapter.onBindVisible(this.container, ContainerVisible);
        }
        if ((dirtyFlags & 0xc2040L) != 0) {
            // Only left and right padding are set, both from the one padding value; top and bottom
            // are left alone.
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.container, Padding);
            android.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.container, Padding);
        }
        if ((dirtyFlags & 0xa2000L) != 0) {
            // The click listener and clickable state go to the whole container, not to the title
            // or the image.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.container, clickCommandExec, clickable);
        }
        if ((dirtyFlags & 0x82084L) != 0) {
            TextBindingAdapter.onBindTextStyle(this.titleText, TextStyle);
        }
        if ((dirtyFlags & 0x82600L) != 0) {
            // Driven only by the text group, so a style or colour change does not reset the text.
            TextViewBindingAdapter.setText(this.titleText, Text);
        }
        if ((dirtyFlags & 0x92002L) != 0) {
            this.titleText.setTextColor(TextColor);
        }
        if ((dirtyFlags & 0x86020L) != 0) {
            TextBindingAdapter.onBindTextSize(this.titleText, 0, TextSize);
        }
        if ((dirtyFlags & 0x82801L) != 0) {
            ViewBindingAdapter.onBindVisible(this.imageView, ImageVisible);
        }
        if ((dirtyFlags & 0x83000L) != 0) {
            // A null drawable clears the image.
            this.imageView.setImageDrawable(ImageDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): ImageVisibleValue
        flag 1 (0x2L): TextColorProperty
        flag 2 (0x4L): TextStyleProperty
        flag 3 (0x8L): AnimateChangesValue
        flag 4 (0x10L): ContainerVisibleValue
        flag 5 (0x20L): TextSizeProperty
        flag 6 (0x40L): PaddingProperty
        flag 7 (0x80L): TextStyleValue
        flag 8 (0x100L): ContainerVisibleProperty
        flag 9 (0x200L): TextProperty
        flag 10 (0x400L): TextValue
        flag 11 (0x800L): ImageVisibleProperty
        flag 12 (0x1000L): ImageDrawableProperty
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): TextSizeValue
        flag 15 (0x8000L): AnimateChangesProperty
        flag 16 (0x10000L): TextColorValue
        flag 17 (0x20000L): clickEnabled
        flag 18 (0x40000L): PaddingValue
        flag 19 (0x80000L): null
    flag mapping end*/
}
