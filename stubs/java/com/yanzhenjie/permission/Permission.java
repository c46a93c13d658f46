package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndPermission's permission helper (see {@link AndPermission}).
 */
public class Permission {

    /**
     * Readable names of the permissions, without repeats: each permission's label as the system
     * gives it, or the last part of its name where the system has none.
     */
    public static List<String> transformText(Context context, List<String> permissions) {
        // Unlike AndPermission, which names each permission's group from its own string resources,
        // this stub uses the system's permission labels.
        PackageManager packageManager = context.getPackageManager();
        List<String> texts = new ArrayList<>();
        for (String permission : permissions) {
            String text;
            try {
                PermissionInfo info = packageManager.getPermissionInfo(permission, 0);
                text = info.loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                text = permission.substring(permission.lastIndexOf('.') + 1);
            }
            if (!texts.contains(text)) {
                texts.add(text);
            }
        }
        return texts;
    }
}
