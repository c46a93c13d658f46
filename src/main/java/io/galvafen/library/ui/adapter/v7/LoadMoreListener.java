/*
 * Callback that BaseAdapter posts to the main thread when its loading row is bound, at most once
 * until onFinishLoadMore.
 */
package io.galvafen.library.ui.adapter.v7;

/**
 * 列表滑到加载更多的那一行时回调
 */
public interface LoadMoreListener {
    void onLoadMore();
}
