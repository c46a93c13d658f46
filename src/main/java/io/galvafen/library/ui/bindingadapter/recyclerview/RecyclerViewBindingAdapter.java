/*
 * Static setters for the include_recycler list: decoration, overscroll glow, and a combined setter
 * that gets both the old and the new adapter, layout manager, span size lookup and fixed size
 * values and only sets what changed, setting the layout manager before the adapter.
 */
package io.galvafen.library.ui.bindingadapter.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;

/**
 * RecyclerView的绑定方法（include_recycler）
 */
public class RecyclerViewBindingAdapter {

    /**
     * Adds the decoration once.
     */
    public static void onBindItemDecoration(RecyclerView view, RecyclerView.ItemDecoration decoration) {
        // Null means no decoration and nothing is removed.
        if (decoration == null) {
            return;
        }
        // Compared by reference, so rebinding the same decoration does not add it twice and double
        // its offsets.
        for (int i = 0; i < view.getItemDecorationCount(); i++) {
            if (view.getItemDecorationAt(i) == decoration) {
                return;
            }
        }
        view.addItemDecoration(decoration);
    }

    public static void onBindOverScroll(RecyclerView view, boolean overScroll) {
        // OVER_SCROLL_NEVER hides the edge glow; ALWAYS shows it even when the list fits on
        // screen.
        view.setOverScrollMode(overScroll ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }

    /**
     * Old and new values of adapter, layout manager, span size lookup and fixed size; only what
     * changed is set. The span size lookup applies to a GridLayoutManager.
     */
    public static void onBindRecyclerView(RecyclerView view,
                                          ViewModelAdapter oldAdapter, RecyclerView.LayoutManager oldLayoutManager,
                                          GridLayoutManager.SpanSizeLookup oldSpanSizeLookup, Boolean oldFixedSize,
                                          ViewModelAdapter adapter, RecyclerView.LayoutManager layoutManager,
                                          GridLayoutManager.SpanSizeLookup spanSizeLookup, Boolean fixedSize) {
        // Compared by reference; setting the same manager again would make the RecyclerView drop
        // and lay out its rows again.
        if (layoutManager != oldLayoutManager) {
            view.setLayoutManager(layoutManager);
        }
        // A new lookup goes on the new layout manager, and only when that is a GridLayoutManager;
        // a null lookup keeps the one already set.
        if (spanSizeLookup != null && spanSizeLookup != oldSpanSizeLookup && layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(spanSizeLookup);
        }
        // Set on every call, unlike the other values; null leaves the current setting.
        if (fixedSize != null) {
            view.setHasFixedSize(fixedSize);
        }
        // Comes last so the adapter is given to a RecyclerView that already has its layout
        // manager.
        if (adapter != oldAdapter) {
            view.setAdapter(adapter);
        }
    }
}
