package com.lorrezo.android.mist.util;

import android.view.View;

/**
 * State a reused view carries in its tags: the clickable flags it had before a node took it over,
 * the click listeners a node set, and the reuse key of the node that mounted it. The keys sit next
 * to the owner tag MistItem keeps (268435456).
 */
public final class ViewTags {
    private static final int KEY_CLICKABLE = 0x10000001;
    private static final int KEY_LONG_CLICKABLE = 0x10000002;
    private static final int KEY_ON_CLICK = 0x10000003;
    private static final int KEY_ON_LONG_CLICK = 0x10000004;
    private static final int KEY_HAS_CLICK_HANDLER = 0x10000005;
    private static final int KEY_REUSE = 0x10000006;
    private static final int KEY_ON_TOUCH = 0x10000007;

    private ViewTags() {
    }

    public static void storeClickable(View view, boolean clickable) {
        view.setTag(KEY_CLICKABLE, clickable);
    }

    public static void storeLongClickable(View view, boolean longClickable) {
        view.setTag(KEY_LONG_CLICKABLE, longClickable);
    }

    /**
     * The clickable flag saved before the view was first bound; false when none was saved.
     */
    public static boolean isViewClickable(View view) {
        return Boolean.TRUE.equals(view.getTag(KEY_CLICKABLE));
    }

    public static boolean isLongClickable(View view) {
        return Boolean.TRUE.equals(view.getTag(KEY_LONG_CLICKABLE));
    }

    public static void storeOnClickListener(View view, View.OnClickListener listener) {
        view.setTag(KEY_ON_CLICK, listener);
    }

    public static void storeOnLongClickListener(View view, View.OnLongClickListener listener) {
        view.setTag(KEY_ON_LONG_CLICK, listener);
    }

    public static View.OnClickListener getOnClickListener(View view) {
        Object listener = view.getTag(KEY_ON_CLICK);
        return listener instanceof View.OnClickListener ? (View.OnClickListener) listener : null;
    }

    public static View.OnLongClickListener getOnLongClickListener(View view) {
        Object listener = view.getTag(KEY_ON_LONG_CLICK);
        return listener instanceof View.OnLongClickListener ? (View.OnLongClickListener) listener : null;
    }

    public static void storeOnTouchListener(View view, View.OnTouchListener listener) {
        view.setTag(KEY_ON_TOUCH, listener);
    }

    public static View.OnTouchListener getOnTouchListener(View view) {
        Object listener = view.getTag(KEY_ON_TOUCH);
        return listener instanceof View.OnTouchListener ? (View.OnTouchListener) listener : null;
    }

    public static void storeHasClickHandler(View view, boolean hasClickHandler) {
        view.setTag(KEY_HAS_CLICK_HANDLER, hasClickHandler);
    }

    public static boolean hasClickHandler(View view) {
        return Boolean.TRUE.equals(view.getTag(KEY_HAS_CLICK_HANDLER));
    }

    public static void storeReuseKey(View view, Object reuseKey) {
        view.setTag(KEY_REUSE, reuseKey);
    }

    public static Object getReuseKey(View view) {
        return view.getTag(KEY_REUSE);
    }
}
