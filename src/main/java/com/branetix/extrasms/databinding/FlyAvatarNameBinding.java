/*
 * Binds the content text of a comment barrage item into a name text view, in a layout that also
 * holds the avatar views kept by the base class. The setter and the change handlers only set bits
 * in the shared dirty-flag word and request a rebind. executeBindings later takes and clears that
 * word under the object lock, re-registers on the current content field and writes its text.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.detail.CommentBarrageViewModel;

public class FlyAvatarNameBinding extends FlyAvatarBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the avatar container and image are found by id, landing in slots 2 and 3 of the
        // four-slot array mapBindings builds; slots 0 and 1 are the root and the name text.
        sViewsWithIds.put(R.id.fly_avatar, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final TextView nameText;

    public FlyAvatarNameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FlyAvatarNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two registration slots used: 0 for the content
        // field and 1 for the item.
        super(bindingComponent, root, 2
                , (android.widget.FrameLayout) bindings[2]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
        );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 stands for a full rebind; it lies inside the 0x7 mask that executeBindings
            // tests, so the text is rewritten.
            mDirtyFlags = 0x4L;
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
        // Id 3 is the only variable this binding accepts; any other id returns false and the value
        // is ignored.
        if (3 == variableId) {
            setItem((CommentBarrageViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable CommentBarrageViewModel Item) {
        // Registering the item at slot 1 makes its own change notifications reach onChangeItem and
        // set 0x2.
        updateRegistration(1, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItem((CommentBarrageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeName(android.databinding.ObservableField<java.lang.String> ItemName, int fieldId) {
        // Only field id 0 marks the content dirty; other ids return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(CommentBarrageViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together under the lock means notifications arriving
            // during this pass set fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemNameGet = null;
        CommentBarrageViewModel Item = item;
        android.databinding.ObservableField<java.lang.String> ItemName = null;

        if ((dirtyFlags & 0x7L) != 0) {


                // read Item.content
                ItemName = Item != null ? Item.content : null;


                // Moving slot 0 to the current content field keeps content notifications coming
                // from the item now bound; a null item passes null here, which drops the old
                // listener.
                updateRegistration(0, ItemName);


                // read Item.content.get()
                ItemNameGet = (ItemName != null) ? ItemName.get() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, ItemNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item.content
        flag 1 (0x2L): Item
        flag 2 (0x4L): null
    flag mapping end*/
}
