/*
 * Contract a caller implements to learn how a payment ended.
 */
package com.branetix.library.pay.core;

public interface PayCallback {
    void onSuccess(PayResult result);

    void onPayMessage(String msg);

    void onFailure(PayResult result);

    void onCancel(PayResult result);
}
