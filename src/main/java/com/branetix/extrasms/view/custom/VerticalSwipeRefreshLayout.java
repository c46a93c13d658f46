/*
 * A SwipeRefreshLayout that stops claiming a gesture once the finger has moved far enough sideways
 * from where it went down. Horizontally scrolling children can then keep the drag, while smaller
 * moves go to the normal pull-to-refresh interception.
 */
package com.branetix.extrasms.view.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * VerticalSwipeRefreshLayout
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private int touchSlop;
    /**
     * X of the latest ACTION_DOWN; every later move is measured against it.
     */
    private float lastX;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts: with a slop of 24 px, a move more than 74 px
                // sideways returns false. The one-argument constructor leaves touchSlop at 0, so
                // there the threshold is 50 px.
                if (touchSlop + 50 < Math.abs(event.getX() - lastX)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
