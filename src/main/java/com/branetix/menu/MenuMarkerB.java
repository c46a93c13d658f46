package com.branetix.menu;

/**
 * A pay method selected on the pay screen; it is a PayMenuItem.
 */
public interface MenuMarkerB extends PayMenuItem {
}
