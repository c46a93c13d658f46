package com.yanzhenjie.permission;

/**
 * Stand-in for AndPermission's result callback (see {@link AndPermission}).
 */
public interface Action<T> {
    void onAction(T data);
}
