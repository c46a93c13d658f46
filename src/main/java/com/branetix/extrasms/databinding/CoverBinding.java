/*
 * Binds a PhotoItemViewModel to a cover layout: pictureNo fills the title, locked and hasBuyLive
 * are passed as visibility flags for two images, and root clicks go to the model's onItemClick.
 * setViewModel and the observable callbacks only set bits in mDirtyFlags. Once a rebind runs,
 * executeBindings re-reads just the fields those bits cover and updates the matching views. The
 * bits are 0x1 hasBuyLive, 0x2 pictureNo, 0x4 model, 0x8 locked and 0x10 full invalidation.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.preview.PhotoItemViewModel;

import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;

public class CoverBinding extends AbstractCoverBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_cover, 4);
    sViewsWithIds.put(R.id.view_gradient, 5);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final ImageView imageView;
  @NonNull
  private final TextView titleView;
  @NonNull
  private final ImageView iconView;
  // values
  private long mDirtyFlags = -1L;
  /**
   * Created at most once and reused on every rebind. executeBindings points it at the current view
   * model.
   */
  private CoverBinding.ClickListenerImpl clickListener;

  public CoverBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a six-slot array. Slots 0 to 3 (root, imageView, titleView, iconView) are
    // located by their binding tags, and slots 4 and 5 come from the ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 4,
        (ImageView) bindings[4]
        , (View) bindings[5]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.imageView = (ImageView) bindings[1];
    this.imageView.setTag(null);
    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);
    this.iconView = (ImageView) bindings[3];
    this.iconView.setTag(null);
    this.setRootTag(root);
    // mDirtyFlags starts at -1 with every bit set. invalidateAll narrows it to 0x10, which lies
    // inside every group mask (0x15, 0x16, 0x14, 0x1c), so the first pass binds all four views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x10L;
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
  public boolean setVariable(int variableId, @Nullable Object value) {
    boolean variableSet = true;
    // Only variable id 3 is handled. Any other id returns false.
    if (3 == variableId) {
      setViewModel((PhotoItemViewModel) value);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable PhotoItemViewModel viewModel) {
    // Registering the model itself as local field 2 routes its change callbacks to
    // onViewModelChanged, which sets the same 0x4 bit as this setter.
    updateRegistration(2, viewModel);
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    // Uses the same id 3 that setVariable handles, so observers of the viewModel property hear
    // about the swap.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each id matches an updateRegistration slot: 0 hasBuyLive, 1 pictureNo, 2 model, 3 locked.
    // Unknown ids return false.
    switch (localFieldId) {
      case 0:
        return onVisibleChanged((ObservableBoolean) object, fieldId);
      case 1:
        return onTitleChanged((ObservableField<String>) object, fieldId);
      case 2:
        return onViewModelChanged((PhotoItemViewModel) object, fieldId);
      case 3:
        return onFlagChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onVisibleChanged(ObservableBoolean visible,
      int fieldId) {
    // Only fieldId 0 marks the bit. Any other property id returns false and leaves mDirtyFlags
    // unchanged, and the three handlers below follow the same rule.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onTitleChanged(ObservableField<String> title,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onViewModelChanged(PhotoItemViewModel viewModel,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onFlagChanged(ObservableBoolean flag,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The bits are taken and cleared under the lock. A change that arrives while the views are
      // being updated therefore sets fresh bits and gets its own pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelPictureNoGet = null;
    boolean viewModelHasBuyLiveGet = false;
    PhotoItemViewModel viewModel = this.viewModel;
    boolean viewModelLockedGet = false;
    CoverBinding.ClickListenerImpl clickListener = null;

    if ((dirtyFlags & 0x1fL) != 0) {

      // 0x15 covers hasBuyLive, the model or a full invalidation. After setViewModel sets 0x4,
      // every group here matches.
      if ((dirtyFlags & 0x15L) != 0) {
        // read viewModel.hasBuyLive
        ObservableBoolean viewModelHasBuyLive = null;
        if (viewModel != null) {
          viewModelHasBuyLive = viewModel.hasBuyLive;
        }
        // Re-registering moves the listener onto the current model's hasBuyLive, so a replaced
        // model's field no longer marks this binding dirty.
        updateRegistration(0, viewModelHasBuyLive);
        if (viewModelHasBuyLive != null) {
          viewModelHasBuyLiveGet = viewModelHasBuyLive.get();
        }
      }
      if ((dirtyFlags & 0x16L) != 0) {
        // read viewModel.pictureNo.get()
        ObservableField<String> viewModelPictureNo = null;
        if (viewModel != null) {
          viewModelPictureNo = viewModel.pictureNo;
        }
        updateRegistration(1, viewModelPictureNo);
        if (viewModelPictureNo != null) {
          viewModelPictureNoGet = viewModelPictureNo.get();
        }
      }
      // When the model is null, clickListener stays null, so setOnClickListener below clears the
      // root's listener.
      if ((dirtyFlags & 0x14L) != 0) {

        if (viewModel != null) {
          // read viewModel::onItemClick
          if (this.clickListener == null) {
            clickListener = new CoverBinding.ClickListenerImpl();
            this.clickListener = clickListener;
          }
          else {
            clickListener = this.clickListener;
          }
          clickListener = clickListener.withViewModel(viewModel);
        }
      }
      // Example: if only locked flips, 0x8 is set. 0x8 & 0x1c is non-zero, so locked is re-read
      // and imageView is updated, while 0x15, 0x16 and 0x14 miss and the other views are left
      // alone.
      if ((dirtyFlags & 0x1cL) != 0) {
        // read viewModel.locked
        ObservableBoolean viewModelLocked = null;
        if (viewModel != null) {
          viewModelLocked = viewModel.locked;
        }
        updateRegistration(3, viewModelLocked);
        if (viewModelLocked != null) {
          viewModelLockedGet = viewModelLocked.get();
        }
      }
    }

    if ((dirtyFlags & 0x14L) != 0) {
      this.rootLayout.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      ViewBindingAdapter.onBindVisible(this.imageView, viewModelLockedGet);
    }
    if ((dirtyFlags & 0x16L) != 0) {
      // If the model or its pictureNo value is null, null is passed to setText.
      TextViewBindingAdapter.setText(this.titleView, viewModelPictureNoGet);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      ViewBindingAdapter.onBindVisible(this.iconView, viewModelHasBuyLiveGet);
    }
  }

  /**
   * Holds whichever view model was last given to withViewModel and forwards each click, with the
   * clicked view, to that model's onItemClick.
   */
  public static class ClickListenerImpl implements android.view.View.OnClickListener {
    private PhotoItemViewModel viewModel;

    // returns null for a null view model so that no listener gets set
    public ClickListenerImpl withViewModel(PhotoItemViewModel value) {
      this.viewModel = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.viewModel.onItemClick(arg0);
    }
  }
}
