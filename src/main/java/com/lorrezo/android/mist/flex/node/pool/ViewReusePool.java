package com.lorrezo.android.mist.flex.node.pool;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Child views a container had before a re-mount, kept by reuse key so that nodes of the same kind
 * take them over instead of creating new ones.
 */
public class ViewReusePool {

    /**
     * A node whose view can be reused by another node with an equal key.
     */
    public interface ReusableView {
        Object getReuseKey();
    }

    private final Map<Object, List<View>> views = new HashMap<>();

    public void put(Object key, View view) {
        if (key == null || view == null) {
            return;
        }
        List<View> list = views.get(key);
        if (list == null) {
            list = new ArrayList<>();
            views.put(key, list);
        }
        list.add(view);
    }

    /**
     * Takes out a view kept under the node's reuse key, or returns null.
     */
    public View obtainView(Context context, ReusableView node) {
        List<View> list = views.get(node.getReuseKey());
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.remove(list.size() - 1);
    }

    public void clear() {
        views.clear();
    }
}
