package com.branetix.menu;

/**
 * A way to pay, handed to LoginPayManager.pay.
 */
public interface PayMenuItem {
}
