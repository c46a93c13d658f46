package com.branetix.menu;

/**
 * A sign-in choice as the start screen takes it; it is a LoginMenuItem.
 */
public interface LoginOption extends LoginMenuItem {
}
