package com.branetix.menu;

/**
 * A way to sign in, handed to LoginPayManager.login.
 */
public interface LoginMenuItem {
}
