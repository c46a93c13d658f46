/*
 * Helpers for runtime permissions and related system settings. The two request methods run the
 * success action at once when every permission is already held. Otherwise they ask through the
 * Permissions library, with RationaleDialogListener supplying an explanation dialog, and only the
 * fallback variant reacts to a denial. showNotificationDialog leads to openAppSettings, which
 * opens this app's details screen. isFlyme reads a system property through a getprop shell
 * command, and canShowOverlay makes a reflective AppOpsManager check.
 */
package com.branetix.extrasms.utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.branetix.extrasms.R;
import com.branetix.extrasms.view.dialog.NoticeDialog;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import io.galvafen.library.functions.Action0;
import io.galvafen.utils.util.Permissions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

public class PermissionUtils {

    /**
     * On denial neither action is called, so the caller gets no signal; use
     * requestPermissionsWithFallback when a denial must be handled.
     */
    public static void requestPermissions(final Context context, final Action0 onSuccess, String... permissions) {
        if (!Permissions.hasSelfPermission(context, permissions)) {
            Permissions.requestPermission(context, new RationaleDialogListener(), new Permissions.onRequestPermissionListener() {
                @Override
                public void onRequestSuccess(List<String> permissions) {
                    onSuccess.call();
                }

                @Override
                public void onRequestFailure(List<String> permissions) {

                }
            }, permissions);
        } else {
            // When everything is already granted, onSuccess runs synchronously on the calling
            // thread before this method returns; in the request path it runs later from the
            // library callback.
            onSuccess.call();
        }
    }

    /**
     * Same flow as requestPermissions, but a denial calls onFailure, so both actions must be
     * non-null.
     */
    public static void requestPermissionsWithFallback(final Context context, final Action0 onSuccess, final Action0 onFailure, String... permissions) {
        if (!Permissions.hasSelfPermission(context, permissions)) {
            Permissions.requestPermission(context, new RationaleDialogListener(), new Permissions.onRequestPermissionListener() {
                @Override
                public void onRequestSuccess(List<String> permissions) {
                    onSuccess.call();
                }

                @Override
                public void onRequestFailure(List<String> permissions) {
                    onFailure.call();
                }
            }, permissions);
        } else {
            onSuccess.call();
        }
    }

    public static void showNotificationDialog(final Context context) {
        // Returns without showing anything when notifications are enabled. Otherwise it shows a
        // confirm dialog whose positive action opens app settings and whose cancel action does
        // nothing.
        boolean notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (notificationsEnabled)
            return;
        NoticeDialog.showCustomConfirm(context,
                context.getString(R.string.game_notice),
                context.getString(R.string.notification_game_hint),
                context.getString(R.string.go_to_setting),
                context.getString(R.string.action_cancel),
                new Action0() {
                    @Override
                    public void call() {
                        openAppSettings(context);
                    }
                },
                new Action0() {
                    @Override
                    public void call() {

                    }
                }).show();
    }

    /**
     * Explains the requested permissions before the request continues. The dialog is not
     * cancelable, so the user must pick a button, which either resumes or cancels the executor.
     */
    static class RationaleDialogListener implements Rationale {
        @Override
        public void showRationale(final Context context, Object requestCode, final RequestExecutor executor) {
            // requestCode is cast to the list of permission strings, converted to readable names,
            // and passed to String.format with the rationale_dialog_msg template.
            List<String> permissions = Permission.transformText(context, (List<String>) requestCode);
            String message = String.format(context.getString(R.string.rationale_dialog_msg), permissions);
            new AlertDialog.Builder(context).setCancelable(false).setTitle(context.getString(R.string.rationale_dialog_title)).setMessage(
                    message).setPositiveButton(context.getString(
                    R.string.rationale_dialog_positive), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The null checks let either button just close the dialog when no executor was
                    // supplied.
                    if (executor != null) {
                        executor.execute();
                    }
                }
            }).setNegativeButton(context.getString(R.string.rationale_dialog_negative),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (executor != null) {
                                executor.cancel();
                            }
                        }
                    }).show();
        }
    }

    public static void openAppSettings(Context context) {
        // The "package:" URI tells the application-details settings screen which app to show.
        Uri packageUri = Uri.parse("package:" + context.getApplicationInfo().packageName);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        // No FLAG_ACTIVITY_NEW_TASK is added, so context is expected to be an Activity.
        context.startActivity(intent);
    }

    public static boolean isFlyme() {
        // An empty or unreadable display id counts as not Flyme.
        String displayName = getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(displayName)) {
            return false;
        }

        // Because of toLowerCase, "Flyme" and "FLYME" also match.
        if (displayName.contains("flyme") || displayName.toLowerCase().contains("flyme")) {
            return true;
        }
        return false;
    }

    /**
     * Returns only the first line printed by getprop: null on an IOException, and also null when
     * nothing was printed. The finally block closes the reader again, which is a no-op after a
     * normal read but still releases it when readLine fails.
     */
    private static String getSystemProperty(String propName) {

        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    public static boolean canShowOverlay(Context context) {
        // Before KitKat there is no AppOpsManager to ask, so the result is always true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkAppOp(context, 24);
        }
        return true;
    }

    /**
     * Calls AppOpsManager.checkOp by reflection with the op code, the calling uid and this
     * package. Only MODE_ALLOWED gives true; any other mode, or any exception from the reflective
     * call, gives false.
     */
    @TargetApi(value = 19)
    private static boolean checkAppOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // Outside an incoming binder call, Binder.getCallingUid returns this process's own
                // uid.
                int property = (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                return AppOpsManager.MODE_ALLOWED == property;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

}
