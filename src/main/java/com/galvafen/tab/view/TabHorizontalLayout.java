/*
 * Lays tab views side by side in a horizontal LinearLayout inside a scroll view and draws a
 * colored bar under the current tab. setTabModel rebuilds the strip from a TabModel and, when the
 * model has a pager, registers pageListener on it. From then on, page scrolls and selections call
 * moveIndicator, which stores selectedPosition and selectionOffset, marks one tab selected,
 * scrolls it toward the center and invalidates; dispatchDraw then draws the bar between the stored
 * tab and the next one. A tap goes through chooseTab, which either moves the pager, whose events
 * then move the bar, or moves the bar itself when there is no pager.
 */
package com.galvafen.tab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.galvafen.tab.model.TabModel;

/**
 * 横向Tab条：按TabModel放入Tab的View，在选中的Tab下方画指示条，并与ControlScrollViewPager联动
 * （点击Tab切换页面，页面切换时移动指示条；选中的Tab处于selected状态）。
 */
public class TabHorizontalLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child; its child index equals the tab position used everywhere else.
     */
    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TabModel model;
    /**
     * Page index and fraction toward the next page, written only by moveIndicator and read by
     * dispatchDraw to slide the bar.
     */
    private int selectedPosition;
    private float selectionOffset;

    /**
     * Drives the indicator from the pager and forwards every event to the model's scroll and page
     * listeners, so those callbacks fire only while a pager is linked.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // With animation off, only onPageSelected moves the bar, so it jumps once the page is
            // chosen instead of following the finger or the smooth scroll.
            if (model.isViewPagerScrollAnimation()) {
                moveIndicator(position, positionOffset);
            }
            if (model.getTabScrollListener() != null) {
                model.getTabScrollListener().onTabScroll(position, positionOffset);
            }
            if (model.getPageChangeListener() != null) {
                model.getPageChangeListener().onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Offset 0 puts the bar exactly on the chosen tab, which also ends any interpolation
            // left over from onPageScrolled.
            moveIndicator(position, 0f);
            if (model.getPageChangeListener() != null) {
                model.getPageChangeListener().onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (model.getPageChangeListener() != null) {
                model.getPageChangeListener().onPageScrollStateChanged(state);
            }
        }
    };

    public TabHorizontalLayout(Context context) {
        this(context, null);
    }

    public TabHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        // The strip fills the height; its width is set per model in setTabModel.
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the tabs; null leaves the strip empty.
     */
    public void setTabModel(TabModel tabModel) {
        // Unregistering from the old pager first stops it from moving this strip, and it keeps one
        // registration when the same model is set twice.
        if (model != null && model.getControlScrollViewPager() != null) {
            model.getControlScrollViewPager().removeOnPageChangeListener(pageListener);
        }
        model = tabModel;
        // Old tabs are dropped even for null, and dispatchDraw returns early on a null model, so
        // nothing is drawn.
        strip.removeAllViews();
        if (tabModel == null) {
            return;
        }
        // Even mode stretches the strip to the view's width, and every tab gets width 0 and weight
        // 1: four tabs in a 400 px view get 100 px each. Otherwise tabs keep their own width, and
        // the strip may grow wider than the view and scroll.
        setFillViewport(tabModel.isDistributeEvenly());
        strip.getLayoutParams().width = tabModel.isDistributeEvenly() ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < tabModel.getTabViews().size(); i++) {
            View tab = tabModel.getTabViews().get(i);
            // A view can have only one parent, so detaching lets the same views be shown again by
            // a later setTabModel; the cast assumes that parent is a ViewGroup.
            if (tab.getParent() != null) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            LinearLayout.LayoutParams params = tabModel.isDistributeEvenly()
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // A final copy gives each click listener its own index; setOnClickListener replaces
            // any listener the tab view already had.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseTab(position);
                }
            });
            strip.addView(tab, params);
        }
        ViewPager pager = tabModel.getControlScrollViewPager();
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            // Starting from the pager's current page keeps the bar in step with a pager that was
            // already moved; without a pager, tab 0 is marked.
            moveIndicator(pager.getCurrentItem(), 0f);
        } else {
            moveIndicator(0, 0f);
        }
    }

    /**
     * With a pager, this only calls setCurrentItem and the bar follows through pageListener; the
     * choose listener fires even when the tapped tab is already selected.
     */
    private void chooseTab(int position) {
        if (model.getControlScrollViewPager() != null) {
            model.getControlScrollViewPager().setCurrentItem(position, model.isViewPagerSmoothScroll());
        } else {
            moveIndicator(position, 0f);
        }
        if (model.getTabChooseListener() != null) {
            model.getTabChooseListener().onTabChoose(position);
        }
    }

    /**
     * Past the halfway point the next tab counts as selected: position 2 with offset 0.7 marks
     * child 3 selected and scrolls to it, while dispatchDraw draws the bar from child 2 moved 70%
     * of the way toward child 3.
     */
    private void moveIndicator(int position, float offset) {
        selectedPosition = position;
        selectionOffset = offset;
        int selected = offset > 0.5f ? position + 1 : position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == selected);
        }
        // getChildAt gives null past the last tab, so no scroll happens then; in even mode all
        // tabs fit, so scrolling is skipped.
        View tab = strip.getChildAt(selected);
        if (tab != null && !model.isDistributeEvenly()) {
            // Centers the tab: a 100 px tab at left 500 in a 300 px view gives 500 - (300 - 100) /
            // 2 = 400.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // Requests a redraw so dispatchDraw paints the bar from the fields just set.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the bar lies on top of the tab views.
        super.dispatchDraw(canvas);
        // Also skips drawing when the stored position is past the last tab, such as after
        // setTabModel with fewer tabs.
        if (model == null || !model.isSelectedIndicatorVisible() || strip.getChildCount() == 0
                || selectedPosition >= strip.getChildCount()) {
            return;
        }
        View tab = strip.getChildAt(selectedPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Interpolates both edges: a tab at 0..100, the next at 100..250 and offset 0.4 give a bar
        // from 40 to 160.
        View next = strip.getChildAt(selectedPosition + 1);
        if (selectionOffset > 0f && next != null) {
            left += (next.getLeft() - left) * selectionOffset;
            right += (next.getRight() - right) * selectionOffset;
        }
        // Fixed width is centered on the span: center 100 with width 60 gives 70..130.
        if (!model.isIndicatorWidthWrapContent()) {
            float center = (left + right) / 2;
            left = center - model.getSelectedIndicatorWidth() / 2f;
            right = center + model.getSelectedIndicatorWidth() / 2f;
        }
        int[] colors = model.getIndicatorColors();
        if (colors.length == 0) {
            return;
        }
        // The color follows selectedPosition, so while scrolling it changes when the page index
        // changes, not at the halfway point.
        indicatorPaint.setColor(colors[selectedPosition % colors.length]);
        float bottom = strip.getBottom();
        // Adding strip.getLeft() turns strip coordinates into this view's content coordinates; the
        // bar rests on the strip's bottom edge and rises by the set height.
        canvas.drawRect(strip.getLeft() + left, bottom - model.getSelectedIndicatorHeight(),
                strip.getLeft() + right, bottom, indicatorPaint);
    }
}
