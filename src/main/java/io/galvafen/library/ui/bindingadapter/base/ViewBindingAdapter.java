/*
 * Static setters for common View properties: visibility, margins, height and background. Each one
 * writes straight to the view, and the layout changes go back through setLayoutParams so the view
 * is laid out again.
 */
package io.galvafen.library.ui.bindingadapter.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * View的绑定方法
 */
public class ViewBindingAdapter {

    /**
     * true为VISIBLE，false为GONE
     */
    public static void onBindVisible(View view, boolean visible) {
        // GONE also frees the view's space in the layout, unlike INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void onBindVisibility(View view, int visibility) {
        // Takes a View constant: VISIBLE, INVISIBLE or GONE.
        view.setVisibility(visibility);
    }

    /**
     * Margins in px. A view whose layout params carry no margins keeps its layout.
     */
    public static void onBindMargin(View view, int left, int top, int right, int bottom) {
        // Margins live only on MarginLayoutParams; any other params, or none, leave the call
        // without effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            // Setting the params again makes the view request a new layout with the new margins.
            view.setLayoutParams(params);
        }
    }

    /**
     * Height in px.
     */
    public static void onBindViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet added to a parent has no params; it gets full width and the given height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        // Height may also be MATCH_PARENT or WRAP_CONTENT.
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void onBindBackgroundRes(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static void onBindBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }
}
