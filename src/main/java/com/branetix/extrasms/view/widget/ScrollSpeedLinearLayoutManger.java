/*
 * A LinearLayoutManager whose smooth scrolls take a fixed time per pixel on any screen density,
 * notify an optional listener when they stop, and whose vertical scrolling can be switched off.
 * Each smoothScrollToPosition builds a new scroller that reads the shared scrollSpeed field.
 */
package com.branetix.extrasms.view.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import io.galvafen.utils.util.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ScrollSpeedLinearLayoutManger
  */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    private float scrollSpeed = 1.3f;
    private float defaultScrollSpeed;
    private Context context;
    private boolean scrollEnabled = true;
    private OnScrollStopListener listener;

    public interface OnScrollStopListener {
        void onScrollStop();
    }

    public ScrollSpeedLinearLayoutManger(final Context context) {
        super(context);
        this.context = context;
        // This replaces the 1.3f initial value. calculateSpeedPerPixel divides by density again,
        // so scrolls take 2 ms per pixel: density 3 gives 6, then 6/3 = 2, and a 1000 px scroll
        // lasts about 2 s. Larger values mean slower scrolls.
        scrollSpeed = this.context.getResources().getDisplayMetrics().density * 2.0f;
        defaultScrollSpeed = scrollSpeed;
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        Logger.d("滚动 " + scrollSpeed);
                        return ScrollSpeedLinearLayoutManger.this
                                .computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return scrollSpeed / displayMetrics.density;
                    }

                    @Override
                    protected void onStop() {
                        super.onStop();
                        if (listener != null) {
                            listener.onScrollStop();
                        }
                        // Resets the speed after every scroll, so any change to scrollSpeed lasts
                        // only until the current scroll ends.
                        scrollSpeed = defaultScrollSpeed;
                    }
                };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    @Override
    public boolean canScrollVertically() {
        // When disabled, this blocks finger drags and vertical scrolls driven through this
        // manager.
        return scrollEnabled && super.canScrollVertically();
    }

    /**
     * 是否可以滚动
     */
    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    /**
     * ScrollSpeedMode
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollSpeedMode {
    }
}
