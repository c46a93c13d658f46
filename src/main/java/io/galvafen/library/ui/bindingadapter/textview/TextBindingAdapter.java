/*
 * Static setters for TextView text size, style and HTML text, and for hiding the underline of a
 * TextInputEditText.
 */
package io.galvafen.library.ui.bindingadapter.textview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputEditText;
import android.text.Html;
import android.widget.TextView;

/**
 * TextView的绑定方法
 */
public class TextBindingAdapter {

    /**
     * @param unit a TypedValue.COMPLEX_UNIT_* unit
     */
    public static void onBindTextSize(TextView view, int unit, int size) {
        // For example, COMPLEX_UNIT_SP with 14 gives 14sp text that scales with the user's font
        // setting.
        view.setTextSize(unit, size);
    }

    /**
     * @param style a Typeface style: NORMAL, BOLD, ITALIC or BOLD_ITALIC
     */
    public static void onBindTextStyle(TextView view, int style) {
        // Built from the current typeface, so the font family stays and only the style changes.
        view.setTypeface(Typeface.create(view.getTypeface(), style));
    }

    /**
     * A disabled field hides its underline and reads as plain text.
     */
    public static void onBindEditTextBackground(TextInputEditText view, boolean enabled) {
        Drawable background = view.getBackground();
        if (background != null) {
            // Mutated first so the alpha change stays on this view and does not reach others
            // sharing the drawable's state; 0 hides the background and 255 shows it fully.
            background.mutate().setAlpha(enabled ? 255 : 0);
        }
    }

    @SuppressWarnings("deprecation")
    public static void onBindHtmlToTextView(TextView view, String html) {
        // Null clears the text instead of rendering an empty string.
        view.setText(html == null ? null : Html.fromHtml(html));
    }
}
