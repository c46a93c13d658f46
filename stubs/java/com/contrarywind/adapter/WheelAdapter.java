package com.contrarywind.adapter;

/**
 * Stand-in for the contrarywind WheelView adapter (com.contrarywind:wheelview, not served): the
 * items a {@link com.contrarywind.view.WheelView} shows.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
