/*
 * Resolves data-binding objects for this module's fifteen layouts. A layout resource id is first
 * turned into a small internal code through resourceLayoutIds. The switch in getDataBinder then
 * picks the binding class for that code, and checks the root view's tag against the one tag string
 * expected for that layout before building the binding. getLayoutId works the other way, from a
 * tag string to a layout resource id through LayoutIdMap, and convertBrIdToString turns a variable
 * id into its name through BrIdMap. The tables and the switch describe the same layouts, so adding
 * or removing a layout means changing all of them together.
 */
package io.galvafen.viewmodel;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import io.galvafen.viewmodel.databinding.IncludeBannerBinding;
import io.galvafen.viewmodel.databinding.ItemContainerBinding;
import io.galvafen.viewmodel.databinding.ItemImageViewModelBinding;
import io.galvafen.viewmodel.databinding.ItemLayoutBinding;
import io.galvafen.viewmodel.databinding.ItemTextViewModelBinding;
import io.galvafen.viewmodel.databinding.EditTextBinding;
import io.galvafen.viewmodel.databinding.FrameLayoutBinding;
import io.galvafen.viewmodel.databinding.LinearLayoutBinding;
import io.galvafen.viewmodel.databinding.PercentRecyclerBinding;
import io.galvafen.viewmodel.databinding.SwipeRecyclerBinding;
import io.galvafen.viewmodel.databinding.TabLayoutBinding;
import io.galvafen.viewmodel.databinding.TabLayoutBinding2;
import io.galvafen.viewmodel.databinding.ViewPagerBinding;
import io.galvafen.viewmodel.databinding.ViewStubBinding;
import io.galvafen.viewmodel.databinding.WebViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal codes run from 1 to 15 and none is 0, because SparseIntArray.get returns 0 for a
     * key it lacks and getDataBinder treats 0 as a layout this mapper does not handle.
     */
    private static final int LAYOUT_INCLUDEBANNERVIEWMODEL = 1;

    private static final int LAYOUT_INCLUDEBASEBOTTOMTABVIEWMODEL = 2;

    private static final int LAYOUT_INCLUDEEDITTEXTVIEWMODEL = 3;

    private static final int LAYOUT_INCLUDEFRAMELAYOUT = 4;

    private static final int LAYOUT_INCLUDEHEADER = 5;

    private static final int LAYOUT_INCLUDEHFRECYCLER = 6;

    private static final int LAYOUT_INCLUDEHFSWIPERECYCLER = 7;

    private static final int LAYOUT_INCLUDESTUBVIEWMODEL = 8;

    private static final int LAYOUT_INCLUDETABHORIZONTALLAYOUTVIEWMODEL = 9;

    private static final int LAYOUT_INCLUDETABITEMVIEWMODELS = 10;

    private static final int LAYOUT_INCLUDEVIEWPAGER = 11;

    private static final int LAYOUT_INCLUDEWEBVIEWMODEL = 12;

    private static final int LAYOUT_ITEMHEADER = 13;

    private static final int LAYOUT_ITEMIMAGEVIEWMODEL = 14;

    private static final int LAYOUT_ITEMTEXTVIEWMODEL = 15;

    /**
     * Keyed by R.layout id and valued by the internal codes above; the capacity of 15 matches the
     * fifteen entries put in the static block below.
     */
    private static final SparseIntArray resourceLayoutIds = new SparseIntArray(15);

    static {
        // Each layout gets exactly one code here; a layout missing from this block falls through
        // getDataBinder to null even if the switch has a case for it.
        resourceLayoutIds.put(R.layout.include_banner_view_model, LAYOUT_INCLUDEBANNERVIEWMODEL);
        resourceLayoutIds.put(R.layout.include_base_bottom_tab_view_model, LAYOUT_INCLUDEBASEBOTTOMTABVIEWMODEL);
        resourceLayoutIds.put(R.layout.include_edittext_view_model, LAYOUT_INCLUDEEDITTEXTVIEWMODEL);
        resourceLayoutIds.put(R.layout.include_frame_layout, LAYOUT_INCLUDEFRAMELAYOUT);
        resourceLayoutIds.put(R.layout.include_header, LAYOUT_INCLUDEHEADER);
        resourceLayoutIds.put(R.layout.include_hf_recycler, LAYOUT_INCLUDEHFRECYCLER);
        resourceLayoutIds.put(R.layout.include_hf_swipe_recycler, LAYOUT_INCLUDEHFSWIPERECYCLER);
        resourceLayoutIds.put(R.layout.include_stub_view_model, LAYOUT_INCLUDESTUBVIEWMODEL);
        resourceLayoutIds.put(R.layout.include_tab_horizontal_layout_view_model, LAYOUT_INCLUDETABHORIZONTALLAYOUTVIEWMODEL);
        resourceLayoutIds.put(R.layout.include_tab_item_view_models, LAYOUT_INCLUDETABITEMVIEWMODELS);
        resourceLayoutIds.put(R.layout.include_view_pager, LAYOUT_INCLUDEVIEWPAGER);
        resourceLayoutIds.put(R.layout.include_web_view_model, LAYOUT_INCLUDEWEBVIEWMODEL);
        resourceLayoutIds.put(R.layout.item_header, LAYOUT_ITEMHEADER);
        resourceLayoutIds.put(R.layout.item_image_view_model, LAYOUT_ITEMIMAGEVIEWMODEL);
        resourceLayoutIds.put(R.layout.item_text_view_model, LAYOUT_ITEMTEXTVIEWMODEL);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: for R.layout.item_header the lookup yields 13 and the switch builds an
        // ItemLayoutBinding; for a layout id not in the table the lookup yields 0 and the method
        // goes straight to returning null.
        int localizedLayoutId = resourceLayoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root tag is what confirms that the view really came from the layout whose id was
            // passed, so a view without a tag is a hard error rather than a null result.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the single tag ending in _0 for its layout and otherwise
            // throws IllegalArgumentException with the received tag in the message; the binding
            // class comes from this switch, not from the layout name, so include_header yields
            // LinearLayoutBinding and include_tab_item_view_models yields ItemContainerBinding.
            switch (localizedLayoutId) {
                case LAYOUT_INCLUDEBANNERVIEWMODEL: {
                    if ("layout/include_banner_view_model_0".equals(tag)) {
                        return new IncludeBannerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_banner_view_model is invalid. Received: " + tag);
                }
                case LAYOUT_INCLUDEBASEBOTTOMTABVIEWMODEL: {
                    if ("layout/include_base_bottom_tab_view_model_0".equals(tag)) {
                        // The bottom-tab layout builds TabLayoutBinding while the horizontal tab
                        // layout further down builds TabLayoutBinding2; swapping these
                        // constructors would hand each layout the other's binding class.
                        return new TabLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_base_bottom_tab_view_model is invalid. Received: " + tag);
                }
                case LAYOUT_INCLUDEEDITTEXTVIEWMODEL: {
                    if ("layout/include_edittext_view_model_0".equals(tag)) {
                        return new EditTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_edittext_view_model is invalid. Received: " + tag);
                }
                case LAYOUT_INCLUDEFRAMELAYOUT: {
                    if ("layout/include_frame_layout_0".equals(tag)) {
                        return new FrameLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_frame_layout is invalid. Received: " + tag);
                }
                case LAYOUT_INCLUDEHEADER: {
                    if ("layout/include_header_0".equals(tag)) {
                        return new LinearLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_header is invalid. Received: " + tag);
                }
                case LAYOUT_INCLUDEHFRECYCLER: {
                    if ("layout/include_hf_recycler_0".equals(tag)) {
                        return new PercentRecyclerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_hf_recycler is invalid. Received: " + tag);
                }
                case LAYOUT_INCLUDEHFSWIPERECYCLER: {
                    if ("layout/include_hf_swipe_recycler_0".equals(tag)) {
                        return new SwipeRecyclerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_hf_swipe_recycler is invalid. Received: " + tag);
                }
                case LAYOUT_INCLUDESTUBVIEWMODEL: {
                    if ("layout/include_stub_view_model_0".equals(tag)) {
                        return new ViewStubBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_stub_view_model is invalid. Received: " + tag);
                }
                case LAYOUT_INCLUDETABHORIZONTALLAYOUTVIEWMODEL: {
                    if ("layout/include_tab_horizontal_layout_view_model_0".equals(tag)) {
                        return new TabLayoutBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_tab_horizontal_layout_view_model is invalid. Received: " + tag);
                }
                case LAYOUT_INCLUDETABITEMVIEWMODELS: {
                    if ("layout/include_tab_item_view_models_0".equals(tag)) {
                        return new ItemContainerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_tab_item_view_models is invalid. Received: " + tag);
                }
                case LAYOUT_INCLUDEVIEWPAGER: {
                    if ("layout/include_view_pager_0".equals(tag)) {
                        return new ViewPagerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_view_pager is invalid. Received: " + tag);
                }
                case LAYOUT_INCLUDEWEBVIEWMODEL: {
                    if ("layout/include_web_view_model_0".equals(tag)) {
                        return new WebViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_web_view_model is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMHEADER: {
                    if ("layout/item_header_0".equals(tag)) {
                        return new ItemLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_header is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMIMAGEVIEWMODEL: {
                    if ("layout/item_image_view_model_0".equals(tag)) {
                        return new ItemImageViewModelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_image_view_model is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTEXTVIEWMODEL: {
                    if ("layout/item_text_view_model_0".equals(tag)) {
                        return new ItemTextViewModelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_text_view_model is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in resourceLayoutIds; a known layout either
        // returns a binding or throws above.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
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
        // Inverse of the lookup in getDataBinder: a tag such as layout/item_header_0 maps to
        // R.layout.item_header, and both a null tag and an unknown tag give 0, the same value that
        // means an unknown layout elsewhere in this class.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIdMap.layoutTags.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BrIdMap.brNames.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base adapters mapper and the io.galvafen.library mapper are returned so that their
        // layouts resolve alongside this module's.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new io.galvafen.library.DataBinderMapperImpl());
        return result;
    }

    /**
     * Names are keyed by variable id; data is 3 and listener is 4, the same numbers BindingIds
     * gives DATA and LISTENER, so the two must change together. Id 1, vh, has no matching constant
     * in BindingIds.
     */
    private static class BrIdMap {
        private static final SparseArray<String> brNames = new SparseArray<String>(6);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "vh");
            brNames.put(2, "adapter");
            brNames.put(3, "data");
            brNames.put(4, "listener");
        }
    }

    /**
     * As a nested static class, this map is built only when getLayoutId first reads it, not when
     * the outer mapper class is loaded.
     */
    private static class LayoutIdMap {
        private static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(15);

        static {
            // Keys must be exactly the tag strings tested in getDataBinder and values the same
            // R.layout ids used in resourceLayoutIds; if a tag pointed at another layout here,
            // getDataBinder would then reject that tag for that layout and throw.
            layoutTags.put("layout/include_banner_view_model_0", R.layout.include_banner_view_model);
            layoutTags.put("layout/include_base_bottom_tab_view_model_0", R.layout.include_base_bottom_tab_view_model);
            layoutTags.put("layout/include_edittext_view_model_0", R.layout.include_edittext_view_model);
            layoutTags.put("layout/include_frame_layout_0", R.layout.include_frame_layout);
            layoutTags.put("layout/include_header_0", R.layout.include_header);
            layoutTags.put("layout/include_hf_recycler_0", R.layout.include_hf_recycler);
            layoutTags.put("layout/include_hf_swipe_recycler_0", R.layout.include_hf_swipe_recycler);
            layoutTags.put("layout/include_stub_view_model_0", R.layout.include_stub_view_model);
            layoutTags.put("layout/include_tab_horizontal_layout_view_model_0", R.layout.include_tab_horizontal_layout_view_model);
            layoutTags.put("layout/include_tab_item_view_models_0", R.layout.include_tab_item_view_models);
            layoutTags.put("layout/include_view_pager_0", R.layout.include_view_pager);
            layoutTags.put("layout/include_web_view_model_0", R.layout.include_web_view_model);
            layoutTags.put("layout/item_header_0", R.layout.item_header);
            layoutTags.put("layout/item_image_view_model_0", R.layout.item_image_view_model);
            layoutTags.put("layout/item_text_view_model_0", R.layout.item_text_view_model);
        }
    }
}
