/*
 * Extends ViewInterface with the Dialog that hosts the bound layout.
 */
package io.galvafen.library.viewmodel.view;

import android.app.Dialog;
import android.databinding.ViewDataBinding;

/**
 * 由Dialog承载的界面
 */
public interface DialogInterface<B extends ViewDataBinding> extends ViewInterface<B> {

    Dialog getDialog();
}
