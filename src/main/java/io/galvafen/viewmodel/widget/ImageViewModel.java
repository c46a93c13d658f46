/*
 * Image item view model that reads each setting from the Builder it was created with and converts
 * sizes, margins and padding to pixels when the layout asks for them. Width and height are raw
 * pixel counts or LayoutParams constants unless a dimension resource id is set. Margins and
 * padding are always dimension resource ids, resolved through getDimensionPixelOffset on each
 * call. The builder reference is stored without a null check, so a null builder makes every getter
 * throw NullPointerException.
 */
package io.galvafen.viewmodel.widget;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.databinding.ImageBinding;

/**
 * <p>展示图片(可参考xml进行设置)</p>
 */

public class ImageViewModel extends BaseViewModel<ViewInterface<ImageBinding>> {
    private Builder builder;

    /**
     * Keeps the builder itself, so builder changes made after build are still seen by the getters.
     */
    public ImageViewModel(Builder builder) {
        this.builder = builder;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_image_view_model;
    }

    @Override
    public void onViewAttached(View view) {
    }

    /**
     * A widthRes other than -1 is treated as a dimension resource and converted to pixels;
     * otherwise width is returned unchanged, so the WRAP_CONTENT default comes back as the
     * LayoutParams constant -2.
     */
    public int getWidth() {
        if (builder.widthRes != -1) {
            return getResources().getDimensionPixelOffset(builder.widthRes);
        } else if (builder.width != ViewGroup.LayoutParams.WRAP_CONTENT
                && builder.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            return builder.width;
        } else {
            return builder.width;
        }
    }

    /**
     * Same rule as getWidth: heightRes wins when it is not -1, else height is returned as stored,
     * as pixels or as a LayoutParams constant.
     */
    public int getHeight() {
        if (builder.heightRes != -1) {
            return getResources().getDimensionPixelOffset(builder.heightRes);
        } else if (builder.height != ViewGroup.LayoutParams.WRAP_CONTENT
                && builder.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            return builder.height;
        } else {
            return builder.height;
        }
    }

    /**
     * Each margin and padding field holds a dimension resource id, dp_0 by default, resolved on
     * every call; getDimensionPixelOffset truncates, so a value of 10.7px gives 10.
     */
    public int getMarginLeft() {
        return getResources().getDimensionPixelOffset(builder.marginLeft);
    }

    public int getMarginTop() {
        return getResources().getDimensionPixelOffset(builder.marginTop);
    }

    public int getMarginRight() {
        return getResources().getDimensionPixelOffset(builder.marginRight);
    }

    public int getMarginBottom() {
        return getResources().getDimensionPixelOffset(builder.marginBottom);
    }

    public int getPaddingLeft() {
        return getResources().getDimensionPixelOffset(builder.paddingLeft);
    }

    public int getPaddingTop() {
        return getResources().getDimensionPixelOffset(builder.paddingTop);
    }

    public int getPaddingRight() {
        return getResources().getDimensionPixelOffset(builder.paddingRight);
    }

    public int getPaddingBottom() {
        return getResources().getDimensionPixelOffset(builder.paddingBottom);
    }

    /**
     * Returns the color resource id as stored, white by default, not a resolved color value.
     */
    public int getBackgroundColor() {
        return builder.background;
    }

    /**
     * -1 is the default when no drawable resource was given.
     */
    public int getSrc() {
        return builder.src;
    }

    public ImageView.ScaleType getScaleType() {
        return builder.scaleType;
    }

    public int getPlaceHolder() {
        return builder.placeHolder;
    }

    /**
     * Defaults to the empty string; setUrl(null) stores null.
     */
    public String getUrl() {
        return builder.url;
    }

    public boolean isVisible() {
        return builder.visible;
    }

    public boolean isClickable() {
        return builder.clickable;
    }

    public View.OnClickListener getOnClickListener() {
        return builder.onClickListener;
    }

    /**
     * Fields hold the defaults shown; setters return this for chaining, and build wraps this same
     * instance.
     */
    public static class Builder {
        /**
         * 宽度(单位为px,如果要使用dimens.xml中的值,参考以下属性)
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means no width resource, which sends getWidth to the raw width value.
         */
        private int widthRes = -1;
        /**
         * 高度(单位为px,如果要使用dimens.xml中的值,参考以下属性)
         */
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means no height resource, which sends getHeight to the raw height value.
         */
        private int heightRes = -1;

        /**
         * margin(使用dimens.xml中的值)
         */
        private int marginLeft = R.dimen.dp_0;
        private int marginTop = R.dimen.dp_0;
        private int marginRight = R.dimen.dp_0;
        private int marginBottom = R.dimen.dp_0;

        /**
         * padding(使用dimens.xml中的值)
         */
        private int paddingLeft = R.dimen.dp_0;
        private int paddingTop = R.dimen.dp_0;
        private int paddingRight = R.dimen.dp_0;
        private int paddingBottom = R.dimen.dp_0;
        /**
         * 是否可点击
         */
        private boolean clickable = true;
        /**
         * 是否可见
         */
        private boolean visible = true;
        /**
         * 背景色
         */
        private int background = R.color.white;

        /**
         * 图片基础属性
         */
        @DrawableRes
        private int src = -1;

        /**
         * CENTER by default: the image is centered without scaling.
         */
        private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;


        /**
         * 网络加载参数
         */
        private int placeHolder = -1;
        private int errorHolder = -1;
        private String url = "";
        private View.OnClickListener onClickListener = null;

        /**
         * 设置宽
         */
        public Builder setWidth(@DimenRes int width) {
            // Stored in width, which getWidth returns as is while widthRes is -1.
            this.width = width;
            return this;
        }

        /**
         * Same as setWidth, for the raw height.
         */
        public Builder setHeight(@DimenRes int height) {
            this.height = height;
            return this;
        }

        /**
         * 设置网络Url
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * 设置scaleType
         */
        public Builder setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        /**
         * 设置占位图
         */
        public Builder setPlaceHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        /**
         * 设置点击事件
         */
        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public ImageViewModel build() {
            return new ImageViewModel(this);
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "width=" + width +
                    ", height=" + height +
                    ", heightRes=" + heightRes +
                    ", widthRes=" + widthRes +
                    ", marginLeft=" + marginLeft +
                    ", marginTop=" + marginTop +
                    ", marginRight=" + marginRight +
                    ", marginBottom=" + marginBottom +
                    ", paddingLeft=" + paddingLeft +
                    ", paddingTop=" + paddingTop +
                    ", paddingRight=" + paddingRight +
                    ", paddingBottom=" + paddingBottom +
                    ", clickable=" + clickable +
                    ", visible=" + visible +
                    ", background=" + background +
                    ", src=" + src +
                    ", scaleType=" + scaleType +
                    ", placeHolder=" + placeHolder +
                    ", errorHolder=" + errorHolder +
                    ", url='" + url + '\'' +
                    ", onClickListener=" + onClickListener +
                    '}';
        }
    }

}
