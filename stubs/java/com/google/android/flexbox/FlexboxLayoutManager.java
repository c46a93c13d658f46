package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for flexbox's FlexboxLayoutManager, whose served release is AndroidX only and so
 * unusable beside support 28. It lays the items out in rows, left to right: with
 * {@link FlexWrap#WRAP} an item that does not fit in the row's width starts the next row. Each
 * row sits at the start or, with {@link JustifyContent#CENTER}, in the middle; with
 * {@link AlignItems#STRETCH} every item takes its row's height. All items are laid out at once
 * (the lists are short) and the rows scroll vertically.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexWrap = FlexWrap.WRAP;
    private int justifyContent = JustifyContent.FLEX_START;
    private int alignItems = AlignItems.STRETCH;
    private int scrollY;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /**
     * Any value but WRAP keeps every item in one row, so WRAP_REVERSE does not wrap here, unlike
     * flexbox, where it wraps rows upward.
     */
    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    /**
     * Any value but CENTER puts rows at the start, so FLEX_END and the spacing values act as
     * FLEX_START here, unlike flexbox.
     */
    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    /**
     * Any value but STRETCH sets items at the top of their row, so CENTER, FLEX_END and BASELINE
     * act as FLEX_START here, unlike flexbox.
     */
    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop() - scrollY;
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int childWidth = outerWidth(child);
            if (flexWrap == FlexWrap.WRAP && !row.isEmpty() && rowWidth + childWidth > width) {
                top += layoutRow(row, rowWidth, width, top);
                row.clear();
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += childWidth;
        }
        top += layoutRow(row, rowWidth, width, top);
        contentHeight = top + scrollY - getPaddingTop();
        int maxScroll = maxScroll();
        if (scrollY > maxScroll) {
            offsetChildrenVertical(scrollY - maxScroll);
            scrollY = maxScroll;
        }
    }

    /**
     * Places one row at top and returns its height.
     */
    private int layoutRow(List<View> row, int rowWidth, int width, int top) {
        int rowHeight = 0;
        for (View child : row) {
            rowHeight = Math.max(rowHeight, outerHeight(child));
        }
        int left = getPaddingLeft() + (justifyContent == JustifyContent.CENTER ? (width - rowWidth) / 2 : 0);
        for (View child : row) {
            if (alignItems == AlignItems.STRETCH && outerHeight(child) < rowHeight) {
                int height = child.getMeasuredHeight() + rowHeight - outerHeight(child);
                child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            }
            int childWidth = outerWidth(child);
            layoutDecoratedWithMargins(child, left, top, left + childWidth, top + outerHeight(child));
            left += childWidth;
        }
        return rowHeight;
    }

    private int outerWidth(View child) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
    }

    private int outerHeight(View child) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = Math.max(-scrollY, Math.min(maxScroll() - scrollY, dy));
        scrollY += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
