/*
 * Null-tolerant Rect helpers: a null rect counts as empty, and area returns zero for any null or
 * empty rect, otherwise width times height.
 */
package com.lorrezo.android.mist.util;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Rect辅助类
 */
public final class RectUtil {


    /**
     * 检查Rect是否为空
     *
     * @return Rect is empty?
     */
    public static boolean isEmptyRect(@Nullable Rect rect) {
        return rect == null || rect.isEmpty();
    }

    /**
     * Rect面积
     *
     * @param rect Rect
     */
    public static int area(@NonNull Rect rect) {
        if (isEmptyRect(rect)) {
            return 0;
        }
        return rect.width() * rect.height();
    }
}
