/*
 * Binds a TouristInfoViewModel to a profile header. The avatar loads the hint URL, the subtitle
 * shows text, and the title shows either the title observable or a login prompt depending on the
 * checked flag. Five observables are registered as local fields; each change sets a dirty bit and
 * requests a rebind. executeBindings takes the bits, rereads the affected observables and chooses
 * the title text, then writes only the views whose masks are set. The title observable is read
 * only on the checked-true branch, marked by bit 0x80.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.account.TouristInfoViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter;

public class UserProfileBinding extends UserAvatarBaseBinding {
    
    /**
     * No included layouts or ID-only views for mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout root;
    
    // dirty flags: bits 0-4 the observed fields, 0x20 invalidate all, 0x40/0x80 logged-in branch
    private long mDirtyFlags = -1L;
    public UserProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four view slots: 0 is the root layout, 1 the avatar, 2 the subtitle and 3 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed local fields, ids 0 to 4. The views go to UserAvatarBaseBinding in avatar,
        // subtitle, title order.
        super(bindingComponent, root, 5
            , (CircleImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.avatarView.setTag(null);
        // Assigns the private root field. The root passed to setRootTag below is the constructor
        // parameter, which shadows the field.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Sets 0x20 so the first pass binds all three views.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every read mask in executeBindings, so it alone forces a full
                // rebind.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 3, the view model, is accepted.
            case 3 :
                setViewModel((TouristInfoViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    
    public void setViewModel(@Nullable TouristInfoViewModel viewModel) {
        // Slot 2 is the view model. Its bit 0x4 is in the checked, hint and text masks, so a new
        // model rereads all of them.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow the registrations in executeBindings: 0 checked, 1 title, 2 view model,
        // 3 hint, 4 text. The handler names use display roles instead.
        switch (localFieldId) {
            case 0 :
                return onLoggedInChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onViewModelChanged((TouristInfoViewModel) object, fieldId);
            case 3 :
                return onAvatarChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its own bit only for field id 0 and returns true; any other id returns
     * false and causes no rebind.
     */
    private boolean onLoggedInChanged(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onNameChanged(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onViewModelChanged(TouristInfoViewModel object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onAvatarChanged(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing in one step means a change during binding leaves its bit for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNameGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelName = null;
        java.lang.String viewModelAvatarGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelAvatar = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        TouristInfoViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitleGet = null;
        java.lang.String titleText = null;
        boolean viewModelLoggedInGet = false;
        android.databinding.ObservableBoolean viewModelLoggedIn = null;
    
        if ((dirtyFlags & 0x3fL) != 0) {
    
    
            // 0x27 includes the title bit 0x2 as well as checked, so a name change rereads checked
            // to decide whether the name is shown at all.
            if ((dirtyFlags & 0x27L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.checked
                        viewModelLoggedIn = viewModel.checked;
                    }
                    updateRegistration(0, viewModelLoggedIn);
    
                    if (viewModelLoggedIn != null) {
                        viewModelLoggedInGet = viewModelLoggedIn.get();
                    }
    
                    // Marks the branch: 0x80 when checked is true, 0x40 otherwise. A null view
                    // model or a null checked field counts as false.
                    if ((dirtyFlags & 0x27L) != 0) {
                        if(viewModelLoggedInGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
            }
            // The hint observable is passed to the avatar as its image URL.
            if ((dirtyFlags & 0x2cL) != 0) {
    
                    if (viewModel != null) {
                        // read viewModel.hint
                        viewModelAvatar = viewModel.hint;
                    }
                    updateRegistration(3, viewModelAvatar);
    
                    if (viewModelAvatar != null) {
                        viewModelAvatarGet = viewModelAvatar.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
    
                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelTitle = viewModel.text;
                    }
                    updateRegistration(4, viewModelTitle);
    
                    if (viewModelTitle != null) {
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
        }
        // the name is only read while logged in
        if ((dirtyFlags & 0x80L) != 0) {
    
                        // Registered only on this branch. With checked false, the title observable
                        // is neither read nor registered again in this pass.
                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelName = viewModel.title;
                        }
                        updateRegistration(1, viewModelName);
    
                        if (viewModelName != null) {
                            viewModelNameGet = viewModelName.get();
                        }
        }
        // With checked false, the text is the click_login string from the title view's resources.
        // With checked true, it is the title value, or null when the title field is null.
        if ((dirtyFlags & 0x27L) != 0) {
    
                // read viewModel.checked.get() ? viewModel.title.get() : @string/click_login
                titleText = ((viewModelLoggedInGet) ? (viewModelNameGet) : (this.titleView.getResources().getString(R.string.click_login)));
        }
        if ((dirtyFlags & 0x2cL) != 0) {
    
                // A null hint is passed to the adapter together with the placeholder drawable; the
                // Float and listener arguments are null.
                ImageBindingAdapter.onBindImageUrl(this.avatarView, viewModelAvatarGet, getDrawableFromResource(this.avatarView, R.drawable.ic_avatar_placeholder), (java.lang.Float)null, (PhotoLoader.GlideTargetListener)null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
    
                // The subtitle view shows viewModel.text. The title view shows the name or the
                // login prompt.
                TextViewBindingAdapter.setText(this.subtitleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x27L) != 0) {
    
                // Written under the same 0x27 mask that computed titleText. When only hint or text
                // changed, the default null is never written over the title.
                TextViewBindingAdapter.setText(this.titleView, titleText);
        }
    }
}
