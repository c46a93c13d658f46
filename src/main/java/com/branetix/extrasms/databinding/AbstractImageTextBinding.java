/*
 * Base for an image-and-two-text layout binding: exposes the image, title and subtitle views as
 * public final fields and holds the ProductInfoViewModel whose values a subclass writes into them.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.detail.ProductInfoViewModel;

public abstract class AbstractImageTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;
  @Bindable
  protected ProductInfoViewModel viewModel;

  /**
   * ImageTextBinding passes a localFieldCount of 4 and takes these three views from its mapped
   * binding slots 4, 3 and 2, in that order.
   */
  protected AbstractImageTextBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView imageView, TextView titleView, TextView subtitleView) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
