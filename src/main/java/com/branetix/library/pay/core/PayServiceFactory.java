/*
 * Defers building a payment service until PayManager.startService calls createService.
 */
package com.branetix.library.pay.core;

public interface PayServiceFactory {
    PayService createService();
}
