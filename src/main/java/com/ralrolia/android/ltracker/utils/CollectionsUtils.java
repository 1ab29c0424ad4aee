package com.ralrolia.android.ltracker.utils;

import java.util.Collection;
import java.util.Map;

public class CollectionsUtils {

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
