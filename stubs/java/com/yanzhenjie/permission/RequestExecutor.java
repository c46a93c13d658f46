package com.yanzhenjie.permission;

/**
 * Stand-in for AndPermission's pending request (see {@link Rationale}).
 */
public interface RequestExecutor {
    void execute();

    void cancel();
}
