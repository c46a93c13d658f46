package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for zhy's PercentRelativeLayout (percent-support-extends, not served): the layouts
 * give it no percent attributes, so it lays out as the RelativeLayout it extends.
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Unlike zhy's layout, percent attributes in attrs are ignored.
     */
    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
