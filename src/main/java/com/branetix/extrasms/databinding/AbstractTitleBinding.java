/*
 * Base for a two-line text layout binding: exposes the title and subtitle views as public final
 * fields and holds the ProducerViewModel that a subclass binds.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.detail.ProducerViewModel;

public abstract class AbstractTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;
  @Bindable
  protected ProducerViewModel viewModel;

  /**
   * TitleBinding passes 3 here and supplies its mapped binding slots 1 and 2 as the title and
   * subtitle views.
   */
  protected AbstractTitleBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView titleView, TextView subtitleView) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
