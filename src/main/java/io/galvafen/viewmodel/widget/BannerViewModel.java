/*
 * Configures and drives an image carousel widget from a BannerConfig. The config is filled in
 * fluently and turned into a view model by build(). When the view attaches, onViewAttached takes
 * the binding, converts each dimension resource to pixels, pushes every setting into
 * binding.banner in one chain and starts it. The lifecycle callbacks then start, stop and release
 * playback, each through a guard that does nothing until the view model is attached.
 */
package io.galvafen.viewmodel.widget;

import android.databinding.ObservableInt;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.databinding.BannerWidgetHolder;
import io.galvafen.viewmodel.helper.indicator.PageIndicatorHelper;

/**
 * Functions：Banner配置类
 */

public class BannerViewModel extends BaseViewModel<ViewInterface<BannerWidgetHolder>> {
    /**
     * Set only in onViewAttached; releaseBanner, startAutoPlay and stopAutoPlay read it only after
     * isAttach returns true.
     */
    private BannerWidgetHolder binding;
    private BannerConfig config;

    /**
     * see {@link BannerViewModel}
     */
    public static class BannerConfig {
        /*自动播放等待时间*/
        public int delayTime = 5000;

        /*切换间隔时间*/
        public ObservableInt duration = new ObservableInt(1000);

        /*初始化显示的index*/
        public int startIndex = -1;

        /*是否自动播放*/
        public boolean autoPlay = true;

        /*是否循环播放*/
        public boolean loop = true;

        /*indicator左边距 @see indicatorMarginStart*/
        @DimenRes
        public int indicatorMarginStartRes = -1;

        /**
         * Raw pixel margin, used only while indicatorMarginStartRes is -1; see
         * getIndicatorMarginLeft.
         */
        public int indicatorMarginStart = -1;

        /*indicator右边距 @see indicatorMarginEnd*/
        @DimenRes
        public int indicatorMarginEndRes = -1;

        /**
         * Raw pixel margin, used only while indicatorMarginEndRes is -1, so with the defaults
         * getIndicatorMarginRight returns -2.
         */
        public int indicatorMarginEnd = -2;

        /* Gravity setting, options   {@link Gravity.CENTER_HORIZONTAL,Gravity.RIGHT, Gravity.LEFT, Gravity.START, Gravity.END}, */
        public int indicatorGravity = Gravity.LEFT;

        /*indicator间隔*/
        @DimenRes
        public int indicatorSpacingRes = R.dimen.dp_5;

        /*位于容器中的高度*/
        @DimenRes
        public int indicatorMarginTopRes = R.dimen.dp_0;

        /*位于容器中的高度*/
        @DimenRes
        public int indicatorMarginBottomRes = R.dimen.dp_5;
        /*高宽*/
        @DimenRes
        private int indicatorSizeRes = R.dimen.dp_15;

        /*配置自己的indicator state,option*/
        @DrawableRes
        public int indicatorSelectorRes = R.drawable.selector_indicator;

        /*used inifnite looping*/
        public boolean infiniteLoop = true;

        @DimenRes
        public int paddingLeftRes = R.dimen.dp_5;

        @DimenRes
        public int paddingRightRes = R.dimen.dp_5;
        public int paddingBottomRes = R.dimen.dp_5;
        /*显示indicator*/
        public boolean visibleIndicator = true;

        /*自定义indicator*/
        public PageIndicatorHelper indicatorHelper;

        /*属性改变监听*/
        public com.youth.banner.listener.OnPageChangeListener pageChangeListener;

        /*动画效果*/
        public ViewPager.PageTransformer pageTransformer;

        /*自定义图片加载器*/
        public com.youth.banner.loader.ImageLoader imageLoader;

        /**
         * Owner model handed to PageIndicatorHelper when getIndicatorHelper creates one lazily.
         */
        public BaseViewModel viewModel;

        public BannerConfig(BaseViewModel model) {
            this.viewModel = model;
        }

        /**
         * Each call makes a new BannerViewModel that shares this same config object, so later
         * edits to the config are seen by any of them that has not attached yet.
         */
        public BannerViewModel build() {
            return new BannerViewModel(this);
        }


        /*效果等同左侧Margin*/
        public BannerConfig setIndicatorMarginStart(int indicatorMarginStart) {
            this.indicatorMarginStart = indicatorMarginStart;
            return this;
        }

        public PageIndicatorHelper getIndicatorHelper() {
            // Created on first request and then reused; onViewAttached passes
            // config.indicatorHelper directly, so the banner gets a helper only if this method or
            // attachTo ran before attach.
            if (indicatorHelper == null) {
                indicatorHelper = new PageIndicatorHelper(viewModel);
            }

            return indicatorHelper;
        }

        /**
         * Forces the helper into existence and attaches it to the given model, which need not be
         * the model passed to the constructor.
         */
        public BannerConfig attachTo(BaseViewModel model) {
            getIndicatorHelper().attach(model);
            return this;
        }

        public BannerConfig setPaddingLeftRes(@DimenRes int paddingLeftRes) {
            this.paddingLeftRes = paddingLeftRes;
            return this;
        }

        public BannerConfig setPaddingRightRes(@DimenRes int paddingRightRes) {
            this.paddingRightRes = paddingRightRes;
            return this;
        }
    }

    public BannerViewModel(BannerConfig config) {
        this.config = config;
    }

    @Override
    public void onViewAttached(View view) {
        // The chain reads the config at this moment: for example duration.get() is sampled once,
        // so later changes to that ObservableInt are not pushed to the banner by this code.
        binding = getView().getBinding();
        binding.banner
                .setPaddingLeft(getDimensionPixelOffsets(config.paddingLeftRes))
                .setPaddingRight(getDimensionPixelOffsets(config.paddingRightRes))
                .setPaddingBottom(getDimensionPixelOffsets(config.paddingBottomRes))
                .setPageTransformer(config.pageTransformer)
                .setDelayTime(config.delayTime)
                .setStartIndex(getStartPosition())
                .isAutoPlay(config.autoPlay)
                .setLoop(config.loop)
                .setScrollTime(config.duration.get())
                .setIndicatorSize(getIndicatorHeight())
                .setIndicatorSpacing(getIndicatorSpacing())
                .setIndicatorMarginBottom(getIndicatorBottomMargin())
                .setIndicatorGravity(config.indicatorGravity)
                .setIndicatorMarginTop(getIndicatorTopMargin())
                .setInfiniteLoop(config.infiniteLoop)
                .setIndicatorSelector(config.indicatorSelectorRes)
                .setOnPageChangeListener(config.pageChangeListener)
                .setImageLoader(getImageLoader())
                .setIndicatorVisible(config.visibleIndicator)
                .setIndicatorHelper(config.indicatorHelper)
                .start();

        // Autoplay is requested after start() and only when config.autoPlay is true.
        if (config.autoPlay) {
            startAutoPlay();
        }
    }

    /**
     * Fallback loader whose only override releases an image by handing its view to
     * PhotoLoader.recycleBitmap.
     */
    private com.youth.banner.loader.ImageLoader createImageLoader() {
        return new com.youth.banner.loader.ImageLoader() {
            @Override
            public void releaseImage(ImageView imageView) {
                PhotoLoader.recycleBitmap(imageView);
            }
        };
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.include_banner_view_model;
    }


    /**
     * A loader supplied in the config wins; otherwise a new fallback is built on every call.
     */
    private com.youth.banner.loader.ImageLoader getImageLoader() {
        if (config.imageLoader != null) {
            return config.imageLoader;
        }

        return createImageLoader();
    }

    /**
     * 返回初始化的索引
     *
     * @return
     */
    public int getStartPosition() {
        // -1 means unset and maps to the first page: startIndex -1 gives 0, startIndex 2 gives 2.
        if (config.startIndex == -1) {
            return 0;
        }
        return config.startIndex;
    }


    public int getIndicatorMarginLeft() {
        // A -1 resource id selects the raw pixel field instead: with the defaults this returns -1,
        // while with indicatorMarginStartRes set to R.dimen.dp_5 it returns that dimension
        // converted to pixels.
        if (config.indicatorMarginStartRes == -1) {
            return config.indicatorMarginStart;
        }

        return getDimensionPixelOffsets(config.indicatorMarginStartRes);
    }

    public int getIndicatorMarginRight() {
        if (config.indicatorMarginEndRes == -1) {
            return config.indicatorMarginEnd;
        }
        return getDimensionPixelOffsets(config.indicatorMarginEndRes);
    }

    /**
     * These resource-backed getters convert to pixels again on every call rather than caching the
     * result.
     */
    public int getIndicatorSpacing() {
        return getDimensionPixelOffsets(config.indicatorSpacingRes);
    }

    public int getIndicatorBottomMargin() {
        return getDimensionPixelOffsets(config.indicatorMarginBottomRes);
    }

    public int getIndicatorTopMargin() {
        return getDimensionPixelOffsets(config.indicatorMarginTopRes);
    }

    /**
     * Reads indicatorSizeRes, which is private to BannerConfig but reachable here because
     * BannerConfig is a nested class.
     */
    public int getIndicatorHeight() {
        return getDimensionPixelOffsets(config.indicatorSizeRes);
    }


    public void releaseBanner() {
        // Each of these three methods returns quietly while detached instead of touching the
        // banner.
        if (!isAttach()) {
            return;
        }

        binding.banner.releaseBanner();
    }

    public void startAutoPlay() {
        if (!isAttach()) {
            return;
        }

        binding.banner.startAutoPlay();
    }

    public void stopAutoPlay() {
        if (!isAttach()) {
            return;
        }

        binding.banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls startAutoPlay on every resume; that call itself checks only attachment.
        startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoPlay();
    }

    @Override
    public void onStop() {
        // The banner is released first, then autoplay is stopped, and only then does the base
        // class handle the stop.
        releaseBanner();
        stopAutoPlay();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAutoPlay();
    }

}
