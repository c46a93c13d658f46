/*
 * Holds everything TabHorizontalLayout.setTabModel reads: the tab views, the layout mode, how the
 * indicator looks, the linked pager and the callbacks. Setters return this so calls can be
 * chained, and getters hand back the stored objects as they are, including the live tab list. The
 * layout reads the tab views, even distribution and pager registration only inside setTabModel. It
 * reads the indicator settings, callbacks and pager again on every draw, click and page event, so
 * changes to those take effect at the next such event.
 */
package com.galvafen.tab.model;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.galvafen.tab.callback.TabChooseListener;
import com.galvafen.tab.callback.TabScrollListener;
import com.galvafen.tab.view.ControlScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * TabHorizontalLayout的配置：Tab的View、指示条、关联的ViewPager与回调
 */
public class TabModel {

    /**
     * Tab order here is strip order, so a view's index becomes the position passed to callbacks
     * and to setCurrentItem.
     */
    private final List<View> tabViews = new ArrayList<>();
    private boolean distributeEvenly;
    /**
     * An empty array is the default, and dispatchDraw draws no bar while it is empty, so colors
     * must be set for any indicator to appear.
     */
    private int[] indicatorColors = new int[0];
    private TabScrollListener tabScrollListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ControlScrollViewPager controlScrollViewPager;
    /**
     * Defaults to 0, which gives a bar with no height even when visible and colored.
     */
    private int selectedIndicatorHeight;
    /**
     * Used only when indicatorWidthWrapContent is false; the bar is then centered on the tab (or
     * on the interpolated span) with this width in pixels.
     */
    private int selectedIndicatorWidth;
    private boolean selectedIndicatorVisible = true;
    private TabChooseListener tabChooseListener;
    private boolean indicatorWidthWrapContent;
    private boolean viewPagerScrollAnimation = true;
    private boolean viewPagerSmoothScroll = true;

    /**
     * Appends and never replaces, so calling this twice with the same list adds every view twice;
     * the views reach the strip only when setTabModel runs.
     */
    public TabModel addTabViews(List<View> views) {
        tabViews.addAll(views);
        return this;
    }

    /**
     * true：Tab平分整个宽度；false：Tab按内容宽度排列，可横向滚动
     */
    public TabModel setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
        return this;
    }

    /**
     * 第i个Tab的指示条颜色是indicatorColors[i % length]
     */
    public TabModel setIndicatorColors(int[] indicatorColors) {
        // Must not be null, because dispatchDraw reads its length on every draw.
        this.indicatorColors = indicatorColors;
        return this;
    }

    public TabModel setOnTabScrollListener(TabScrollListener tabScrollListener) {
        this.tabScrollListener = tabScrollListener;
        return this;
    }

    /**
     * TabHorizontalLayout registers its own listener on the pager and forwards all three page
     * events to this one, so outside code should hook in here.
     */
    public TabModel setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
        return this;
    }

    /**
     * setTabModel adds the layout's page listener to this pager, and chooseTab moves it with
     * setCurrentItem; with null, taps move the bar directly.
     */
    public TabModel setControlScrollViewPager(ControlScrollViewPager controlScrollViewPager) {
        this.controlScrollViewPager = controlScrollViewPager;
        return this;
    }

    public TabModel setSelectedIndicatorHeight(int selectedIndicatorHeight) {
        this.selectedIndicatorHeight = selectedIndicatorHeight;
        return this;
    }

    public TabModel setSelectedIndicatorWidth(int selectedIndicatorWidth) {
        this.selectedIndicatorWidth = selectedIndicatorWidth;
        return this;
    }

    public TabModel setSelectedIndicatorVisible(boolean selectedIndicatorVisible) {
        this.selectedIndicatorVisible = selectedIndicatorVisible;
        return this;
    }

    public TabModel setTabChooseListener(TabChooseListener tabChooseListener) {
        this.tabChooseListener = tabChooseListener;
        return this;
    }

    /**
     * true：指示条与选中Tab同宽；false：使用selectedIndicatorWidth
     */
    public TabModel setIndicatorWidthWrapContent(boolean indicatorWidthWrapContent) {
        this.indicatorWidthWrapContent = indicatorWidthWrapContent;
        return this;
    }

    /**
     * true：指示条随页面滑动连续移动；false：页面选定后直接跳到该Tab
     */
    public TabModel setViewPagerScrollAnimation(boolean viewPagerScrollAnimation) {
        this.viewPagerScrollAnimation = viewPagerScrollAnimation;
        return this;
    }

    /**
     * 点击Tab切换页面时是否平滑滚动
     */
    public TabModel setViewPagerSmoothScroll(boolean viewPagerSmoothScroll) {
        this.viewPagerSmoothScroll = viewPagerSmoothScroll;
        return this;
    }

    /**
     * Returns the live list, not a copy; edits after setTabModel show up only when setTabModel is
     * called again.
     */
    public List<View> getTabViews() {
        return tabViews;
    }

    public boolean isDistributeEvenly() {
        return distributeEvenly;
    }

    public int[] getIndicatorColors() {
        return indicatorColors;
    }

    public TabScrollListener getTabScrollListener() {
        return tabScrollListener;
    }

    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    public ControlScrollViewPager getControlScrollViewPager() {
        return controlScrollViewPager;
    }

    public int getSelectedIndicatorHeight() {
        return selectedIndicatorHeight;
    }

    public int getSelectedIndicatorWidth() {
        return selectedIndicatorWidth;
    }

    public boolean isSelectedIndicatorVisible() {
        return selectedIndicatorVisible;
    }

    public TabChooseListener getTabChooseListener() {
        return tabChooseListener;
    }

    public boolean isIndicatorWidthWrapContent() {
        return indicatorWidthWrapContent;
    }

    public boolean isViewPagerScrollAnimation() {
        return viewPagerScrollAnimation;
    }

    public boolean isViewPagerSmoothScroll() {
        return viewPagerSmoothScroll;
    }
}
