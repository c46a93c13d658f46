/*
 * Header bar view model whose settings all live in a nested Builder: background resource,
 * visibility flags and lists of child view models for the start, center and end slots. The view
 * model keeps a reference to the builder rather than copying its values, and each getter reads the
 * builder at call time. Later changes to the builder, or to the lists the getters return,
 * therefore show up in the header. Both constructors reject a null builder before the object can
 * be used.
 */
package io.galvafen.viewmodel.widget;

import android.support.annotation.DrawableRes;
import android.view.View;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.databinding.LinearLayoutsBinding;

import java.util.ArrayList;
import java.util.List;

public class HeaderViewModel extends BaseViewModel<ViewInterface<LinearLayoutsBinding>> {

    private Builder builder;

    /**
     * Uses a fresh Builder, giving a visible header with the colorPrimary background and empty
     * child lists.
     */
    public HeaderViewModel() {
        builder = new Builder();
        checkBuilder();
    }

    public HeaderViewModel(Builder builder) {
        // The builder is kept, not copied; checkBuilder throws NullPointerException when it is
        // null.
        this.builder = builder;
        checkBuilder();
    }

    /**
     * 获取标题栏背景资源Id
     */
    public int getBackgroundRes() {
        if (builder == null) {
            return 0;
        }
        return builder.background;
    }

    /**
     * 判断标题栏是否可见
     */
    public boolean isHeaderVisible() {
        return builder != null && builder.headerVisible;
    }

    /**
     * 检测builder是否为空，为空抛出NullPointerException异常
     */
    private boolean checkBuilder() {
        if (builder == null) {
            throw new NullPointerException("builder is null");
        }
        return true;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.include_header;
    }

    @Override
    public void onViewAttached(View view) {
    }

    /**
     * The add methods return this for chaining, and build hands this same instance to the view
     * model.
     */
    public static class Builder {
        /**
         * 头部背景色
         */
        @DrawableRes
        private int background = R.color.colorPrimary;
        /**
         * 头部是否显示
         */
        private boolean headerVisible = true;
        /**
         * 内容是否显示
         */
        private boolean contentVisible = true;

        private List<BaseViewModel> startViewModels = new ArrayList<>();

        private List<BaseViewModel> centerViewModels = new ArrayList<>();

        private List<BaseViewModel> endViewModels = new ArrayList<>();

        /**
         * Entries keep call order; null and repeated models are added as given.
         */
        public Builder addStartViewModel(BaseViewModel viewModel) {
            startViewModels.add(viewModel);
            return this;
        }

        public Builder addEndViewModel(BaseViewModel viewModel) {
            endViewModels.add(viewModel);
            return this;
        }

        public HeaderViewModel build() {
            return new HeaderViewModel(this);
        }

        @Override
        public String toString() {
            // Only background and visibility are printed; the child lists are left out.
            return "Builder{" +
                    "background=" + background +
                    ", headerVisible=" + headerVisible +
                    '}';
        }
    }

    public List<BaseViewModel> getStartViewModels() {
        if (builder == null) {
            return null;
        }
        // The builder's own list is returned, so a caller adding to it changes the header's start
        // slot.
        return builder.startViewModels;
    }

    public List<BaseViewModel> getCenterViewModels() {
        if (builder == null) {
            return null;
        }
        return builder.centerViewModels;
    }

    public List<BaseViewModel> getEndViewModels() {
        if (builder == null) {
            return null;
        }
        return builder.endViewModels;
    }
}
