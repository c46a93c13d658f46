/*
 * Binds a message hint row: the MessageHintViewModel's text observable is shown in nameView, and a
 * tap on rootLayout calls the item's onConfirm through a PositionClickListener. Slot 0 watches
 * text and slot 1 the item. Setters and field callbacks set dirtyFlags bits, and executeBindings
 * applies them.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.ui.click.PositionClickListener;

public class TextItemBinding extends TextItemBaseBinding implements PositionClickListener.PositionCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Created once with callback id 1 and attached to rootLayout only on a full rebind (0x4).
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    @NonNull
    private final android.widget.TextView nameView;
    /**
     * The bits are 0x1 text, 0x2 the item and 0x4 full rebind. The field starts at -1 until the
     * constructor's invalidateAll sets 0x4.
     */
    private long dirtyFlags = -1L;

    public TextItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    private TextItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        if (3 == variableId) {
            setItem((com.branetix.extrasms.detail.MessageHintViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.branetix.extrasms.detail.MessageHintViewModel item) {
        updateRegistration(1, item);
        this.item = item;
        synchronized (this) {
            // 0x2 falls within the 0x7 mask, so a new item re-reads its text, but the click
            // listener is not re-attached.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onNameChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onItemChange((com.branetix.extrasms.detail.MessageHintViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onNameChange(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onItemChange(com.branetix.extrasms.detail.MessageHintViewModel object, int fieldId) {
        // Only fieldId 0 marks the item dirty; other field ids return false.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.branetix.extrasms.detail.MessageHintViewModel item = this.item;
        java.lang.String nameViewA = null;
        android.databinding.ObservableField<java.lang.String> itemA = null;

        // Any dirty bit re-reads the text. Example: a text-only change gives 0x1, which passes
        // this test and the setText test but not the 0x4 listener test.
        if ((dirtyFlags & 0x7L) != 0) {
            if (item != null) {
                // read item.text
                itemA = item.text;
            }
            // Re-registered every pass so slot 0 follows the item's current text field, or nothing
            // when the item is null.
            updateRegistration(0, itemA);

            if (itemA != null) {
                // read item.text.get()
                nameViewA = itemA.get();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, nameViewA);
        }
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View view) {
        boolean itemJavaLangObjectNull = false;
        com.branetix.extrasms.detail.MessageHintViewModel item = this.item;

        // The item is read at click time, so a tap with no item bound does nothing; callbackId is
        // ignored.
        itemJavaLangObjectNull = (item != null);
        if (itemJavaLangObjectNull) {
            item.onConfirm();
        }
    }
}
