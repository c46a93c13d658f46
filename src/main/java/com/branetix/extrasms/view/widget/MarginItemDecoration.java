/*
 * Gives every item the same fixed offsets. Only right and bottom have setters, so left and top
 * stay 0.
 */
package com.branetix.extrasms.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * MarginItemDecoration
 *
 */
public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    private int bottom;
    private int right;
    private int top;
    private int left;


    public MarginItemDecoration withRight(int right) {
        this.right = right;
        return this;
    }

    public MarginItemDecoration withBottom(int bottom) {
        this.bottom = bottom;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
