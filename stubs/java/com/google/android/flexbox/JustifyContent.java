package com.google.android.flexbox;

/**
 * Stand-in for flexbox's main-axis alignments (see {@link FlexboxLayoutManager}).
 */
public @interface JustifyContent {
    int FLEX_START = 0;
    int CENTER = 2;
}
