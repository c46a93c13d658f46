package com.branetix.menu;

/**
 * A sign-in entry tapped in a login list; it is a LoginOption.
 */
public interface MenuMarker extends LoginOption {
}
