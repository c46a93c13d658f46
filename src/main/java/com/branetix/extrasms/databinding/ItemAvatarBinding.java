/*
 * Abstract binding for a pay-method row: it keeps the avatar ImageView passed in by the subclass
 * constructor and the bindable PayMethodViewModel item that ItemAvatarBindingImpl sets and
 * observes.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.branetix.extrasms.detail.PayMethodViewModel;

public abstract class ItemAvatarBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final ImageView avatar;
  @Bindable
  protected PayMethodViewModel item;

  protected ItemAvatarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
  }
}
