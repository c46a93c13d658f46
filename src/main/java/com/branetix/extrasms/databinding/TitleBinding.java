/*
 * Binds a ProducerViewModel to a two-line layout: title goes to titleView and author goes to
 * subtitleView. setViewModel and the observable callbacks set bits in mDirtyFlags. executeBindings
 * then re-reads only the fields whose bits are set. The bits are 0x1 author, 0x2 title, 0x4 model
 * and 0x8 full invalidation.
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
import android.widget.TextView;

import com.branetix.extrasms.detail.ProducerViewModel;

public class TitleBinding extends AbstractTitleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No views are looked up by id. All three come from binding tags.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  // values
  private long mDirtyFlags = -1L;

  public TitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 root layout, 1 titleView, 2 subtitleView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    this.setRootTag(root);
    // Replaces the starting -1 flags with 0x8, which lies in both group masks (0xd, 0xe), so the
    // first pass sets both texts.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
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
    // Only id 3 is handled. Others return false.
    if (3 == variableId) {
      setViewModel((ProducerViewModel) value);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ProducerViewModel viewModel) {
    // Local field 2 is the model itself. Its change callback sets the same 0x4 bit as this setter.
    updateRegistration(2, viewModel);
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids match the updateRegistration slots: 0 author, 1 title, 2 model.
    switch (localFieldId) {
      case 0:
        return onSubtitleChanged((ObservableField<String>) object, fieldId);
      case 1:
        return onTitleChanged((ObservableField<String>) object, fieldId);
      case 2:
        return onViewModelChanged((ProducerViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onSubtitleChanged(ObservableField<String> subtitle,
      int fieldId) {
    // Only fieldId 0 marks the binding dirty, here and in the two handlers below. Other ids return
    // false.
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

  private boolean onViewModelChanged(ProducerViewModel viewModel,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and clear under the lock, so changes made during binding set new bits for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelTitleGet = null;
    String viewModelSubtitleGet = null;
    ProducerViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0xfL) != 0) {

      // 0xd covers author, the model or a full invalidation. Example: if only title changes, bit
      // 0x2 is set. 0x2 & 0xd is zero, so author is neither re-read nor re-set. 0x2 & 0xe is
      // non-zero, so titleView is updated.
      if ((dirtyFlags & 0xdL) != 0) {
        // read viewModel.author.get()
        ObservableField<String> viewModelSubtitle = null;
        if (viewModel != null) {
          viewModelSubtitle = viewModel.author;
        }
        // Moves the listener to the current model's author field, so a replaced model's field no
        // longer marks this binding dirty.
        updateRegistration(0, viewModelSubtitle);
        if (viewModelSubtitle != null) {
          viewModelSubtitleGet = viewModelSubtitle.get();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {
        // read viewModel.title.get()
        ObservableField<String> viewModelTitle = null;
        if (viewModel != null) {
          viewModelTitle = viewModel.title;
        }
        updateRegistration(1, viewModelTitle);
        if (viewModelTitle != null) {
          viewModelTitleGet = viewModelTitle.get();
        }
      }
    }

    // If the model or its title value is null, null is passed to setText.
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleGet);
    }
  }
}
