/*
 * Shows a short Snackbar anchored on the given view, with no action.
 */
package io.galvafen.utils.common;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * 界面提示
 */
public class UIHelper {

    public static void snackBar(View anchor, String text) {
        Snackbar.make(anchor, text, Snackbar.LENGTH_SHORT).show();
    }
}
