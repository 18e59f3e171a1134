package com.sydato.goodselect.utils;

import java.util.Collection;

public final class ArrayUtils {

    /**
     * True for null or an empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
