package com.yanzhenjie.permission;

import android.content.Context;

/**
 * Stand-in for AndPermission's rationale hook (see {@link AndPermission}): shown before a request
 * that Android says needs explaining; data is the list of those permissions. The executor goes
 * on with the request or cancels it.
 */
public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
