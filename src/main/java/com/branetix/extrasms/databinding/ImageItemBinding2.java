/*
 * Abstract binding for an image row: it holds the ImageView the subclass constructor passes in and
 * the bindable AvatarViewModel item, which ImageItemBindingImpl sets, observes and draws from.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.branetix.extrasms.account.AvatarViewModel;

public abstract class ImageItemBinding2 extends android.databinding.ViewDataBinding {
  @NonNull
  public final ImageView image;
  @Bindable
  protected AvatarViewModel item;

  protected ImageItemBinding2(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }
}
