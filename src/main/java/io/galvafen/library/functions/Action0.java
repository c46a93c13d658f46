/*
 * Callback with no argument and no result, run through call().
 */
package io.galvafen.library.functions;

/**
 * 无参回调
 */
public interface Action0 {
    void call();
}
