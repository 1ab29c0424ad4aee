/*
 * Keeps click-related state for a View in its keyed tags so other code can read it back later:
 * three boolean flags and the click, long-click and touch listeners, each under its own ViewIds
 * key. Each store method writes one tag and catches any Throwable from setTag, logging it through
 * LogUtil instead of passing it on. The readers check the tag's type, so a flag that was never
 * stored, or was stored under that key as another type, reads as false, and a missing listener
 * reads as null.
 */
package com.lorrezo.android.mist.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ViewIds;

public final class OrderLogger {

    /**
     * Requires a stored Boolean true; an absent tag is null, fails the instanceof check and yields
     * false instead of a NullPointerException from unboxing.
     */
    public static boolean isViewClickable(@NonNull View view) {
        Object tag = view.getTag(ViewIds.view_clickable);
        return tag instanceof Boolean && (Boolean) tag;
    }

    public static boolean hasClickHandler(@NonNull View view) {
        Object tag = view.getTag(ViewIds.view_has_click_handler);
        return tag instanceof Boolean && (Boolean) tag;
    }

    public static boolean isLongClickable(@NonNull View view) {
        Object tag = view.getTag(ViewIds.view_long_clickable);
        return tag instanceof Boolean && (Boolean) tag;
    }

    @Nullable
    public static View.OnClickListener getOnClickListener(@NonNull View view) {
        Object tag = view.getTag(ViewIds.view_on_click_listener);
        // Returns the listener stored by storeOnClickListener, or null when nothing of that type
        // sits under the key; the long-click and touch readers below follow the same pattern.
        return tag instanceof View.OnClickListener ? (View.OnClickListener) tag : null;
    }

    @Nullable
    public static View.OnLongClickListener getOnLongClickListener(@NonNull View view) {
        Object tag = view.getTag(ViewIds.view_on_long_click_listener);
        return tag instanceof View.OnLongClickListener ? (View.OnLongClickListener) tag : null;
    }

    @Nullable
    public static View.OnTouchListener getOnTouchListener(@NonNull View view) {
        Object tag = view.getTag(ViewIds.view_on_touch_listener);
        return tag instanceof View.OnTouchListener ? (View.OnTouchListener) tag : null;
    }

    public static void storeClickable(@NonNull View view, boolean clickable) {
        // setTag with a key expects an id resource, and any failure it raises is logged here so
        // that it never reaches the caller.
        try {
            view.setTag(ViewIds.view_clickable, clickable);
        } catch (Throwable t) {
            LogUtil.error("error occur while call 'storeClickable'.", t);
        }
    }

    public static void storeHasClickHandler(@NonNull View view, boolean hasHandler) {
        try {
            view.setTag(ViewIds.view_has_click_handler, hasHandler);
        } catch (Throwable t) {
            LogUtil.error("error occur while call 'storeHasClickHandler'.", t);
        }
    }

    public static void storeLongClickable(@NonNull View view, boolean clickable) {
        try {
            view.setTag(ViewIds.view_long_clickable, clickable);
        } catch (Throwable t) {
            LogUtil.error("error occur while call 'storeLongClickable'.", t);
        }
    }

    public static void storeOnClickListener(@NonNull View view, @NonNull View.OnClickListener listener) {
        try {
            view.setTag(ViewIds.view_on_click_listener, listener);
        } catch (Throwable t) {
            LogUtil.error("error occur while call 'storeOnClickListener'.", t);
        }
    }

    public static void storeOnLongClickListener(@NonNull View view, @NonNull View.OnLongClickListener listener) {
        try {
            view.setTag(ViewIds.view_on_long_click_listener, listener);
        } catch (Throwable t) {
            LogUtil.error("error occur while call 'storeOnLongClickListener'.", t);
        }
    }

    public static void storeOnTouchListener(@NonNull View view, @NonNull View.OnTouchListener listener) {
        try {
            view.setTag(ViewIds.view_on_touch_listener, listener);
        } catch (Throwable t) {
            LogUtil.error("error occur while call 'storeOnTouchListener'.", t);
        }
    }
}
