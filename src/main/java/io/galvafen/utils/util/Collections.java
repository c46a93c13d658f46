/*
 * Null-tolerant emptiness checks. The class shares its simple name with java.util.Collections, so
 * a file that uses both must qualify one of them.
 */
package io.galvafen.utils.util;

import java.util.Collection;

/**
 * 集合工具
 */
public class Collections {

    /**
     * True for null and for a collection with no elements.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
