package com.lorrezo.android.mist.util;

import android.view.View;
import android.view.ViewParent;

public final class ViewUtil {
    private ViewUtil() {
    }

    /**
     * The nearest ancestor of the view that is of the given type, or null.
     */
    public static <T> T findAncestor(View view, Class<T> type) {
        ViewParent parent = view != null ? view.getParent() : null;
        while (parent != null) {
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
            parent = parent.getParent();
        }
        return null;
    }
}
