/*
 * Puts a fixed gap to the right of every item except the adapter's last, as for a horizontal row.
 * spacing stays 0 until withSpacing is called.
 */
package com.branetix.extrasms.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RightSpacingDecoration
 */
public class RightSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public RightSpacingDecoration withSpacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        if (position < parent.getAdapter().getItemCount() - 1) {
            outRect.right = spacing;
        } else {
            outRect.right = 0;
        }
    }
}
