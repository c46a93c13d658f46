/*
 * Callback that takes one value of type T and returns nothing.
 */
package io.galvafen.library.functions;

/**
 * 单参回调
 */
public interface Action1<T> {
    void call(T t);
}
