package com.youth.banner.listener;

import android.support.v4.view.ViewPager;

/**
 * Stand-in for the youth banner's page change listener (see com.youth.banner.Banner): it hears
 * the banner's pager.
 */
public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
}
