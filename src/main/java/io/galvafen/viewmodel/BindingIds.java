package io.galvafen.viewmodel;

/**
 * 自定义BindingIds
 */
public class BindingIds {
    /**
     * These values must equal the indices in DataBinderMapperImpl.BrIdMap. Id 1 has no constant
     * here.
     */
    public static final int ALL;
    public static final int ADAPTER;
    public static final int DATA;
    public static final int LISTENER;
    /**
     * The names the bindings use. viewModel is the view model a binding gets through
     * setVariable, which the framework passes under DATA.
     */
    public static final int _all = 0;
    public static final int all = 0;
    public static final int adapter = 2;
    public static final int data = 3;
    public static final int listener = 4;
    public static final int viewModel = 3;

    static {
        ALL = 0;
        ADAPTER = 2;
        DATA = 3;
        LISTENER = 4;
    }
}
