package com.google.android.flexbox;

/**
 * Stand-in for flexbox's wrap values (see {@link FlexboxLayoutManager}).
 */
public @interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
