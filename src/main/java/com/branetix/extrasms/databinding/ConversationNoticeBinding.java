/*
 * Keeps the notice card in step with its view model in one direction: changes to the view model's
 * observables mark bits in mDirtyFlags, and executeBindings redraws only the matching views. Each
 * field is read, re-registered and applied in its own block, which runs when its bit, the view
 * model bit or the full-rebind bit is set. Option and icon clicks come through
 * PositionClickListener into onItemClick, which calls the view model with the clicked view.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetix.extrasms.conversation.ConversationNoticeViewModel;
import com.branetix.extrasms.ui.click.PositionClickListener;

import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;

/**
 * Binds a ConversationNoticeViewModel: the title in titleColor, the text with its optional icon
 * (a tap on the icon calls onRoleClick), and up to three options. The first option shows with
 * showFirstOption; the second and third share showSecondOption. Clicks arrive as callbacks 1 to 4.
 * Dirty bits: 0x1 title, 0x2 titleColor, 0x4 text, 0x8 icon, 0x10 showFirstOption, 0x20
 * showSecondOption, 0x40 to 0x100 the three option texts, 0x200 view model, 0x400 full rebind.
 */
public class ConversationNoticeBinding extends ItemConversationNoticeBinding implements PositionClickListener.PositionCallback {

    /**
     * Both tables are null: there are no included layouts and no views kept only by id, so
     * mapBindings returns just the seven tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView textView;
    @NonNull
    private final ImageView iconView;
    // callbacks 1 to 3 for the options, 4 for the icon
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback3;
    @NonNull
    private final View.OnClickListener mCallback4;
    /**
     * Fields initialize with all bits set; invalidateAll in the constructor narrows this to 0x400,
     * which falls within the mask every block tests.
     */
    private long mDirtyFlags = -1L;

    public ConversationNoticeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 views come back as bindings[0] to bindings[6]; indices 4 to 6 are the three option
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * The three option views are handed to the base class, which stores them; the setTag calls
     * below then reach them through its fields.
     */
    private ConversationNoticeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten observed slots: 0 to 8 the view model's fields in the bit order above, 9 the view
        // model.
        super(bindingComponent, root, 10
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);
        this.iconView = (ImageView) bindings[3];
        this.iconView.setTag(null);
        this.firstOptionView.setTag(null);
        this.secondOptionView.setTag(null);
        this.thirdOptionView.setTag(null);
        setRootTag(root);
        // Each listener's id comes back to onItemClick and must match a case in its switch.
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback4 = new PositionClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since 0x400 alone runs every block.
            mDirtyFlags = 0x400L;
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
        // Only id 3, BR.data, is accepted. A value that is neither a ConversationNoticeViewModel
        // nor null throws on the cast, and any other id returns false.
        if (3 == variableId) {
            setViewModel((ConversationNoticeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ConversationNoticeViewModel viewModel) {
        // Moves slot 9 to the new view model before the field changes; null empties the slot, so
        // the old model keeps no listener.
        updateRegistration(9, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Only fieldId 0, a whole-object change, marks a bit; other property ids return false. Slot 9,
     * the view model, gives 1 << 9 = 0x200, the same bit setViewModel sets, so a change on the
     * model reruns every block. text.set gives slot 2, bit 0x4, so only the text block runs.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot marks its own bit, 1 << localFieldId.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 9) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step, so a change during the pass sets new
        // bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so every block in this pass uses the same instance even if
        // setViewModel runs meanwhile.
        ConversationNoticeViewModel viewModel = this.viewModel;
        // a field bit, the view model bit or the full rebind bit
        final long model = 0x600L;

        // Each block re-registers its slot even when the field is null, so dropping the view model
        // stops every old listener; with no model the title is cleared.
        if ((dirtyFlags & (model | 0x1L)) != 0) {
            ObservableField<String> title = viewModel != null ? viewModel.title : null;
            updateRegistration(0, title);
            String titleGet = title != null ? title.get() : null;
            TextViewBindingAdapter.setText(this.titleView, titleGet);
        }
        if ((dirtyFlags & (model | 0x2L)) != 0) {
            ObservableInt titleColor = viewModel != null ? viewModel.titleColor : null;
            updateRegistration(1, titleColor);
            // A missing color falls back to 0, which as an ARGB int is fully transparent, so the
            // title text becomes invisible.
            int titleColorGet = titleColor != null ? titleColor.get() : 0;
            this.titleView.setTextColor(titleColorGet);
        }
        if ((dirtyFlags & (model | 0x4L)) != 0) {
            ObservableField<String> text = viewModel != null ? viewModel.text : null;
            updateRegistration(2, text);
            String textGet = text != null ? text.get() : null;
            TextViewBindingAdapter.setText(this.textView, textGet);
        }
        if ((dirtyFlags & (model | 0x8L)) != 0) {
            ObservableField<Drawable> icon = viewModel != null ? viewModel.icon : null;
            updateRegistration(3, icon);
            Drawable iconGet = icon != null ? icon.get() : null;
            // The icon shows only when there is one.
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconGet);
            ViewBindingAdapter.onBindVisible(this.iconView, iconGet != null);
        }
        if ((dirtyFlags & (model | 0x10L)) != 0) {
            ObservableBoolean showFirst = viewModel != null ? viewModel.showFirstOption : null;
            updateRegistration(4, showFirst);
            // A null flag counts as false, so the first option gets false until the view model
            // sets the flag.
            boolean showFirstGet = showFirst != null && showFirst.get();
            ViewBindingAdapter.onBindVisible(this.firstOptionView, showFirstGet);
        }
        if ((dirtyFlags & (model | 0x20L)) != 0) {
            ObservableBoolean showSecond = viewModel != null ? viewModel.showSecondOption : null;
            updateRegistration(5, showSecond);
            boolean showSecondGet = showSecond != null && showSecond.get();
            ViewBindingAdapter.onBindVisible(this.secondOptionView, showSecondGet);
            // The third option has no flag of its own: showSecondOption false passes false for
            // both views, whatever thirdOptionText holds.
            ViewBindingAdapter.onBindVisible(this.thirdOptionView, showSecondGet);
        }
        // Option texts are set regardless of the visibility flags, so a hidden option still
        // receives its text.
        if ((dirtyFlags & (model | 0x40L)) != 0) {
            ObservableField<String> firstText = viewModel != null ? viewModel.firstOptionText : null;
            updateRegistration(6, firstText);
            String firstTextGet = firstText != null ? firstText.get() : null;
            TextViewBindingAdapter.setText(this.firstOptionView, firstTextGet);
        }
        if ((dirtyFlags & (model | 0x80L)) != 0) {
            ObservableField<String> secondText = viewModel != null ? viewModel.secondOptionText : null;
            updateRegistration(7, secondText);
            String secondTextGet = secondText != null ? secondText.get() : null;
            TextViewBindingAdapter.setText(this.secondOptionView, secondTextGet);
        }
        if ((dirtyFlags & (model | 0x100L)) != 0) {
            ObservableField<String> thirdText = viewModel != null ? viewModel.thirdOptionText : null;
            updateRegistration(8, thirdText);
            String thirdTextGet = thirdText != null ? thirdText.get() : null;
            TextViewBindingAdapter.setText(this.thirdOptionView, thirdTextGet);
        }
        // The callbacks are fixed, so they are attached on a full rebind only.
        if ((dirtyFlags & 0x400L) != 0) {
            this.firstOptionView.setOnClickListener(mCallback1);
            this.secondOptionView.setOnClickListener(mCallback2);
            this.thirdOptionView.setOnClickListener(mCallback3);
            this.iconView.setOnClickListener(mCallback4);
        }
    }

    /**
     * Each handler receives the clicked view; an id outside 1 to 4 falls through the switch and
     * does nothing.
     */
    @Override
    public final void onItemClick(int callbackId, View view) {
        // A click with no view model set does nothing.
        ConversationNoticeViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        switch (callbackId) {
            case 1:
                viewModel.onFirstOptionClick(view);
                break;
            case 2:
                viewModel.onSecondOptionClick(view);
                break;
            case 3:
                viewModel.onThirdOptionClick(view);
                break;
            case 4:
                viewModel.onRoleClick(view);
                break;
        }
    }
}
