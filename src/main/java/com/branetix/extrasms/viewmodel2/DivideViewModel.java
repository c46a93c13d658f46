/*
 * Describes a separator row whose layout, item_divide, reads its size, height, paddings and colors
 * through getters. Size is converted from a dimension resource to pixels once, when set, and
 * published through an RxProperty. Padding resource ids are converted to pixels on every getter
 * call, and height is kept as a plain int. Setters return this so calls can be chained.
 */
package com.branetix.extrasms.viewmodel2;

import android.view.View;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.BaseSeparatorBinding;

import io.galvafen.library.rx.RxProperty;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

/**
 * Separator item. The padding, background and divider color fields hold resource ids, not pixels,
 * and default to dp_0 and transparent.
 */
public class DivideViewModel extends BaseViewModel<ViewInterface<BaseSeparatorBinding>> {
    /**
     * 高度
     */
    private int height;
    private int paddingStart = R.dimen.dp_0;
    private int paddingBottom = R.dimen.dp_0;
    private int paddingEnd = R.dimen.dp_0;
    private int paddingTop = R.dimen.dp_0;

    private int backgroundColor = R.color.transparent;
    private int dividerColor = R.color.transparent;

    private RxProperty<Integer> sizeProperty = new RxProperty<>();

    public DivideViewModel setSize(int sizeId) {
        // getDimensionPixelOffset truncates toward zero, so a dimension of 2.7px yields 2; it
        // reads through AppContext rather than the base class resources the padding getters use.
        int size = AppContext.getInstance().getResources().getDimensionPixelOffset(sizeId);
        sizeProperty.set(size);
        return this;
    }

    public DivideViewModel setHeight(int height) {
        // Stored exactly as passed, with no resource lookup, unlike setSize.
        this.height = height;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public int getPaddingEnd() {
        // getDimensionPixelSize rounds, and any nonzero dimension yields at least 1 pixel, so
        // 0.3px becomes 1; the same holds for the other padding getters below.
        return getResources().getDimensionPixelSize(paddingEnd);
    }

    public int getPaddingStart() {
        return getResources().getDimensionPixelSize(paddingStart);
    }

    public int getPaddingTop() {
        return getResources().getDimensionPixelSize(paddingTop);
    }

    public int getPaddingBottom() {
        return getResources().getDimensionPixelSize(paddingBottom);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public DivideViewModel setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /**
     * Returns the divider's color resource id; the row's background stays backgroundColor.
     */
    public int getDividerColor() {
        return dividerColor;
    }

    public RxProperty<Integer> getSizeProperty() {
        return sizeProperty;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_divide;
    }

    @Override
    public void onViewAttached(View view) {
    }
}
