/*
 * Keeps a flyout layout in step with a ChatViewModel. setItem stores the model and marks it dirty;
 * registered observables report changes through onFieldChange, which sets bits in mDirtyFlags;
 * executeBindings later copies and clears those bits and refreshes only the views whose bits are
 * set. The name text, avatar drawable, label visibility and list group come from the model's
 * observable fields. Three fixed click listeners route back through onItemClick, and an
 * ItemClickListener forwards avatar taps to the model. An included recycler binding is
 * invalidated, checked for pending work and executed together with this one.
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branetix.extrasms.BR;
import com.branetix.extrasms.R;
import com.branetix.extrasms.conversation.ChatViewModel;

public class FlyoutBinding extends AbstractFlyoutBinding implements com.branetix.extrasms.ui.click.PositionClickListener.PositionCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Index 0, the root, includes the recycler layout, whose binding goes into slot 8 of the
        // 12-slot array that mapBindings fills.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"include_recycler"},
            new int[] {8},
            new int[] {R.layout.include_recycler});
        // Views found by resource id go into slots 9 to 11, after the bound views in 0 to 7 and
        // the include in 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fly_option, 9);
        sViewsWithIds.put(R.id.container_header, 10);
        sViewsWithIds.put(R.id.fly_notice, 11);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Group whose visibility executeBindings ties to item.listReady.
     */
    @NonNull
    private final android.support.constraint.Group mboundView1;
    // variables
    private com.branetix.extrasms.databinding.FlyoutBinding.ItemClickListener mItemClickListener;
    // click callback 2
    @Nullable
    private final android.view.View.OnClickListener mItemViewModelOnMenuClickAndroidViewViewOnClickListener;
    // click callback 1
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    // click callback 3
    @Nullable
    private final android.view.View.OnClickListener mCallback16;

    /**
     * mapBindings walks root and returns the 12 views described by sIncludes and sViewsWithIds;
     * the private constructor then casts them into fields.
     */
    public FlyoutBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FlyoutBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, ids 0 to 6 as used by updateRegistration and
        // onFieldChange; each bindings index passed here must match the position mapBindings
        // assigned to that view.
        super(bindingComponent, root, 7
            , (android.support.constraint.ConstraintLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (io.galvafen.library.databinding.IncludeRecyclerBinding) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find the bound views, once the views are held in
        // fields.
        this.frameView.setTag(null);
        this.imageView.setTag(null);
        this.avatarView.setTag(null);
        this.noticeView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.Group) bindings[1];
        this.mboundView1.setTag(null);
        this.optionView.setTag(null);
        this.nameView.setTag(null);
        // Lets the binding be found again from its root view.
        setRootTag(root);
        // listeners
        mItemViewModelOnMenuClickAndroidViewViewOnClickListener = new com.branetix.extrasms.ui.click.PositionClickListener(this, 2);
        // Each PositionClickListener gets a fixed id (2 above, 1 and 3 here) that selects the case
        // in onItemClick; the three are made once here and attached in executeBindings.
        mCallback15 = new com.branetix.extrasms.ui.click.PositionClickListener(this, 1);
        mCallback16 = new com.branetix.extrasms.ui.click.PositionClickListener(this, 3);
        // Sets only the full-rebind bit so the first pass binds every view, replacing the all-ones
        // default of mDirtyFlags.
        invalidateAll();
    }

    /**
     * Assigns 0x80 instead of OR-ing it in; that bit is inside every mask executeBindings tests,
     * so it alone forces a full rebind. The included recycler binding is invalidated on its own.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        recyclerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any dirty bit is set here or the included recycler binding has work
     * of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (recyclerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 3, the item, is taken; any other id returns false so the caller knows it
     * was not used. A non-ChatViewModel value fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setItem((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration(6, Item) moves the change listener from the old model to the new one, so
     * later whole-object changes arrive as slot 6. Bit 0x40 is in every per-field mask, so a new
     * item rereads all model fields.
     */
    public void setItem(@Nullable ChatViewModel Item) {
        updateRegistration(6, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Forwards the lifecycle owner to the included recycler binding so both follow the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner viewLifecycleOwner) {
        super.setLifecycleOwner(viewLifecycleOwner);
        recyclerBinding.setLifecycleOwner(viewLifecycleOwner);
    }

    /**
     * Dispatches on the slot number given to updateRegistration. Slot n sets bit 1<<n, so slot 5
     * sets 0x20 and slot 6 sets 0x40. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModelNpcAvatar((io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeRecycler((io.galvafen.library.databinding.IncludeRecyclerBinding) object, fieldId);
            case 2 :
                return onChangeItemViewModelLeftLabelVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeItemViewModelRoleName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeItemViewModelNpcAvatarValue((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 5 :
                return onChangeItemViewModelListReady((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeItem((ChatViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below marks dirty only for BR._all, the id sent when the whole observable
     * changes; a change reported for one named property returns false and causes no rebind.
     */
    private boolean onChangeItemViewModelNpcAvatar(io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable> ItemViewModelNpcAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is left out of every mask in executeBindings; the recycler's own work runs through
     * executeBindingsOn.
     */
    private boolean onChangeRecycler(io.galvafen.library.databinding.IncludeRecyclerBinding Recycler, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelLeftLabelVisible(android.databinding.ObservableBoolean ItemViewModelLeftLabelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelRoleName(android.databinding.ObservableField<java.lang.String> ItemViewModelRoleName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelNpcAvatarValue(android.databinding.ObservableField<android.graphics.drawable.Drawable> ItemViewModelNpcAvatarValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelListReady(android.databinding.ObservableBoolean ItemViewModelListReady, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is part of every per-field mask, so a whole-object change on the item rereads every
     * field.
     */
    private boolean onChangeItem(ChatViewModel Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so changes that arrive during binding set
     * fresh bits for the next pass; the rest works on the copy. Each block reads a chain of model
     * fields, registers each observable in its slot, then applies the values. Example: after
     * item.roleName fires, the copy is 0x8; only masks 0xfd and 0xc8 overlap it, so only roleName
     * is read and only nameView's text is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable itemViewModelNpcAvatarValueGet = null;
        ChatViewModel item1 = mItem;
        android.view.View.OnLongClickListener itemViewModelLongClickListener = null;
        boolean itemViewModelListReadyGet = false;
        io.galvafen.library.rx.RxProperty<android.graphics.drawable.Drawable> itemViewModelNpcAvatar1 = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> itemViewModelNpcAvatarValue1 = null;
        android.databinding.ObservableBoolean itemViewModelLeftLabelVisible1 = null;
        boolean itemViewModelLeftLabelVisibleBoolean_false = false;
        android.databinding.ObservableField<java.lang.String> itemViewModelRoleName1 = null;
        boolean itemViewModelLeftLabelVisibleBoolean_false_1 = false;
        java.lang.String itemViewModelRoleNameGet = null;
        android.databinding.ObservableBoolean itemViewModelListReady1 = null;
        com.branetix.extrasms.databinding.FlyoutBinding.ItemClickListener itemClickListener = null;

        // 0xfd is every bit except 0x2, so a change only in the recycler skips reading the model.
        if ((dirtyFlags & 0xfdL) != 0) {


            // 0xd1 is 0x80, 0x40, 0x10 and 0x1: full rebind, new item, a changed npcAvatar holder
            // or a change inside its value.
            if ((dirtyFlags & 0xd1L) != 0) {

                if (item1 != null) {
                    // read item.npcAvatar
                    itemViewModelNpcAvatar1 = item1.npcAvatar;
                }
                // Both the RxProperty (slot 0) and the ObservableField it returns (slot 4) are
                // registered, so replacing the field or setting a new drawable both rebind the
                // avatar. With a null item both slots get null and the drawable stays null.
                updateRegistration(0, itemViewModelNpcAvatar1);

                if (itemViewModelNpcAvatar1 != null) {
                    // read item.npcAvatar.value
                    itemViewModelNpcAvatarValue1 = itemViewModelNpcAvatar1.getValue();
                }
                updateRegistration(4, itemViewModelNpcAvatarValue1);

                if (itemViewModelNpcAvatarValue1 != null) {
                    // read item.npcAvatar.value.get()
                    itemViewModelNpcAvatarValueGet = itemViewModelNpcAvatarValue1.get();
                }
            }
            // imageView and noticeView receive this value and optionView its negation, so
            // optionView shows in the opposite state. A null item or field leaves the value false.
            if ((dirtyFlags & 0xc4L) != 0) {

                if (item1 != null) {
                    // read item.leftLabelVisible
                    itemViewModelLeftLabelVisible1 = item1.leftLabelVisible;
                }
                updateRegistration(2, itemViewModelLeftLabelVisible1);

                if (itemViewModelLeftLabelVisible1 != null) {
                    // read item.leftLabelVisible.get()
                    itemViewModelLeftLabelVisibleBoolean_false_1 = itemViewModelLeftLabelVisible1.get();
                }


                    // read !item.leftLabelVisible.get()
                    itemViewModelLeftLabelVisibleBoolean_false = !itemViewModelLeftLabelVisibleBoolean_false_1;
            }
            // Slot 3 watches roleName; a null item or field leaves the text null.
            if ((dirtyFlags & 0xc8L) != 0) {

                if (item1 != null) {
                    // read item.roleName
                    itemViewModelRoleName1 = item1.roleName;
                }
                updateRegistration(3, itemViewModelRoleName1);

                if (itemViewModelRoleName1 != null) {
                    // read item.roleName.get()
                    itemViewModelRoleNameGet = itemViewModelRoleName1.get();
                }
            }
            // The listeners depend only on the item reference, so they are recomputed just for a
            // full rebind or a new item (0xc0). The ItemClickListener is created once and reused,
            // with withItem pointing it at the current model.
            if ((dirtyFlags & 0xc0L) != 0) {

                if (item1 != null) {
                    // read item.LongClickListener
                    itemViewModelLongClickListener = item1.getLongClickListener();
                    // read itemClickListener
                    itemClickListener = ((mItemClickListener == null) ? (mItemClickListener = new ItemClickListener()) : mItemClickListener).withItem(item1);
                }
            }
            // Bit 0x20 from listReady drives the Group's visibility; a null item leaves it false.
            if ((dirtyFlags & 0xe0L) != 0) {

                if (item1 != null) {
                    // read item.listReady
                    itemViewModelListReady1 = item1.listReady;
                }
                updateRegistration(5, itemViewModelListReady1);

                if (itemViewModelListReady1 != null) {
                    // read item.listReady.get()
                    itemViewModelListReadyGet = itemViewModelListReady1.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            // The fixed callbacks are attached only on the full-rebind bit, because they read
            // mItem at click time and need no rebinding when the item changes. frameView uses id
            // 1, imageView id 2 and optionView id 3.
            this.frameView.setOnClickListener(mCallback15);
            this.imageView.setOnClickListener(mItemViewModelOnMenuClickAndroidViewViewOnClickListener);
            this.optionView.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.imageView, itemViewModelLeftLabelVisibleBoolean_false_1);
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.noticeView, itemViewModelLeftLabelVisibleBoolean_false_1);
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.optionView, itemViewModelLeftLabelVisibleBoolean_false);
        }
        if ((dirtyFlags & 0xd1L) != 0) {

            // A null drawable clears the image.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, itemViewModelNpcAvatarValueGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // With a null item both listeners are null, which removes any earlier handler.
            this.avatarView.setOnClickListener(itemClickListener);
            this.nameView.setOnLongClickListener(itemViewModelLongClickListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.mboundView1, itemViewModelListReadyGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, itemViewModelRoleNameGet);
        }
        // The included recycler binding runs its pending bindings last, after this layout's views
        // are set.
        executeBindingsOn(recyclerBinding);
    }
    // callback impls
    /**
     * @param callbackId one of:
     * <p>
     * 1: item.onSaveClick(v)
     * 2: item.onSaveClick(v)
     * 3: item.onSaveClick(v)
     * <p>
     * others are ignored
     */
    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg_0) {
        // Every one of the three ids calls item.onSaveClick with the clicked view. Each case
        // checks mItem for null, so a click before setItem, or after the item is set to null, does
        // nothing. Ids outside 1 to 3 fall through.
        switch(callbackId) {
            case 1: {
                // item.onSaveClick(v)
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (mItem) != (null);
                if (itemJavaLangObjectNull) {



                    mItem.onSaveClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // item.onSaveClick(v)
                // item != null
                boolean itemJavaLangObjectNull_1 = false;

                itemJavaLangObjectNull_1 = (mItem) != (null);
                if (itemJavaLangObjectNull_1) {



                    mItem.onSaveClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // item.onSaveClick(v)
                // item != null
                boolean itemJavaLangObjectNull_2 = false;

                itemJavaLangObjectNull_2 = (mItem) != (null);
                if (itemJavaLangObjectNull_2) {



                    mItem.onSaveClick(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Reusable click listener for avatarView. withItem points it at a model and returns itself, or
     * null for a null model so no listener gets attached; onClick forwards to the model's
     * onMenuClick. It holds only the last item it was given.
     */
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private ChatViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // value must first be set by withItem with a non-null item; executeBindings only calls
            // withItem with a non-null item.
            this.value.onMenuClick(arg0); 
        }
        public ItemClickListener withItem(ChatViewModel item) {
            this.value = item;
            return item == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.npcAvatar
        flag 1 (0x2L): recycler
        flag 2 (0x4L): item.leftLabelVisible
        flag 3 (0x8L): item.roleName
        flag 4 (0x10L): item.npcAvatar.value
        flag 5 (0x20L): item.listReady
        flag 6 (0x40L): item
        flag 7 (0x80L): null
    flag mapping end*/
}
