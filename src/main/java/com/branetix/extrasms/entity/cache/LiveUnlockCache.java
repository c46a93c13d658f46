/*
 * Holds a list of strings that is created empty on the first getCache call and then handed back as
 * the same shared instance to every caller.
 */
package com.branetix.extrasms.entity.cache;

import java.util.ArrayList;
import java.util.List;

public class LiveUnlockCache {
    List<String> cache;

    public List<String> getCache() {
        if (cache == null) {
            cache = new ArrayList<>();
        }
        return cache;
    }


}
