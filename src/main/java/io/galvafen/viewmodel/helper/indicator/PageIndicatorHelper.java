/*
 * Holds the page view models of a carousel in attach order and turns each one into a view on
 * demand. The first time, getPageView inflates the page's item layout and binds it to the owner
 * through ViewModelHelper. After that it returns whatever root view the page reports.
 */
package io.galvafen.viewmodel.helper.indicator;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播的页面：每页一个ViewModel（由owner持有），按attach的顺序排列
 */
public class PageIndicatorHelper {

    private final BaseViewModel owner;
    private final List<BaseViewModel> pages = new ArrayList<>();

    public PageIndicatorHelper(BaseViewModel owner) {
        this.owner = owner;
    }

    public PageIndicatorHelper attach(BaseViewModel page) {
        // There is no duplicate check, so attaching the same page twice counts it twice.
        pages.add(page);
        return this;
    }

    public int getCount() {
        return pages.size();
    }

    /**
     * The root view of the page at position, inflated and bound on first use. The caller adds
     * it to the container.
     */
    public View getPageView(ViewGroup container, int position) {
        // position must lie between 0 and getCount() - 1; otherwise ArrayList throws
        // IndexOutOfBoundsException.
        BaseViewModel page = pages.get(position);
        if (page.getRootView() == null) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                    page.getItemLayoutId(), container, false);
            ViewModelHelper.bind(binding, owner, page);
        }
        return page.getRootView();
    }
}
