/*
 * Base contract a view model sees of its screen: the typed binding plus a Context.
 */
package io.galvafen.library.viewmodel.view;

import android.content.Context;
import android.databinding.ViewDataBinding;

/**
 * ViewModel所绑定的界面：它的binding和context
 */
public interface ViewInterface<B extends ViewDataBinding> {

    B getBinding();

    Context getContext();
}
