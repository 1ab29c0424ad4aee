package me.ele.shopcenter.base.utils;

import android.util.SparseArray;
import android.view.View;

import app.resources.ViewIds;

public class ViewCacheUtils {

	/**
	 * find view with cache. the cache associate with root view,(by setTag)
	 *
	 * @param root root view.
	 * @param id   the id of view
	 * @param <T>  View or child
	 * @return view
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewCached(View root, int id) {
		// The cache lives in the root's tag under a fixed key, so it lasts as long as the root
		// view.
		SparseArray<View> sparseArray = (SparseArray) root.getTag(ViewIds.base_tag_takeout_view_key);
		if (sparseArray == null) {
			sparseArray = new SparseArray<>();
			root.setTag(ViewIds.base_tag_takeout_view_key, sparseArray);
		}
		T view = (T) sparseArray.get(id);
		// A null lookup is stored but never served, so a missing id is searched again on every
		// call.
		if (null == view) {
			view = (T) root.findViewById(id);
			sparseArray.put(id, view);
		}
		return view;
	}
}
