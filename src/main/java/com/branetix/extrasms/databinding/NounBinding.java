/*
 * Fills three text views from the item's title, chapterName and content fields, and wires two
 * image views to the item's save and share handlers. setItem and field-change callbacks only OR
 * bits into mDirtyFlags and request a rebind. executeBindings then reads each field only when its
 * own bit, the item bit or the full-rebind bit is set, re-registers on that field, and writes the
 * matching view. The two click listeners are kept across passes and are only repointed at the
 * current item.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.viewmodel.dictionary.NounDialogViewModel;

/**
 * Binds a NounDialogViewModel to the dictionary card: title, chapter name and content texts, and
 * the save and share buttons below the card. The card itself (root) is what the view model
 * snapshots. Dirty bits: 0x1 title, 0x2 chapterName, 0x4 content, 0x8 item, 0x10 full rebind.
 */
public class NounBinding extends CardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found only by id: mapBindings places the card layout at index 6 and the icon
     * at index 7 of the 8-entry array, after the tagged views at 0 to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_noun_card, 6);
        sViewsWithIds.put(R.id.iv_noun_icon, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;
    // reused between rebinds, created on first use
    private SaveClickListener saveClickListener;
    private ShareClickListener shareClickListener;
    /**
     * All bits stay set until the constructor's invalidateAll narrows the value to 0x10.
     */
    private long mDirtyFlags = -1L;

    public NounBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private NounBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed slots: 0 title, 1 chapterName, 2 content, 3 the item.
        super(bindingComponent, root, 4
                , (ConstraintLayout) bindings[6]
                , (ImageView) bindings[4]
                , (ImageView) bindings[7]
                , (ImageView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // Tags are cleared only on views that were found by layout tag. The card layout and the
        // icon, found by id, are left untouched.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageLeft.setTag(null);
        this.imageRight.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replacing the flags with 0x10 is enough to force a full pass, because every mask in
            // executeBindings includes that bit.
            mDirtyFlags = 0x10L;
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
        // Only variable id 3 is handled. It goes through setItem, which notifies that same id.
        if (3 == variableId) {
            setItem((NounDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable NounDialogViewModel item) {
        // Slot 3 watches the item itself. Registering replaces the listener on any earlier item,
        // and a null item simply clears the slot.
        updateRegistration(3, item);
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot marks its own bit, 1 << localFieldId.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 3) {
            synchronized(this) {
                // For slot 1, chapterName, this ORs in 1L << 1 = 0x2, so the next pass refreshes
                // only the chapter text.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags out under the lock means a change made during this pass sets new bits
        // for another pass rather than being cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NounDialogViewModel item = this.mItem;
        ObservableField<String> itemTitle = null;
        String itemTitleGet = null;
        ObservableField<String> itemChapterName = null;
        String itemChapterNameGet = null;
        ObservableField<String> itemContent = null;
        String itemContentGet = null;
        SaveClickListener itemOnSaveClick = null;
        ShareClickListener itemOnShareClick = null;

        // 0x19 is the title bit 0x1 plus the item bit 0x8 and the full-rebind bit 0x10, and the
        // next two blocks use 0x2 and 0x4 the same way. For example, if only content changed, the
        // flags are 0x4, so only the 0x1c blocks run and the title and chapter views are not
        // touched.
        if ((dirtyFlags & 0x19L) != 0) {
            if (item != null) {
                itemTitle = item.title;
            }
            // This runs even when the field is null, so a title field from a previous or cleared
            // item stops causing rebinds.
            updateRegistration(0, itemTitle);
            if (itemTitle != null) {
                itemTitleGet = itemTitle.get();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if (item != null) {
                itemChapterName = item.chapterName;
            }
            updateRegistration(1, itemChapterName);
            if (itemChapterName != null) {
                itemChapterNameGet = itemChapterName.get();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (item != null) {
                itemContent = item.content;
            }
            updateRegistration(2, itemContent);
            if (itemContent != null) {
                itemContentGet = itemContent.get();
            }
        }
        // With a null item both listeners stay null and the clicks are cleared.
        if ((dirtyFlags & 0x18L) != 0 && item != null) {
            if (saveClickListener == null) {
                saveClickListener = new SaveClickListener();
            }
            // setValue repoints the shared listener at the current item. Because item is non-null
            // here, it returns the listener itself.
            itemOnSaveClick = saveClickListener.setValue(item);
            if (shareClickListener == null) {
                shareClickListener = new ShareClickListener();
            }
            itemOnShareClick = shareClickListener.setValue(item);
        }
        // Views are written only after all reads, under the same masks. A bit that skipped a read
        // also skips its view, so that view keeps its old text.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, itemChapterNameGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The content field is shown in timeText.
            TextViewBindingAdapter.setText(this.timeText, itemContentGet);
        }
        // Both clicks are set together because they depend only on the item. With a null item both
        // receive null, so no callback runs on a tap.
        if ((dirtyFlags & 0x18L) != 0) {
            this.imageLeft.setOnClickListener(itemOnSaveClick);
            this.imageRight.setOnClickListener(itemOnShareClick);
        }
    }

    /**
     * Holds one NounDialogViewModel and forwards clicks to its onSaveClick. setValue returns null
     * for a null model, so this listener only reaches a view while it holds a model, which is why
     * onClick can call value directly.
     */
    public static class SaveClickListener implements View.OnClickListener {
        private NounDialogViewModel value;

        public SaveClickListener setValue(NounDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onSaveClick(view);
        }
    }

    /**
     * Follows the same pattern as SaveClickListener but forwards to onShareClick. A single
     * instance is kept in the field and reused on every rebind.
     */
    public static class ShareClickListener implements View.OnClickListener {
        private NounDialogViewModel value;

        public ShareClickListener setValue(NounDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onShareClick(view);
        }
    }
}
