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

    static {
        ALL = 0;
        ADAPTER = 2;
        DATA = 3;
        LISTENER = 4;
    }
}
