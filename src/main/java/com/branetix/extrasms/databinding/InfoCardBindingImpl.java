/*
 * Keeps the info card's views in step with a SubscriptionIntroductionViewModel and with two
 * included layouts. setCardModel stores the model and marks bit 0x40. Each ObservableField or
 * ObservableBoolean read from the model is registered in its own slot, and when one of them
 * notifies, onFieldChange sets that slot's bit and requests a rebind. executeBindings takes and
 * clears the dirty bits under the lock, re-reads only the values whose masks match, writes them
 * into the text, image and click targets, and then runs the header and recycler bindings. Every
 * read or write of mDirtyFlags happens inside synchronized(this).
 */
package com.branetix.extrasms.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branetix.extrasms.R;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter;

/**
 * Binds a SubscriptionIntroductionViewModel to the info card layout. Bits 0x1 to 0x800 track the
 * twelve observed slots and 0x1000 is the full-rebind bit. The header and recycler includes keep
 * their own dirty state.
 */
public class InfoCardBindingImpl extends ProfileBinding {

    /**
     * Describes the layouts included in the root: view_header goes to binding index 10 and
     * include_recycler to index 11, out of 14 binding slots in all.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0,
                new String[] {"view_header", "include_recycler"},
                new int[] {10, 11},
                new int[] { R.layout.view_header,
                    R.layout.include_recycler});
        // Lists views that have an id but no binding expression; mapBindings puts cl_info_card at
        // index 12 and textView at index 13, so the superclass constructor can receive them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_info_card, 12);
        sViewsWithIds.put(R.id.textView, 13);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Created the first time executeBindings needs it and reused afterwards; each rebind only
     * swaps the model it forwards clicks to.
     */
    private ClickListener clickListener;

    // one bit per observed field; 0x1000 forces a full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and collects the 14 bound views and include bindings into an array
     * indexed by binding slot, which the private constructor then unpacks by index.
     */
    public InfoCardBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private InfoCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 passed up is the number of observable slots this binding can register, matching
        // slot ids 0 to 11 in onFieldChange.
        super(bindingComponent, root, 12
                , (android.widget.TextView) bindings[9]
                , (android.support.constraint.ConstraintLayout) bindings[12]
                , (com.branetix.extrasms.databinding.ViewHeaderBinding) bindings[10]
                , (io.galvafen.library.databinding.IncludeRecyclerBinding) bindings[11]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
                );
        // Clears the tags that mapBindings used to find each bound view.
        this.title.setTag(null);
        this.avatar.setTag(null);
        this.logo.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitle.setTag(null);
        this.status.setTag(null);
        this.count.setTag(null);
        this.date.setTag(null);
        this.location.setTag(null);
        this.description.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views are written
        // even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending per-field bits are replaced by
                // 0x1000. Every update mask in executeBindings includes 0x1000, so all views are
                // rewritten on the next pass.
                mDirtyFlags = 0x1000L;
        }
        // The includes keep their own dirty state, so a full refresh has to invalidate each of
        // them separately.
        header.invalidateAll();
        recyclerInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or if either include still has
     * bindings to run. The lock covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (recyclerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setCardModel((com.branetix.extrasms.detail.SubscriptionIntroductionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCardModel(@Nullable com.branetix.extrasms.detail.SubscriptionIntroductionViewModel CardModel) {
        // Registers the model itself in slot 6, so a whole-object change notification from it
        // reaches onChangeCardModel and sets 0x40 again.
        updateRegistration(6, CardModel);
        this.viewModel = CardModel;
        synchronized(this) {
            // Bit 0x40 is part of every field mask in executeBindings, so a new model, or null,
            // makes every value be read again.
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that variable 3 changed, then schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
        this.recyclerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeStatus((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeSelected((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeRecycler((io.galvafen.library.databinding.IncludeRecyclerBinding) object, fieldId);
            case 5 :
                return onChangeLabel((android.databinding.ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeCardModel((com.branetix.extrasms.detail.SubscriptionIntroductionViewModel) object, fieldId);
            case 7 :
                return onChangeHeader((com.branetix.extrasms.databinding.ViewHeaderBinding) object, fieldId);
            case 8 :
                return onChangeText1((android.databinding.ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeText2((android.databinding.ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeText3((android.databinding.ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeText4((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Reached for slot 0, which executeBindings registers with the model's periodText field; its
     * bit 0x1 refreshes the date text.
     */
    private boolean onChangeTitle(android.databinding.ObservableField<String> Title, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    /**
     * Reached for slot 1, which holds the model's price field; its bit 0x2 refreshes the count
     * text.
     */
    private boolean onChangeSubtitle(android.databinding.ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    /**
     * Reached for slot 2, which holds avatarUrl; its bit 0x4 reloads the avatar image.
     */
    private boolean onChangeStatus(android.databinding.ObservableField<String> Status, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    /**
     * Reached for slot 3, which holds isMember; its bit 0x8 updates the logo drawable and the
     * description color together.
     */
    private boolean onChangeSelected(android.databinding.ObservableBoolean Selected, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 lies outside the 0x1f6f guard in executeBindings, so on its own it leads only to
     * the include bindings being run.
     */
    private boolean onChangeRecycler(io.galvafen.library.databinding.IncludeRecyclerBinding Recycler, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
            return true;
        }
        return false;
    }
    /**
     * Reached for slot 5, which holds the model's title field; its bit 0x20 refreshes the location
     * text.
     */
    private boolean onChangeLabel(android.databinding.ObservableField<String> Label, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeCardModel(com.branetix.extrasms.detail.SubscriptionIntroductionViewModel CardModel, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 lies outside the 0x1f6f guard, so on its own it reads no model values.
     */
    private boolean onChangeHeader(com.branetix.extrasms.databinding.ViewHeaderBinding Header, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
            return true;
        }
        return false;
    }
    /**
     * Reached for slot 8, which holds the model's suffix field shown in the subtitle view.
     */
    private boolean onChangeText1(android.databinding.ObservableField<String> Text1, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
            return true;
        }
        return false;
    }
    /**
     * Reached for slot 9, which holds priceTag shown in the status view.
     */
    private boolean onChangeText2(android.databinding.ObservableField<String> Text2, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
            return true;
        }
        return false;
    }
    /**
     * Reached for slot 10, which holds renewText shown in the title view.
     */
    private boolean onChangeText3(android.databinding.ObservableField<String> Text3, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
            return true;
        }
        return false;
    }
    /**
     * Reached for slot 11, which holds nickname shown in the description view.
     */
    private boolean onChangeText4(android.databinding.ObservableField<String> Text4, int fieldId) {
        if (fieldId == com.branetix.extrasms.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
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
            mDirtyFlags = 0;
        }
        // Read once into a local, so every block in this pass uses the same model.
        com.branetix.extrasms.detail.SubscriptionIntroductionViewModel cardModel = viewModel;
        // These defaults are used when the model or a field is null: the texts become null and
        // isMemberGet stays false.
        java.lang.String periodTextGet = null;
        java.lang.String countTextGet = null;
        java.lang.String avatarUrlGet = null;
        boolean isMemberGet = false;
        android.graphics.drawable.Drawable isMemberDrawable = null;
        int isMemberTextColor = 0;
        java.lang.String titleGet = null;
        com.branetix.extrasms.databinding.InfoCardBindingImpl.ClickListener cardModelOnSubscribeClick = null;
        java.lang.String subtitleTextGet = null;
        java.lang.String priceTagGet = null;
        java.lang.String renewTextGet = null;
        java.lang.String nicknameGet = null;

        // 0x1f6f covers slot bits 0 to 3, 5, 6 and 8 to 11 plus 0x1000. A pass triggered only by
        // 0x10 or 0x80 skips all value reads.
        if ((dirtyFlags & 0x1f6fL) != 0) {
            if ((dirtyFlags & 0x1041L) != 0) {
                android.databinding.ObservableField<java.lang.String> periodText = null;
                if (cardModel != null) {
                    periodText = cardModel.periodText;
                }
                // Registering on every matching pass keeps the listener on whichever
                // ObservableField instance the model holds now; passing null clears slot 0.
                updateRegistration(0, periodText);
                if (periodText != null) {
                    periodTextGet = periodText.get();
                }
            }
            if ((dirtyFlags & 0x1042L) != 0) {
                android.databinding.ObservableField<java.lang.String> countText = null;
                if (cardModel != null) {
                    countText = cardModel.price;
                }
                updateRegistration(1, countText);
                if (countText != null) {
                    countTextGet = countText.get();
                }
            }
            if ((dirtyFlags & 0x1044L) != 0) {
                android.databinding.ObservableField<java.lang.String> avatarUrl = null;
                if (cardModel != null) {
                    avatarUrl = cardModel.avatarUrl;
                }
                updateRegistration(2, avatarUrl);
                if (avatarUrl != null) {
                    avatarUrlGet = avatarUrl.get();
                }
            }
            // With no model or no isMember field, isMemberGet stays false, so the logo gets
            // ic_subscription_unavailable and the description color comes from R.color.white.
            if ((dirtyFlags & 0x1048L) != 0) {
                android.databinding.ObservableBoolean isMember = null;
                if (cardModel != null) {
                    isMember = cardModel.isMember;
                }
                updateRegistration(3, isMember);
                if (isMember != null) {
                    isMemberGet = isMember.get();
                }
                if (isMemberGet) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                // members get the highlight color and the "available" badge
                isMemberTextColor = ((isMemberGet) ? (getColorFromResource(description, R.color.ff0f87)) : (getColorFromResource(description, R.color.white)));
                isMemberDrawable = ((isMemberGet) ? (getDrawableFromResource(logo, R.drawable.ic_subscription_available)) : (getDrawableFromResource(logo, R.drawable.ic_subscription_unavailable)));
            }
            if ((dirtyFlags & 0x1060L) != 0) {
                android.databinding.ObservableField<java.lang.String> title = null;
                if (cardModel != null) {
                    title = cardModel.title;
                }
                updateRegistration(5, title);
                if (title != null) {
                    titleGet = title.get();
                }
            }
            // The listener is built only for a non-null model. Otherwise cardModelOnSubscribeClick
            // stays null, and the write below removes the click handlers from both views.
            if ((dirtyFlags & 0x1040L) != 0 && cardModel != null) {
                cardModelOnSubscribeClick = (((clickListener == null) ? (clickListener = new ClickListener()) : clickListener).setModel(cardModel));
            }
            if ((dirtyFlags & 0x1140L) != 0) {
                android.databinding.ObservableField<java.lang.String> subtitleText = null;
                if (cardModel != null) {
                    subtitleText = cardModel.suffix;
                }
                updateRegistration(8, subtitleText);
                if (subtitleText != null) {
                    subtitleTextGet = subtitleText.get();
                }
            }
            if ((dirtyFlags & 0x1240L) != 0) {
                android.databinding.ObservableField<java.lang.String> priceTag = null;
                if (cardModel != null) {
                    priceTag = cardModel.priceTag;
                }
                updateRegistration(9, priceTag);
                if (priceTag != null) {
                    priceTagGet = priceTag.get();
                }
            }
            if ((dirtyFlags & 0x1440L) != 0) {
                android.databinding.ObservableField<java.lang.String> renewText = null;
                if (cardModel != null) {
                    renewText = cardModel.renewText;
                }
                updateRegistration(10, renewText);
                if (renewText != null) {
                    renewTextGet = renewText.get();
                }
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                android.databinding.ObservableField<java.lang.String> nickname = null;
                if (cardModel != null) {
                    nickname = cardModel.nickname;
                }
                updateRegistration(11, nickname);
                if (nickname != null) {
                    nicknameGet = nickname.get();
                }
            }
        }
        // Views are written only after every value has been read; title and description forward
        // clicks to the same listener.
        if ((dirtyFlags & 0x1040L) != 0) {
                this.title.setOnClickListener(cardModelOnSubscribeClick);
                this.description.setOnClickListener(cardModelOnSubscribeClick);
        }
        if ((dirtyFlags & 0x1440L) != 0) {
                // The title view shows renewText. The model's title field goes to the location
                // view further down.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.title, renewTextGet);
        }
        if ((dirtyFlags & 0x1044L) != 0) {
                // Loads avatarUrl into the circular avatar with ic_avatar_placeholder as the
                // placeholder drawable; the last two arguments are passed as null.
                ImageBindingAdapter.onBindImageUrl(this.avatar, avatarUrlGet, getDrawableFromResource(this.avatar, R.drawable.ic_avatar_placeholder), (java.lang.Float) null, (PhotoLoader.GlideTargetListener) null);
        }
        if ((dirtyFlags & 0x1048L) != 0) {
                // The logo drawable and the description color are both driven by bit 0x8, so they
                // change together.
                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.logo, isMemberDrawable);
                this.description.setTextColor(isMemberTextColor);
        }
        if ((dirtyFlags & 0x1140L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleTextGet);
        }
        if ((dirtyFlags & 0x1240L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.status, priceTagGet);
        }
        if ((dirtyFlags & 0x1042L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.count, countTextGet);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.date, periodTextGet);
        }
        if ((dirtyFlags & 0x1060L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.location, titleGet);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.description, nicknameGet);
        }
        // The includes run their own pending bindings after this binding's views are written, even
        // when none of this binding's bits were set.
        executeBindingsOn(header);
        executeBindingsOn(recyclerInclude);
    }

    /**
     * A reusable listener. setModel replaces the model it forwards to and returns null for a null
     * model, so the view's click handler is cleared rather than set to a listener with no target.
     */
    public static class ClickListener implements android.view.View.OnClickListener{
        private com.branetix.extrasms.detail.SubscriptionIntroductionViewModel value;
        public ClickListener setModel(com.branetix.extrasms.detail.SubscriptionIntroductionViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {

            // Forwards the click and the clicked view to the model's onSubscribeClick.
            value.onSubscribeClick(view);
        }
    }
}
