/*
 * Keeps a result row in step with a PayStatusViewModel by observing the model and four of its
 * observable fields, and redraws only the views whose inputs changed. setItem and the on*Change
 * callbacks set bits in dirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the lock, reads the current field values and writes each view whose mask
 * matches. Field registrations are redone inside executeBindings, so swapping the item moves every
 * field listener to the new model. ResultClickListener is created once and re-pointed at the
 * current item on each rebind.
 */
package com.branetix.extrasms.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.BR;
import com.branetix.extrasms.R;
import com.branetix.extrasms.detail.PayStatusViewModel;

import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;

/**
 * Binds a PayStatusViewModel to the payment result row. The dirty bits are 0x1 for statusText,
 * 0x2 for item, 0x4 for orderTitle, 0x8 for buttonText and 0x10 for hasError (true on success).
 * Each view is rewritten only when one of the bits it reads is set.
 */
public class PayResultBinding extends ContactItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // view_divider has no binding expression, so it is found by id and placed in slot 7, the
        // last of the eight slots mapBindings is asked for.
        viewIdMap.put(R.id.view_divider, 7);
    }

    /**
     * Created on the first rebind that has an item and reused afterwards; only its target item
     * changes.
     */
    private ResultClickListener clickListener;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final Group statusGroup;
    @NonNull
    private final TextView titleText2;
    // one dirty bit per observed field, 0x20 marks a full rebind
    private long dirtyFlags = -1;

    public PayResultBinding(
        @Nullable DataBindingComponent component, @NonNull View rootView) {
        // mapBindings walks the view tree once and returns eight views indexed by slot, which the
        // private constructor casts and stores.
        this(component, rootView, mapBindings(component, rootView, 8,
            includedLayouts, viewIdMap));
    }

    private PayResultBinding(
        DataBindingComponent component, View rootView, Object[] bindings) {
        // Five is the number of observable slots, 0 to 4, that onFieldChange dispatches on; slots
        // 1, 5, 2, 3 and 7 become the base class views.
        super(component, rootView, 5,
            (ImageView) bindings[1],
            (TextView) bindings[5],
            (TextView) bindings[2],
            (TextView) bindings[3],
            (View) bindings[7]
        );
        // Each setTag(null) clears the tag mapBindings used to locate that view.
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusGroup = (Group) bindings[4];
        this.statusGroup.setTag(null);
        this.titleText2 = (TextView) bindings[6];
        this.titleText2.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(rootView);
        // No view is filled here: invalidateAll only marks a full rebind and schedules it, so the
        // views first get values when executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 is in every mask executeBindings tests and so
            // alone refreshes all views; any pending single bits add nothing.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, when the flags start at -1, until executeBindings has
            // cleared them.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the item; any other id returns false so the caller knows it was not
        // taken.
        if (3 == variableId) {
            setItem((PayStatusViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable PayStatusViewModel Item) {
        // Registers the model itself in slot 1 so a whole-object notification reaches
        // onItemChange; passing null drops the previous registration.
        updateRegistration(1, Item);
        this.item = Item;
        synchronized (this) {
            // Bit 0x2 is in every mask, so a new item rewrites every view; for example
            // setItem(null) sets the fail icon and feed_fail text, passes true to onBindVisible
            // for statusGroup, clears the text of timeText, titleText and titleText2 and removes
            // the click listener.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 statusText, 1 the item, 2 orderTitle,
        // 3 buttonText, 4 hasError. Returning true lets the base class schedule a rebind, and
        // unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onStatusChange((ObservableField<String>) object, fieldId);
            case 1:
                return onItemChange((PayStatusViewModel) object, fieldId);
            case 2:
                return onMessageChange((ObservableField<String>) object, fieldId);
            case 3:
                return onTimeChange((ObservableField<String>) object, fieldId);
            case 4:
                return onSuccessChange((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onStatusChange(ObservableField<String> status, int fieldId) {
        // Only whole-object notifications (BR._all), which ObservableField and ObservableBoolean
        // send when set, mark the field dirty; other property ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemChange(PayStatusViewModel Item, int fieldId) {
        // Property-specific notifications from the view model return false here, so only a
        // whole-object change marks the item dirty.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onMessageChange(ObservableField<String> message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onTimeChange(ObservableField<String> time, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onSuccessChange(ObservableBoolean success, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock: a change that arrives while views are being written
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PayStatusViewModel Item = this.item;
        String statusValue;
        ResultClickListener itemOnButtonClick;
        String messageValue;
        String timeValue;
        Drawable iconDrawable;
        boolean groupVisible;
        String resultText;
        // 0x3f covers the five field bits and the full-rebind bit; when none is set every value
        // keeps its empty default and no view is written below.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Example: only statusText changed, so the flags are 0x1; this mask 0x23 matches while
            // 0x22, 0x26, 0x2a and 0x32 do not, so only timeText is rewritten.
            if ((dirtyFlags & 0x23L) != 0) {
                ObservableField<String> itemStatus;
                if (Item != null) {
                    itemStatus = Item.statusText;
                } else {
                    itemStatus = null;
                }
                // Re-registering on every pass moves the slot 0 listener from an old item's
                // statusText to the new one, or removes it when the item or field is null.
                updateRegistration(0, itemStatus);
                if (itemStatus != null) {
                    statusValue = itemStatus.get();
                } else {
                    statusValue = null;
                }
            } else {
                statusValue = null;
            }
            // Without an item no listener is built and titleText2 has its click listener removed.
            if ((dirtyFlags & 0x22L) != 0 && Item != null) {
                ResultClickListener listener;
                if (this.clickListener == null) {
                    listener = new ResultClickListener();
                    this.clickListener = listener;
                } else {
                    listener = this.clickListener;
                }
                itemOnButtonClick = listener.bind(Item);
            } else {
                itemOnButtonClick = null;
            }
            if ((dirtyFlags & 0x26L) != 0) {
                ObservableField<String> itemMessage;
                if (Item != null) {
                    itemMessage = Item.orderTitle;
                } else {
                    itemMessage = null;
                }
                updateRegistration(2, itemMessage);
                if (itemMessage != null) {
                    messageValue = itemMessage.get();
                } else {
                    messageValue = null;
                }
            } else {
                messageValue = null;
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                ObservableField<String> itemTime;
                if (Item != null) {
                    itemTime = Item.buttonText;
                } else {
                    itemTime = null;
                }
                updateRegistration(3, itemTime);
                if (itemTime != null) {
                    timeValue = itemTime.get();
                } else {
                    timeValue = null;
                }
            } else {
                timeValue = null;
            }
            // hasError true selects the ic_pay_success drawable and pay_success text and passes
            // false to onBindVisible; false, or a missing item or field, selects ic_pay_fail and
            // feed_fail and passes true.
            long successDirty = dirtyFlags & 0x32L;
            if (successDirty != 0) {
                ObservableBoolean itemSuccess;
                if (Item != null) {
                    itemSuccess = Item.hasError;
                } else {
                    itemSuccess = null;
                }
                updateRegistration(4, itemSuccess);
                boolean success;
                if (itemSuccess != null) {
                    success = itemSuccess.get();
                } else {
                    success = false;
                }
                if (successDirty != 0) {
                    if (success) {
                        dirtyFlags = dirtyFlags | 0x80L | 0x200L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x40L | 0x100L;
                    }
                }
                iconDrawable = success ? getDrawableFromResource(this.icon, R.drawable.ic_pay_success) : getDrawableFromResource(this.icon, R.drawable.ic_pay_fail);
                groupVisible = !success;
                // The string is looked up through the subtitle view's resources, the same view it
                // is written to.
                Resources resources = this.subtitleText.getResources();
                resultText = resources.getString(success ? R.string.pay_success : R.string.feed_fail);
            } else {
                resultText = null;
                iconDrawable = null;
                groupVisible = false;
            }
        } else {
            resultText = null;
            statusValue = null;
            timeValue = null;
            iconDrawable = null;
            itemOnButtonClick = null;
            messageValue = null;
            groupVisible = false;
        }
        // Each view is written under the same mask that computed its value, so a value left null
        // for an untouched field is never pushed onto its view.
        if ((dirtyFlags & 0x32L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, iconDrawable);
            ViewBindingAdapter.onBindVisible(this.statusGroup, groupVisible);
            TextViewBindingAdapter.setText(this.subtitleText, resultText);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.titleText2.setOnClickListener(itemOnButtonClick);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            TextViewBindingAdapter.setText(this.titleText2, timeValue);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, messageValue);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, statusValue);
        }
    }

    /**
     * Forwards a click to the item's onButtonClick; bind returns null for a null item, so the
     * binding removes the listener rather than installing one with nothing to call.
     */
    public static class ResultClickListener implements android.view.View.OnClickListener{
        private PayStatusViewModel item;
        public ResultClickListener bind(PayStatusViewModel item) {
            this.item = item;
            return item == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.item.onButtonClick(view);
        }
    }
}
