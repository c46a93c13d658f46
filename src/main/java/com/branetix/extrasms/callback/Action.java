/*
 * Callback with no arguments or result, invoked through its single run method.
 */
package com.branetix.extrasms.callback;

/**
 * 动作接口
 *
 */
public interface Action {

    void run();

}
