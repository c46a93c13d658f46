package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndPermission (com.yanzhenjie:permission, not served), with its public entry
 * points: {@code AndPermission.with(context).runtime().permission(...).rationale(..).onGranted(..)
 * .onDenied(..).start()} and {@code hasPermissions}. It asks Android's real permission state
 * (checkSelfPermission) and, where a permission is missing, makes a real runtime request.
 */
public class AndPermission {

    public static Option with(Context context) {
        return new Option(context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return deniedOf(context, permissions).isEmpty();
    }

    static List<String> deniedOf(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
