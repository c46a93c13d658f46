package com.yanzhenjie.permission;

import android.content.Context;

/**
 * Stand-in for AndPermission's runtime-permission option (see {@link AndPermission}).
 */
public class RuntimeOption {
    private final Context context;

    RuntimeOption(Context context) {
        this.context = context;
    }

    public PermissionRequest permission(String... permissions) {
        return new PermissionRequest(context, permissions);
    }
}
