/*
 * Null-tolerant helpers for collection emptiness and size comparisons; every size check goes
 * through size(), which treats null as 0, so none of them throws on null.
 */
package com.lorrevo.mobile.utils;

import java.util.Collection;

/**
 * {@link java.util.Collection} 集合工具类
 */
public class CollectionUtils {
    /**
     * Private constructor: the class holds only static helpers.
     */
    private CollectionUtils() {}

    /**
     * 判断集合是否为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return null == collection || collection.isEmpty();
    }

    /**
     * 判断集合大小，集合为 null 时返回 0
     */
    public static int size(Collection<?> collection) {
        // Example: null or an empty list gives 0, so sizeLessThan(null, 1) is true and
        // sizeAtLeast(null, 1) is false.
        return isEmpty(collection) ? 0 : collection.size();
    }

    // ============================== 元素个数 ==============================
    /**
     * 判断集合的元素个数是否等于某个值
     */
    public static boolean hasSize(Collection<?> collection, int equalsSize) {
        return size(collection) == equalsSize;
    }

    /**
     * 判断集合的元素个数是否小于某个值
     */
    public static boolean sizeLessThan(Collection<?> collection, int lessThanSize) {
        return size(collection) < lessThanSize;
    }

    /**
     * 判断集合的元素个数是否小于或等于某个值
     */
    public static boolean sizeAtMost(Collection<?> collection, int atMostSize) {
        return size(collection) <= atMostSize;
    }

    /**
     * 判断集合的元素个数是否大于某个值
     */
    public static boolean sizeGreaterThan(Collection<?> collection, int largeThanSize) {
        return size(collection) > largeThanSize;
    }

    /**
     * 判断集合的元素个数是否大于或等于某个值
     */
    public static boolean sizeAtLeast(Collection<?> collection, int atLeastSize) {
        return size(collection) >= atLeastSize;
    }
}
