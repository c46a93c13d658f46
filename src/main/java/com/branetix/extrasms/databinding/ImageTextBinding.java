/*
 * Binds a ProductInfoViewModel to a layout with two texts and a decorative image. introduction
 * goes to titleView and name goes to subtitleView. ornament serves both as the image URL and,
 * through Strings.isNotEmpty, as the visibility flag of imageView2. Changes only set bits in
 * mDirtyFlags. executeBindings re-reads the fields whose bits are set and updates just those
 * views. The bits are 0x1 name, 0x2 introduction, 0x4 ornament, 0x8 model and 0x10 full
 * invalidation.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.detail.ProductInfoViewModel;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;
import io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter;
import io.galvafen.utils.util.Strings;

public class ImageTextBinding extends AbstractImageTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only iv_cover is looked up by id. It lands in slot 4 and becomes the base class imageView.
    sViewsWithIds.put(R.id.iv_cover, 4);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final ImageView imageView2;
  // values
  private long mDirtyFlags = -1L;

  public ImageTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: 0 root, 1 imageView2, 2 subtitleView and 3 titleView are found by binding tags,
    // and slot 4 comes from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 4
        , (ImageView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.imageView2 = (ImageView) bindings[1];
    this.imageView2.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    this.setRootTag(root);
    // Replaces the starting -1 flags with 0x10, which lies inside every group mask (0x19, 0x1a,
    // 0x1c), so the first pass sets all three views.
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
    // Variable id 3 is the only one handled. Others return false.
    if (3 == variableId) {
      setViewModel((ProductInfoViewModel) value);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ProductInfoViewModel viewModel) {
    // Local field 3 is the model itself. Its change callback sets the same 0x8 bit as this setter,
    // and that bit matches all three groups.
    updateRegistration(3, viewModel);
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids follow the updateRegistration slots: 0 name, 1 introduction, 2 ornament, 3 model.
    // Anything else returns false.
    switch (localFieldId) {
      case 0:
        return onNameChanged((ObservableField<String>) object, fieldId);
      case 1:
        return onIntroductionChanged((ObservableField<String>) object, fieldId);
      case 2:
        return onDescriptionChanged((ObservableField<String>) object, fieldId);
      case 3:
        return onViewModelChanged((ProductInfoViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onNameChanged(ObservableField<String> name,
      int fieldId) {
    // As in the other handlers, only fieldId 0 marks the binding dirty. Other property ids return
    // false.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onIntroductionChanged(ObservableField<String> introduction,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onDescriptionChanged(ObservableField<String> description,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onViewModelChanged(ProductInfoViewModel viewModel,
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
      // Take and clear the bits under the lock, so a change during binding leaves its bits for
      // another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelDescriptionGet = null;
    String viewModelNameGet = null;
    String viewModelIntroductionGet = null;
    ProductInfoViewModel viewModel = this.viewModel;
    boolean booleanViewModelIsNotEmpty = false;

    if ((dirtyFlags & 0x1fL) != 0) {

      // 0x19 covers name, the model or a full invalidation. A change to introduction or ornament
      // alone does not re-read name.
      if ((dirtyFlags & 0x19L) != 0) {
        // read viewModel.name.get()
        ObservableField<String> viewModelName = null;
        if (viewModel != null) {
          viewModelName = viewModel.name;
        }
        // Re-registration moves the listener onto the current model's name field, so only that
        // field's changes set 0x1.
        updateRegistration(0, viewModelName);
        if (viewModelName != null) {
          viewModelNameGet = viewModelName.get();
        }
      }
      if ((dirtyFlags & 0x1aL) != 0) {
        // read viewModel.introduction.get()
        ObservableField<String> viewModelIntroduction = null;
        if (viewModel != null) {
          viewModelIntroduction = viewModel.introduction;
        }
        updateRegistration(1, viewModelIntroduction);
        if (viewModelIntroduction != null) {
          viewModelIntroductionGet = viewModelIntroduction.get();
        }
      }
      // Example: if only ornament changes, 0x4 is set. 0x4 & 0x1c is non-zero, so ornament is
      // re-read and imageView2 is refreshed, while 0x19 and 0x1a miss and both texts keep their
      // values.
      if ((dirtyFlags & 0x1cL) != 0) {
        // read viewModel.ornament.get()
        ObservableField<String> viewModelDescription = null;
        if (viewModel != null) {
          viewModelDescription = viewModel.ornament;
        }
        updateRegistration(2, viewModelDescription);
        if (viewModelDescription != null) {
          viewModelDescriptionGet = viewModelDescription.get();
        }

        // read Strings.isNotEmpty(viewModel.ornament.get())
        booleanViewModelIsNotEmpty = Strings.isNotEmpty(viewModelDescriptionGet);
      }
    }

    if ((dirtyFlags & 0x1cL) != 0) {
      ViewBindingAdapter.onBindVisible(this.imageView2, booleanViewModelIsNotEmpty);
      // The same ornament string is passed as the image URL. A transparent colour read from
      // resources, converted to a drawable, is the third argument, and the last two arguments are
      // null.
      ImageBindingAdapter.onBindImageUrl(this.imageView2, viewModelDescriptionGet, Converters.convertColorToDrawable(getColorFromResource(this.imageView2, R.color.transparent)),(Float) null,(PhotoLoader.GlideTargetListener) (null));
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      // titleView shows introduction, not name. subtitleView below shows name.
      TextViewBindingAdapter.setText(this.titleView, viewModelIntroductionGet);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, viewModelNameGet);
    }
  }
}
