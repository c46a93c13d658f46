/*
 * Describes one line of text for a list item by keeping the Builder it was built from and reading
 * each setting from it whenever a getter is called. Sizes, colours, backgrounds, paddings and
 * margins are carried as resource ids. Width is carried as a raw value, and gravity and the line
 * limit as plain ints. getItemLayoutId names the layout that these getters configure.
 */
package io.galvafen.viewmodel.widget;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.databinding.ItemTextViewModelBinding;

/**
 * <p>一段文字（布局item_text_view_model），由Builder配置宽高、字号、颜色、背景、内外边距、对齐和行数</p>
 * 资源ID为0表示不设置，保留布局的默认值。
 */
public class TextItemViewModel extends BaseViewModel<ViewInterface<ItemTextViewModelBinding>> {

    /**
     * Kept by reference, not copied. Setter calls made on the same Builder after build() therefore
     * change what this view model's getters return.
     */
    private final Builder builder;

    public TextItemViewModel(Builder builder) {
        this.builder = builder;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_text_view_model;
    }

    /**
     * Nothing happens on attach, because every setting is exposed through the getters.
     */
    @Override
    public void onViewAttached(View view) {
    }

    public String getText() {
        return builder.text;
    }

    public View.OnClickListener getOnClickListener() {
        return builder.onClickListener;
    }

    /**
     * Unlike the other sizes this is not a dimen id. It is pixels or a LayoutParams constant, with
     * WRAP_CONTENT (-2) by default.
     */
    public int getWidth() {
        return builder.width;
    }

    @DimenRes
    public int getHeightRes() {
        return builder.heightRes;
    }

    @DimenRes
    public int getTextSizeRes() {
        return builder.textSizeRes;
    }

    @ColorRes
    public int getTextColorRes() {
        return builder.textColorRes;
    }

    @ColorRes
    public int getBackgroundColorRes() {
        return builder.backgroundColorRes;
    }

    @DrawableRes
    public int getBackgroundRes() {
        return builder.backgroundRes;
    }

    /**
     * Dimen ids, in the order left, top, right, bottom.
     */
    public int[] getPaddingRes() {
        // A new array is built on each call, so a caller may change it without touching the
        // Builder. Sides that were never set hold 0.
        return new int[]{builder.paddingLeftRes, builder.paddingTopRes, builder.paddingRightRes, builder.paddingBottomRes};
    }

    /**
     * Dimen ids, in the order left, top, right.
     */
    public int[] getMarginRes() {
        // Only three sides are kept, because the Builder has no bottom margin setting.
        return new int[]{builder.marginLeftRes, builder.marginTopRes, builder.marginRightRes};
    }

    /**
     * 0 means no limit.
     */
    public int getMaxLines() {
        return builder.maxLines;
    }

    public int getGravity() {
        return builder.gravity;
    }

    /**
     * Every setter stores its argument unchecked and returns this, so calls chain, for example new
     * Builder().setText("a").setMaxLines(1).build(). Resource ids that are never set stay 0.
     */
    public static class Builder {
        /**
         * Starts as "" so getText is non-null unless setText(null) is called.
         */
        private String text = "";
        private View.OnClickListener onClickListener;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int heightRes;
        private int textSizeRes;
        private int textColorRes;
        private int backgroundColorRes;
        private int backgroundRes;
        private int paddingLeftRes;
        private int paddingRightRes;
        private int paddingTopRes;
        private int paddingBottomRes;
        private int marginLeftRes;
        private int marginTopRes;
        private int marginRightRes;
        private int maxLines;
        /**
         * By default the text sits at the start edge and is centred vertically.
         */
        private int gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * In px, or MATCH_PARENT / WRAP_CONTENT.
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeightRes(@DimenRes int heightRes) {
            this.heightRes = heightRes;
            return this;
        }

        public Builder setTextSizeRes(@DimenRes int textSizeRes) {
            this.textSizeRes = textSizeRes;
            return this;
        }

        public Builder setTextColorRes(@ColorRes int textColorRes) {
            this.textColorRes = textColorRes;
            return this;
        }

        public Builder setBackgroundColorRes(@ColorRes int backgroundColorRes) {
            this.backgroundColorRes = backgroundColorRes;
            return this;
        }

        /**
         * A drawable or a colour resource.
         */
        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder setPaddingLeftRes(@DimenRes int paddingLeftRes) {
            this.paddingLeftRes = paddingLeftRes;
            return this;
        }

        public Builder setPaddingRightRes(@DimenRes int paddingRightRes) {
            this.paddingRightRes = paddingRightRes;
            return this;
        }

        public Builder setPaddingTopRes(@DimenRes int paddingTopRes) {
            this.paddingTopRes = paddingTopRes;
            return this;
        }

        public Builder setPaddingBottomRes(@DimenRes int paddingBottomRes) {
            this.paddingBottomRes = paddingBottomRes;
            return this;
        }

        public Builder setMarginLeftRes(@DimenRes int marginLeftRes) {
            this.marginLeftRes = marginLeftRes;
            return this;
        }

        public Builder setMarginTopRes(@DimenRes int marginTopRes) {
            this.marginTopRes = marginTopRes;
            return this;
        }

        public Builder setMarginRightRes(@DimenRes int marginRightRes) {
            this.marginRightRes = marginRightRes;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Passes this Builder itself, not a copy, so see the note on the builder field.
         */
        public TextItemViewModel build() {
            return new TextItemViewModel(this);
        }
    }
}
