/*
 * Assigns the integer ids of binding variables; DataBinderMapperImpl maps each id back to its
 * name.
 */
package io.galvafen.library;

/**
 * Binding variable ids, the same numbers in every mapper's BR name table.
 */
public class BR {
    public static final int _all = 0;
    public static final int vh = 1;
    public static final int adapter = 2;
    public static final int data = 3;
    public static final int listener = 4;
}
