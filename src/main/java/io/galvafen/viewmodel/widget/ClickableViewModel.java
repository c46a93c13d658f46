/*
 * Abstract base for view models bound to a ThreeLayoutBindingBase view, exposing a clickable flag
 * that starts true and a click listener that starts null.
 */
package io.galvafen.viewmodel.widget;

import android.view.View;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.viewmodel.databinding.ThreeLayoutBindingBase;

/**
 * Functions：用于一些需要点击标识的viewModel
 */

public abstract class ClickableViewModel<T extends ViewInterface<ThreeLayoutBindingBase>> extends BaseViewModel<T> {
    /*是否有效*/
    private boolean clickable = true;
    private View.OnClickListener clickListener = null;


    public boolean isClickable() {
        return clickable;
    }

    public View.OnClickListener getClickListener() {
        if (clickListener == null) {
            return null;
        }

        return clickListener;
    }
}
