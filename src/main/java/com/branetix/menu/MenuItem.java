/*
 * Exposes a menu entry's icon resource id, title resource id and its parameter string.
 */
package com.branetix.menu;

/**
 * An entry of a menu of icons: its icon, its title and the value it stands for.
 */
public interface MenuItem {
    int getIconRes();

    int getTitleRes();

    String getParam();
}
