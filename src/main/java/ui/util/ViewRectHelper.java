/*
 * Finds where a child view lies in a parent's coordinates. It climbs the view tree from the child,
 * adding each view's hit-rect left and top offsets, and stops at the parent or at the activity's
 * decor view. The width and height come from the child's measured size.
 */
package ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewRectHelper {
    public static Rect getRelativeRect(View parent, View child) {
        if (child == null || parent == null) {
            throw new IllegalArgumentException("parent and child can not be null .");
        }

        View stopView = null;
        Context context = child.getContext();
        if (context instanceof Activity) {
            stopView = ((Activity) context).getWindow().getDecorView();
        }

        Rect mViewRect = new Rect();
        Rect tempHitRect = new Rect();
        // When child and parent are the same view, the result is its hit rect, which is in the
        // coordinates of its own parent.
        if (child == parent) {
            child.getHitRect(mViewRect);
            return mViewRect;
        }
        // 逐级累加偏移，直到 parent 或 DecorView
        View v = child;
        while (v != stopView && v != parent) {

            v.getHitRect(tempHitRect);// 父view坐标系
            if (!v.getClass().equals("NoSaveStateFrameLayout")) {
                mViewRect.left += tempHitRect.left;
                mViewRect.top += tempHitRect.top;
            }

            v = (View) v.getParent();
            if (v == null) {
                // A missing ancestor before the parent is reached means the child is not attached
                // under it.
                throw new IllegalArgumentException("the view is not showing in the window!");
            }
            // When the next view is a ViewPager's page, the walk jumps straight to the ViewPager,
            // so the page's own offset is not added.
            if (v != parent && v.getParent() != null && v.getParent() instanceof ViewPager) {
                v = (View) v.getParent();
            }
        }
        // For example, a 100x40 child at (10,20) inside a view at (5,5) in the parent gives left
        // 15, top 25, right 115 and bottom 65.
        mViewRect.right = mViewRect.left + child.getMeasuredWidth();
        mViewRect.bottom = mViewRect.top + child.getMeasuredHeight();

        return mViewRect;
    }
}
