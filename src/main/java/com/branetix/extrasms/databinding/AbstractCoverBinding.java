/*
 * Base for a cover layout binding: holds the cover image and gradient views as public final
 * fields, plus the PhotoItemViewModel that a subclass binds into its views.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.branetix.extrasms.preview.PhotoItemViewModel;

public abstract class AbstractCoverBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;
  @NonNull
  public final View gradientView;
  @Bindable
  protected PhotoItemViewModel viewModel;

  /**
   * localFieldCount is the number of observable slots the subclass registers. CoverBinding passes
   * 4 and supplies its mapped slots 4 and 5 as these views.
   */
  protected AbstractCoverBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView coverImage, View gradientView) {
    super(bindingComponent, root, localFieldCount);
    this.coverImage = coverImage;
    this.gradientView = gradientView;
  }
}
