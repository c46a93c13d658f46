/*
 * Binds a GradualTitleViewModel, held in item, to a title bar. It sets the title text and its
 * gravity, the root's background drawable, and an icon whose visibility follows hasBack and whose
 * clicks go to onBackClick. Slots 0 to 4 observe hasBack, title, the item, background and gravity,
 * and each change ORs one bit into mDirtyFlags and requests a rebind. executeBindings swaps the
 * bits out under the lock and refreshes only the views they select. Clicks on the title go through
 * a PositionClickListener that calls back onItemClick, which forwards them to onRightClick.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.ui.click.PositionClickListener;
import com.branetix.extrasms.viewmodel2.GradualTitleViewModel;

/**
 * Bit table: hasBack 0x1, title 0x2, item 0x4, background 0x8, gravity 0x10, and 0x20 for a full
 * rebind. Every mask except the title listener's contains 0x24, so a new item or a full rebind
 * refreshes all values and the back handler.
 */
public class ImageItemBinding3 extends AbstractCallBinding implements PositionClickListener.PositionCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.ImageView iconView;
    // item.onBackClick(view)
    private ClickHandler clickHandler;
    // one bit per observed field; 0x20 forces a full rebind
    private long mDirtyFlags = -1L;
    /**
     * Attached to titleView only under the full-rebind bit, so it stays in place across item
     * changes; the current item is read when a click arrives, not when the listener is attached.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public ImageItemBinding3(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds three views: the root at 0, the title at 1 and the icon at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageItemBinding3(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observable slots and matches the five cases of onFieldChange.
        super(bindingComponent, root, 5);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[2];
        this.iconView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone passes every mask in executeBindings, so assigning it makes any partial
            // bits redundant.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setItem((GradualTitleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable GradualTitleViewModel item) {
        // Moves the observation in slot 2 to the new item; a null item only unregisters the old
        // one.
        updateRegistration(2, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the slot each object was registered under; an unknown slot marks nothing and
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeItem((GradualTitleViewModel) object, fieldId);
            case 3:
                return onChangeIcon((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 4:
                return onChangeGravity((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVisible(android.databinding.ObservableBoolean Visible1, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the bit; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(android.databinding.ObservableField<String> Title1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItem(GradualTitleViewModel item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIcon(android.databinding.ObservableField<android.graphics.drawable.Drawable> Icon1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGravity(android.databinding.ObservableInt Gravity1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelGravityGet = 0;
        android.graphics.drawable.Drawable viewModelIconGet = null;
        ClickHandler itemBackClickViewModel = null;
        java.lang.String viewModelTitleGet = null;
        boolean viewModelVisibleGet = false;
        // The item is read once into a local, so a setItem during this pass takes effect in the
        // next pass.
        GradualTitleViewModel viewModel = item;
        android.databinding.ObservableField<String> viewModelTitle = null;
        android.databinding.ObservableField<Drawable> viewModelIcon = null;
        android.databinding.ObservableInt viewModelGravity = null;
        android.databinding.ObservableBoolean viewModelVisible = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // Example: hasBack.set(false) sets 0x1; only 0x25 matches it, so only the icon's
            // visibility is rebound and hasBack stays registered in slot 0.
            if ((dirtyFlags & 0x25L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasBack
                    viewModelVisible = viewModel.hasBack;
                }
                updateRegistration(0, viewModelVisible);
                if (viewModelVisible != null) {
                    viewModelVisibleGet = viewModelVisible.get();
                }
            }
            if ((dirtyFlags & 0x26L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // A null item leaves itemBackClickViewModel null, so the icon loses its listener. The
            // handler is created once and re-pointed at each item.
            if ((dirtyFlags & 0x24L) != 0 && viewModel != null) {
                // read viewModel::onBackClick
                itemBackClickViewModel = ((clickHandler == null) ? (clickHandler = new ClickHandler()) : clickHandler).setValue(viewModel);
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.background
                    viewModelIcon = viewModel.background;
                }
                // Re-registering slot 3 keeps a replaced background field observed; a null field
                // unregisters the slot and the background binds as null.
                updateRegistration(3, viewModelIcon);
                if (viewModelIcon != null) {
                    viewModelIconGet = viewModelIcon.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.gravity
                    viewModelGravity = viewModel.gravity;
                }
                updateRegistration(4, viewModelGravity);
                if (viewModelGravity != null) {
                    // With no item or no gravity field the value stays 0, which is
                    // Gravity.NO_GRAVITY.
                    viewModelGravityGet = viewModelGravity.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2cL) != 0) {
            // A null drawable removes the root's background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, viewModelIconGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.titleView.setGravity(viewModelGravityGet);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.titleView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.iconView, viewModelVisibleGet);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.iconView.setOnClickListener(itemBackClickViewModel);
        }
    }

    /**
     * position is not used. The item is read when the click arrives, so clicks follow the latest
     * setItem, and with no item the click does nothing.
     */
    @Override
    public final void onItemClick(int position, android.view.View view) {
        // item
        GradualTitleViewModel item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.onRightClick(view);
        }
    }
    /**
     * Adapts View.OnClickListener to item.onBackClick; setValue returns null for a null item, so
     * the icon then gets no listener.
     */
    public static class ClickHandler implements android.view.View.OnClickListener {
        private GradualTitleViewModel value;
        public ClickHandler setValue(GradualTitleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackClick(arg0);
        }
    }
}
