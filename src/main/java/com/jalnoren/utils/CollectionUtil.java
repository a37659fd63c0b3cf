/*
 * Null-tolerant checks and text for collections and maps: null counts as empty, turns into "" as
 * text, and fails the index check.
 */
package com.jalnoren.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNoEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** The index is inside the list. */
    public static boolean checkIndex(List<?> list, int index) {
        // Guards a later list.get: an index of -1, an index equal to the size and a null list all
        // give false.
        return list != null && index >= 0 && index < list.size();
    }

    public static String listToString(List<?> list) {
        return list == null ? "" : list.toString();
    }

    public static String mapToString(Map<?, ?> map) {
        return map == null ? "" : map.toString();
    }
}
