/*
 * Spaces items in rows of groupSize columns, restarting the column count after every title row so
 * each group begins in column zero. Title rows get no offset.
 */
package com.branetix.extrasms.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branetix.extrasms.R;

import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;

/**
 * RecyclerView Group Spacing Divider
 */
public class GroupSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int groupSize;
    private int spacing;

    public GroupSpacingDecoration(int spacing, int groupSize) {
        this.spacing = spacing;
        this.groupSize = groupSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        ViewModelAdapter parentAdapter = (ViewModelAdapter) parent.getAdapter();
        // View types are compared with a layout id, so titles are recognized by their layout.
        // Views without an adapter position also get no spacing.
        if (position == RecyclerView.NO_POSITION || parentAdapter.getItemViewType(position) == R.layout.item_divider_title) {
            outRect.set(0, 0, 0, 0);
        } else {
            computeGroupOffsets(outRect, parent, position);
        }
    }

    /**
     * 计算每组的偏移
     */
    private void computeGroupOffsets(Rect outRect, RecyclerView parent, int position) {
        // The loop scans back to the nearest title and makes the position relative to it: a title
        // at 4 and an item at 7 give 2. With no title above, the adapter position is kept.
        ViewModelAdapter parentAdapter = (ViewModelAdapter) parent.getAdapter();
        //计算除却title剩余group item
        for (int i = position - 1; i >= 0; i--) {
            if (parentAdapter.getItemViewType(i) == R.layout.item_divider_title) {
                position = position - i - 1;
                break;
            }
        }

        int index = position % groupSize; // item column
        outRect.top = 0;
        outRect.bottom = spacing; // item bottom
        // With spacing 30 and groupSize 3, columns 0, 1 and 2 get left/right offsets of 0/20,
        // 10/10 and 20/0, each losing 20 in total.
        outRect.left = spacing * index / groupSize; // column * ((1f / spanCount) * spacing)
        outRect.right = spacing - (index + 1) * spacing / groupSize; // spacing - (column + 1) * ((1f / spanCount) * spacing)
    }
}
