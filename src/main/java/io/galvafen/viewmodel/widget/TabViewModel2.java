/*
 * Tab strip view model configured through a nested Builder, which needs a Context for inflating
 * tab views. Each addTab call inflates the given view model's layout right away with data binding,
 * binds the model to it and stores the root view. createTabModel later hands those views and the
 * other builder settings to a TabModel from the tab library. The layout for the whole strip comes
 * from the builder, and the selected indicator color is read through its own getter.
 */
package io.galvafen.viewmodel.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.galvafen.tab.callback.TabChooseListener;
import com.galvafen.tab.callback.TabScrollListener;
import com.galvafen.tab.model.TabModel;
import com.galvafen.tab.view.ControlScrollViewPager;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.viewmodel.R;

import java.util.ArrayList;
import java.util.List;

public class TabViewModel2 extends BaseViewModel<ViewInterface<ViewDataBinding>> {
    private Builder builder;

    public TabViewModel2(Builder builder) {
        this.builder = builder;
    }


    /**
     * Builds a new TabModel on each call from the builder's current values; the controlled pager
     * stays null unless setControlScrollViewPager was called.
     */
    public TabModel createTabModel() {
        return new TabModel()
                .addTabViews(builder.tabViews)
                .setDistributeEvenly(builder.distributeEvenly)
                .setIndicatorColors(builder.indicatorColors)
                .setOnTabScrollListener(builder.tabScrollListener)
                .setPageChangeListener(builder.pageChangeListener)
                .setControlScrollViewPager(builder.controlScrollViewPager)
                .setSelectedIndicatorHeight(builder.selectedIndicatorHeight)
                .setSelectedIndicatorWidth(builder.selectedIndicatorWidth)
                .setSelectedIndicatorVisible(builder.selectedIndicatorVisible)
                .setTabChooseListener(builder.tabChooseListener)
                .setIndicatorWidthWrapContent(builder.indicatorWidthWrapContent)
                .setViewPagerScrollAnimation(builder.viewPagerScrollAnimation)
                .setViewPagerSmoothScroll(builder.viewPagerSmoothScroll);
    }

    /**
     * Not passed into TabModel; its white default differs from the red default in indicatorColors.
     */
    public int getSelectedIndicatorColor() {
        return builder.selectedIndicatorColor;
    }

    @Override
    public int getItemLayoutId() {
        // The builder's layoutResId, the horizontal tab include by default.
        return builder.layoutResId;
    }

    @Override
    public void onViewAttached(View view) {
    }

    public static class Builder {
        /**
         * ControlScrollViewPager
         * 注意,这个是viewpager的实现类
         */
        private ControlScrollViewPager controlScrollViewPager;
        /**
         * Tab标签点击事件回调
         */
        private TabChooseListener tabChooseListener;

        /**
         * Tab标签滑动事件回调
         */
        private TabScrollListener tabScrollListener;

        /**
         * ViewPager页面改变事件回调
         */
        private ViewPager.OnPageChangeListener pageChangeListener;

        /**
         * Tab标签容器
         */
        private List<View> tabViews = new ArrayList<>();
        /**
         * Tab标签容器
         */
        private List<BaseViewModel> tabModels = new ArrayList<>();

        /**
         * 底部indicator的宽度（单位是px）
         */
        private int selectedIndicatorWidth = 100;

        /**
         * 底部indicator的高度（单位是px）
         */
        private int selectedIndicatorHeight = 10;

        /**
         * 设置滑块颜色
         */
        @ColorInt
        private int[] indicatorColors = new int[]{Color.RED};
        /**
         * 设置滑块颜色
         */
        @ColorInt
        private int selectedIndicatorColor = Color.WHITE;
        /**
         * 底部indicator是否显示
         */
        private boolean selectedIndicatorVisible = true;

        /**
         * 子tab是否平均分
         */
        private boolean distributeEvenly = true;

        /**
         * 是否启用Viewpager滚动动画
         */
        private boolean viewPagerScrollAnimation = true;

        /**
         * ViewPager平滑滚动动画
         */
        private boolean viewPagerSmoothScroll = true;

        /**
         * 整个tab布局文件
         */
        private int layoutResId = R.layout.include_tab_horizontal_layout_view_model;

        /**
         * indicator宽度是否包裹文字，ture则包裹
         * false则使用selectedIndicatorWidth的宽度
         */
        private boolean indicatorWidthWrapContent = false;

        /**
         * Created once in the constructor and reused by every addTab.
         */
        private LayoutInflater layoutInflater;

        /**
         * The context serves only to create the LayoutInflater, so tab views inflate with that
         * context's theme.
         */
        public Builder(Context context) {
            this.layoutInflater = LayoutInflater.from(context);
        }

        public TabViewModel2 build() {
            return new TabViewModel2(this);
        }

        /**
         * tabModels and tabViews grow together, so index i in each is the same tab. Inflation
         * happens here, so the model's layout id must be valid when the tab is added, not at build
         * time.
         */
        public TabViewModel2.Builder addTab(BaseViewModel tabModel) {
            tabModels.add(tabModel);
            tabViews.add(inflateTabView(tabModel));
            return this;
        }

        public TabViewModel2.Builder setControlScrollViewPager(ControlScrollViewPager controlScrollViewPager) {
            this.controlScrollViewPager = controlScrollViewPager;
            return this;
        }

        /**
         * Height in pixels, like the default of 10.
         */
        public TabViewModel2.Builder setSelectedIndicatorHeight(int selectedIndicatorHeight) {
            this.selectedIndicatorHeight = selectedIndicatorHeight;
            return this;
        }

        /**
         * The caller's array is stored as given; calling with no arguments stores an empty array
         * and replaces the red default.
         */
        public TabViewModel2.Builder setIndicatorColors(@ColorInt int... indicatorColors) {
            this.indicatorColors = indicatorColors;
            return this;
        }

        public TabViewModel2.Builder setSelectedIndicatorColor(@ColorInt int selectedIndicatorColor) {
            this.selectedIndicatorColor = selectedIndicatorColor;
            return this;
        }

        public LayoutInflater getLayoutInflater() {
            return layoutInflater;
        }

        private View inflateTabView(BaseViewModel viewModel) {
            // Inflated with no parent and not attached, so the root gets no layout params from a
            // container until the tab library adds it.
            ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), viewModel.getItemLayoutId(), null, false);
            // ViewModelHelper links the model to this binding before the root view is returned.
            ViewModelHelper.bind(binding, viewModel);
            return binding.getRoot();
        }

    }
}
