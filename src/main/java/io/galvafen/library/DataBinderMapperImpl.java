/*
 * Translates between this module's layout resources and their binding classes for the data binding
 * runtime. Layout resource ids go through resourceLayoutIds to small local numbers, and
 * getDataBinder checks the root view's tag against the single tag each layout's root carries
 * before it builds the matching binding. getLayoutId maps such a tag back to its resource id,
 * convertBrIdToString maps variable ids to names, and collectDependencies adds the base adapters
 * mapper so the runtime consults it as well.
 */
package io.galvafen.library;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import io.galvafen.library.databinding.ActivityDrawerBindingImpl;
import io.galvafen.library.databinding.FragmentListBindingImpl;
import io.galvafen.library.databinding.IncludeLoadingBindingImpl;
import io.galvafen.library.databinding.IncludeRecyclerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts (by resource id and by root tag) to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks
     * a layout that is not this module's.
     */
    private static final int LAYOUT_ACTIVITYDRAWER = 1;

    private static final int LAYOUT_FRAGMENTLIST = 2;

    private static final int LAYOUT_INCLUDELOADING = 3;

    private static final int LAYOUT_INCLUDERECYCLER = 4;

    private static final SparseIntArray resourceLayoutIds = new SparseIntArray(4);

    static {
        resourceLayoutIds.put(R.layout.activity_drawer, LAYOUT_ACTIVITYDRAWER);
        resourceLayoutIds.put(R.layout.fragment_list, LAYOUT_FRAGMENTLIST);
        resourceLayoutIds.put(R.layout.include_loading, LAYOUT_INCLUDELOADING);
        resourceLayoutIds.put(R.layout.include_recycler, LAYOUT_INCLUDERECYCLER);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layout id gives 0, skips the switch and returns null.
        int localizedLayoutId = resourceLayoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root tag must be exactly "layout/<name>_0": a missing tag throws
            // RuntimeException, and any other tag throws IllegalArgumentException, so a view
            // inflated from a different file never gets the wrong binding class.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYDRAWER: {
                    if ("layout/activity_drawer_0".equals(tag)) {
                        return new ActivityDrawerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_drawer is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLIST: {
                    if ("layout/fragment_list_0".equals(tag)) {
                        return new FragmentListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
                }
                case LAYOUT_INCLUDELOADING: {
                    if ("layout/include_loading_0".equals(tag)) {
                        return new IncludeLoadingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_loading is invalid. Received: " + tag);
                }
                case LAYOUT_INCLUDERECYCLER: {
                    if ("layout/include_recycler_0".equals(tag)) {
                        return new IncludeRecyclerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_recycler is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null for every input; the only effect is a RuntimeException when a known layout
        // id comes with an untagged first view.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = resourceLayoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag counts as unknown and gives 0, the same as a tag missing from the map.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIdMap.layoutTags.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id not in BrIdMap.
        return BrIdMap.brNames.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The same names and numbers as BR.
     */
    private static class BrIdMap {
        /**
         * Nested holder classes load on first use, so these tables are built only when a name or
         * tag is first looked up.
         */
        private static final SparseArray<String> brNames = new SparseArray<String>(5);

        static {
            brNames.put(BR._all, "_all");
            brNames.put(BR.vh, "vh");
            brNames.put(BR.adapter, "adapter");
            brNames.put(BR.data, "data");
            brNames.put(BR.listener, "listener");
        }
    }

    private static class LayoutIdMap {
        /**
         * Keys are the same root tags that getDataBinder checks; values are the layout resource
         * ids.
         */
        private static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(4);

        static {
            layoutTags.put("layout/activity_drawer_0", R.layout.activity_drawer);
            layoutTags.put("layout/fragment_list_0", R.layout.fragment_list);
            layoutTags.put("layout/include_loading_0", R.layout.include_loading);
            layoutTags.put("layout/include_recycler_0", R.layout.include_recycler);
        }
    }
}
