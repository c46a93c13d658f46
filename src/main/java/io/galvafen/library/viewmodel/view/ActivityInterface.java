/*
 * Extends the view contract of ViewInterface with the Activity that hosts the bound layout.
 */
package io.galvafen.library.viewmodel.view;

import android.app.Activity;
import android.databinding.ViewDataBinding;

/**
 * 由Activity承载的界面
 */
public interface ActivityInterface<B extends ViewDataBinding> extends ViewInterface<B> {

    Activity getActivity();
}
