/*
 * Receives the zero-based index of the tab the user tapped.
 */
package com.galvafen.tab.callback;

/**
 * 点击选中某个Tab时回调
 */
public interface TabChooseListener {
    void onTabChoose(int position);
}
