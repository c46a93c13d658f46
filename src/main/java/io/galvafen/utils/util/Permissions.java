/*
 * Wraps an AndPermission runtime-permission request. requestPermission chains the permissions, the
 * rationale and two result actions, and start() launches the request. The outcome arrives through
 * onRequestPermissionListener, while hasSelfPermission checks without prompting.
 */
package io.galvafen.utils.util;

import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;

import java.util.List;

/**
 * 运行时权限：检查，以及带说明(rationale)的申请
 */
public class Permissions {

    public static boolean hasSelfPermission(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    /**
     * Asks for the permissions; the listener hears whether all of them are held afterwards.
     */
    @SuppressWarnings("unchecked")
    public static void requestPermission(Context context, Rationale rationale,
                                         final onRequestPermissionListener listener, String... permissions) {
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .rationale(rationale)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> granted) {
                        // The listener is called without a null check, so it must be non-null. It
                        // receives the list that AndPermission reports as granted.
                        listener.onRequestSuccess(granted);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> denied) {
                        // Receives the names reported as denied.
                        listener.onRequestFailure(denied);
                    }
                })
                .start();
    }

    /**
     * Callbacks for requestPermission; each one gets the permission names from the matching
     * result.
     */
    public interface onRequestPermissionListener {
        void onRequestSuccess(List<String> permissions);

        void onRequestFailure(List<String> permissions);
    }
}
