/*
 * Caches child lookups by id in a SparseArray kept as the parent view's tag, so repeat calls skip
 * findViewById; the tag must be unset or already that array, or the cast fails.
 */
package com.baidu.waimai.logisticslib.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder
{

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view,  int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
