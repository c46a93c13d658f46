package com.google.android.flexbox;

/**
 * Stand-in for flexbox's cross-axis alignments (see {@link FlexboxLayoutManager}).
 */
public @interface AlignItems {
    int FLEX_START = 0;
    int STRETCH = 4;
}
