/*
 * Base for a list item binding with one image and three text views, each exposed as a public final
 * field, and a ProductPriceViewModel held for a subclass to bind.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.detail.ProductPriceViewModel;

public abstract class AbstractItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final TextView footerView;
  @Bindable
  protected ProductPriceViewModel viewModel;

  /**
   * Stores the four views once. localFieldCount tells ViewDataBinding how many observable slots a
   * subclass may register through updateRegistration.
   */
  protected AbstractItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView imageView, TextView titleView, TextView subtitleView,
      TextView footerView) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }
}
