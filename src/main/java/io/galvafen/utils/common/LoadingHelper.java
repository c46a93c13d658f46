/*
 * Keeps at most one progress dialog on screen through a single static slot. Each show call first
 * dismisses whatever the slot holds, then stores the new dialog there for hideMaterLoading to
 * close.
 */
package io.galvafen.utils.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框：同一时间只显示一个，hideMaterLoading关闭它
 */
public class LoadingHelper {

    private static Dialog loading;

    public static void showMaterLoading(Context context) {
        showLoadingDialogWithMessage(context, null);
    }

    /**
     * Replaces a dialog that is still showing.
     */
    public static void showLoadingDialogWithMessage(Context context, String message) {
        hideMaterLoading();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loading = dialog;
    }

    public static void hideMaterLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // The slot is cleared even when the dialog was already dismissed elsewhere, so a later
        // show never finds a stale dialog.
        loading = null;
    }
}
