/*
 * start launches one payment attempt, release frees it, and isReleased tells whether that already
 * happened.
 */
package com.branetix.library.pay.core;

public interface PayService {
    boolean start();
    void release();
    boolean isReleased();
}
