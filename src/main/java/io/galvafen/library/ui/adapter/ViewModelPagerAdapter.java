/*
 * Pager adapter whose page objects are the ViewModels themselves. The first time a page is shown
 * its layout is inflated and bound into the pager; after that its root view is only removed and
 * added again, so the ViewModel stays attached and keeps its state across swipes.
 */
package io.galvafen.library.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;

import java.util.List;

/**
 * 每页一个ViewModel的PagerAdapter：某页第一次显示时加载并绑定它，之后复用它的View
 */
public class ViewModelPagerAdapter extends PagerAdapter {

    /**
     * Supplies the context for pages bound for the first time.
     */
    private final BaseViewModel parent;
    private final List<? extends BaseViewModel> pages;

    public ViewModelPagerAdapter(BaseViewModel parent, List<? extends BaseViewModel> pages) {
        this.parent = parent;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseViewModel page = pages.get(position);
        // A page with no root view has never been bound here, so the helper inflates its layout,
        // appends it to the pager and attaches it.
        if (page.getRootView() == null) {
            ViewModelHelper.bind(container, parent, page);
        } else {
            container.addView(page.getRootView());
        }
        // The page is the key object, matched to its view in isViewFromObject.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes the view; the ViewModel is not detached or destroyed, so instantiateItem
        // can reuse it.
        container.removeView(((BaseViewModel) object).getRootView());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((BaseViewModel) object).getRootView();
    }
}
