package com.sydato.goodselect.utils;

import java.util.Collection;

public final class ArrayUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
