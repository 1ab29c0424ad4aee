/*
 * Caches a view's children by id in a SparseArray kept as that view's tag under
 * tag_takeout_view_key. After the first lookup, repeated get calls for the same id skip
 * findViewById.
 */
package com.baidu.waimai.rider.base.utils;

import android.util.SparseArray;
import android.view.View;

import com.baidu.waimai.rider.base.R;

/**
 * key-value 维护
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag(R.id.tag_takeout_view_key);
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(R.id.tag_takeout_view_key, viewHolder);
        }

        View retView = viewHolder.get(id);
        // A null from findViewById is stored too, but get then returns null again, so the next
        // call repeats the search.
        if (retView == null) {
            retView = view.findViewById(id);
            viewHolder.put(id, retView);
        }

        return (T) retView;
    }
}
