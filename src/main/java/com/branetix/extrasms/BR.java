/*
 * Constants passed as variable ids to setVariable and notifyPropertyChanged; _all, 0, stands for
 * every property at once.
 */
package com.branetix.extrasms;

/**
 * Binding variable ids of the app's layouts, the numbers DataBinderMapperImpl's BR name table
 * gives them. Every app binding's one variable is data.
 */
public class BR {
    public static final int _all = 0;
    public static final int vh = 1;
    public static final int adapter = 2;
    public static final int data = 3;
    public static final int listener = 4;
}
