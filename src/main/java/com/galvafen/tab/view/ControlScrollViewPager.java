/*
 * ViewPager that ignores all touch input, so pages change only through setCurrentItem, as
 * TabHorizontalLayout does when a tab is tapped.
 */
package com.galvafen.tab.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指左右滑动的ViewPager：页面只由代码（如点击Tab）切换
 */
public class ControlScrollViewPager extends ViewPager {

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting leaves touches to the page's child views, so buttons inside a page
        // still work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming nothing means a swipe never turns the page; the event goes back up to the
        // parent.
        return false;
    }
}
