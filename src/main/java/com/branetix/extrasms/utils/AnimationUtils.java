/*
 * Animates a view's translationY from one pixel offset to another over the given number of
 * milliseconds, starting at once.
 */
package com.branetix.extrasms.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtils {
    public static void animateTranslationY(View view, int from, int to, int duration) {
        ObjectAnimator.ofFloat(view, "translationY", from, to)
                .setDuration(duration)
                .start();
    }
}
