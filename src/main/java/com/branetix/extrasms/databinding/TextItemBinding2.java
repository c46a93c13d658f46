/*
 * Abstract binding for a text row: it holds the title TextView passed in by the subclass
 * constructor and the bindable PersonalEntryViewModel item that TextItemBindingImpl sets and
 * observes.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.branetix.extrasms.account.PersonalEntryViewModel;

public abstract class TextItemBinding2 extends android.databinding.ViewDataBinding {
  @NonNull
  public final TextView titleText;
  @Bindable
  protected PersonalEntryViewModel item;

  protected TextItemBinding2(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }
}
