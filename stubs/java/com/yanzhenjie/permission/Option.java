package com.yanzhenjie.permission;

import android.content.Context;

/**
 * Stand-in for AndPermission's request options (see {@link AndPermission}); only runtime
 * permissions are used.
 */
public class Option {
    private final Context context;

    Option(Context context) {
        this.context = context;
    }

    public RuntimeOption runtime() {
        return new RuntimeOption(context);
    }
}
