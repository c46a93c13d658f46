/*
 * Receives the page index and fractional offset while the pager scrolls.
 */
package com.galvafen.tab.callback;

/**
 * 页面滑动带动Tab指示条移动时回调
 */
public interface TabScrollListener {
    void onTabScroll(int position, float positionOffset);
}
