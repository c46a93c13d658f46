/*
 * Static setters for ViewGroups: one fills a group with a ViewModel's layout per item, the other
 * sets the group's elevation.
 */
package io.galvafen.library.ui.bindingadapter.viewgroup;

import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;

import java.util.List;

/**
 * ViewGroup的绑定方法
 */
public class ViewgroupBindingAdapter {

    /**
     * The group shows the given view models in order, each inflated and bound into it; what it
     * showed before is replaced.
     */
    public static void onBindAppendViewList(ViewGroup group, List<? extends BaseViewModel> viewModels) {
        // Cleared before the null check, so null leaves the group empty.
        group.removeAllViews();
        if (viewModels == null) {
            return;
        }
        for (BaseViewModel viewModel : viewModels) {
            // No parent is given, so each child takes its context from the group.
            ViewModelHelper.bind(group, viewModel);
        }
    }

    /**
     * Raises the group by 4dp, or lays it flat.
     */
    public static void onBindEnableElevation(ViewGroup group, boolean enabled) {
        // Dp times the screen density gives px; at a density of 2.0 that is 8px.
        ViewCompat.setElevation(group, enabled ? 4 * group.getResources().getDisplayMetrics().density : 0);
    }
}
