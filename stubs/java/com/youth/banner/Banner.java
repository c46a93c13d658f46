package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.loader.ImageLoader;

import io.galvafen.viewmodel.helper.indicator.PageIndicatorHelper;

/**
 * Stand-in for the youth banner widget (com.youth.banner:banner, not served), in the form of the
 * fork the framework's BannerViewModel drives: the pages come from a {@link PageIndicatorHelper}
 * (one view model per page), shown in a ViewPager with a row of indicator dots over its bottom.
 * start() shows the pages from the start index; autoplay turns to the next page every delay
 * time, back to the first after the last when looping, and pauses while the banner is touched.
 * All pages stay in the pager; a page that leaves it is handed to the image loader.
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PageIndicatorHelper indicatorHelper;
    private ImageLoader imageLoader;
    private int delayTime = 2000;
    private int startIndex;
    private boolean autoPlay = true;
    private boolean loop = true;
    private boolean infiniteLoop = true;
    private int indicatorSize;
    private int indicatorSpacing;
    private int indicatorSelectorRes;
    private boolean indicatorVisible = true;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = count();
            int next = pager.getCurrentItem() + 1;
            // The public banner wraps through an extra copy of each end page, so the turn from
            // last to first keeps moving forward; this pager turns back to page 0 instead.
            if (count < 2 || (next >= count && !loop && !infiniteLoop)) {
                return;
            }
            pager.setCurrentItem(next % count);
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setClipToPadding(false);
        pager.setAdapter(new PagesAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));
    }

    public Banner setPaddingLeft(int padding) {
        pager.setPadding(padding, pager.getPaddingTop(), pager.getPaddingRight(), pager.getPaddingBottom());
        return this;
    }

    public Banner setPaddingRight(int padding) {
        pager.setPadding(pager.getPaddingLeft(), pager.getPaddingTop(), padding, pager.getPaddingBottom());
        return this;
    }

    public Banner setPaddingBottom(int padding) {
        pager.setPadding(pager.getPaddingLeft(), pager.getPaddingTop(), pager.getPaddingRight(), padding);
        return this;
    }

    public Banner setPageTransformer(ViewPager.PageTransformer transformer) {
        if (transformer != null) {
            pager.setPageTransformer(true, transformer);
        }
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    /**
     * The time a page turn takes; the pager keeps its own turn speed.
     */
    public Banner setScrollTime(int duration) {
        // The duration is ignored here; the public banner sets it on its pager's scroller.
        return this;
    }

    public Banner setIndicatorSize(int size) {
        indicatorSize = size;
        return this;
    }

    public Banner setIndicatorSpacing(int spacing) {
        indicatorSpacing = spacing;
        return this;
    }

    public Banner setIndicatorMarginBottom(int margin) {
        ((LayoutParams) indicator.getLayoutParams()).bottomMargin = margin;
        return this;
    }

    public Banner setIndicatorMarginTop(int margin) {
        ((LayoutParams) indicator.getLayoutParams()).topMargin = margin;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | (gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        return this;
    }

    public Banner setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        return this;
    }

    public Banner setIndicatorSelector(int drawableRes) {
        indicatorSelectorRes = drawableRes;
        return this;
    }

    public Banner setOnPageChangeListener(OnPageChangeListener listener) {
        if (listener != null) {
            pager.addOnPageChangeListener(listener);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        return this;
    }

    public Banner setIndicatorHelper(PageIndicatorHelper indicatorHelper) {
        this.indicatorHelper = indicatorHelper;
        return this;
    }

    /**
     * Shows the pages and their dots, starting at the start index.
     */
    public Banner start() {
        int count = count();
        pager.getAdapter().notifyDataSetChanged();
        pager.setOffscreenPageLimit(Math.max(1, count));
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(indicatorSelectorRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            params.leftMargin = i == 0 ? 0 : indicatorSpacing;
            indicator.addView(dot, params);
        }
        indicator.setVisibility(indicatorVisible && count > 0 ? View.VISIBLE : View.GONE);
        indicator.requestLayout();
        int first = Math.max(0, Math.min(startIndex, count - 1));
        // Unlike the public banner, whose start() also begins autoplay when autoplay is on,
        // autoplay here waits for startAutoPlay().
        pager.setCurrentItem(first, false);
        selectDot(first);
        return this;
    }

    public void startAutoPlay() {
        if (autoPlay) {
            handler.removeCallbacks(autoPlayTask);
            handler.postDelayed(autoPlayTask, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    public void releaseBanner() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(event);
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setSelected(i == position);
        }
    }

    private int count() {
        return indicatorHelper == null ? 0 : indicatorHelper.getCount();
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return count();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = indicatorHelper.getPageView(container, position);
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // The public banner's adapter only removes the view; handing the page to the loader is
            // this stub's own step.
            if (object instanceof ImageView && imageLoader != null) {
                imageLoader.releaseImage((ImageView) object);
            }
        }
    }
}
