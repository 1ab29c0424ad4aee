/*
 * Null-tolerant helpers for collections and maps: each treats null as empty, so size returns 0 and
 * clear does nothing for null instead of throwing.
 */
package me.ele.im.base.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Collection/Map 工具类
 */
public class CollectionUtils<T> {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private CollectionUtils() {
    }

    /**
     * 为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return (collection == null || collection.isEmpty());
    }

    /**
     * 为空
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return (map == null || map.isEmpty());
    }

    /**
     * 不为空
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * 不为空
     */
    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    /**
     * 获取集合大小
     */
    public static int size(Collection<?> collection) {
        // Checking isEmpty first means a null collection yields 0 rather than a
        // NullPointerException.
        return isEmpty(collection) ? 0 : collection.size();
    }

    /**
     * 获取map大小
     */
    public static int size(Map<?, ?> map) {
        return isEmpty(map) ? 0 : map.size();
    }

    /**
     * 清空集合
     */
    public static void clear(Collection<?> collection) {
        // Null and already-empty collections return early, so clear is only invoked on non-empty
        // ones.
        if (isEmpty(collection)) {
            return;
        } else {
            collection.clear();
        }
    }

    /**
     * 清空map
     */
    public static void clear(Map<?, ?> map) {
        if (isEmpty(map)) {
            return;
        } else {
            map.clear();
        }
    }

}
