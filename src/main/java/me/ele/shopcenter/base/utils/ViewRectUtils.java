/*
 * Computes a child view's rectangle relative to an ancestor by climbing the parent chain and
 * summing each view's hit-rect offset.
 */
package me.ele.shopcenter.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class ViewRectUtils {

	/**
	 * 取得child相对于parent的Rect.
	 */
	public static Rect getRelativeRect(View parent, View child) {
		if (child == null || parent == null) {
			throw new IllegalArgumentException("parent and child can not be null .");
		}
		View decor = null;
		Context context = child.getContext();
		if (context instanceof Activity) {
			decor = ((Activity) context).getWindow().getDecorView();
		}
		View tempChild = child;
		Rect relativeRect = new Rect();
		Rect hitRect = new Rect();
		// A view asked relative to itself gets its own hit rect, which is in its parent's
		// coordinates.
		if (tempChild == parent) {
			tempChild.getHitRect(relativeRect);
			return relativeRect;
		}
		// Stops at the target parent or at the activity's decor view; outside an activity decor
		// stays null.
		while (tempChild != decor && tempChild != parent) {
			tempChild.getHitRect(hitRect);
			// Offsets of views whose class is named NoSaveStateFrameLayout are not added.
			if (!tempChild.getClass().getSimpleName().equals("NoSaveStateFrameLayout")) {
				relativeRect.left += hitRect.left;
				relativeRect.top += hitRect.top;
			}
			tempChild = ((View) tempChild.getParent());
		}
		// Size comes from the child's measured dimensions, so the child must already be measured.
		relativeRect.right = relativeRect.left + child.getMeasuredWidth();
		relativeRect.bottom = relativeRect.top + child.getMeasuredHeight();
		return relativeRect;
	}

}
