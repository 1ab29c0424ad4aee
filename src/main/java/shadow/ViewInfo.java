/*
 * Holds a view's bounds relative to an anchor, clamped to the screen size from ViewLocator, in a
 * pooled mutable record. fromView and fromParent take an instance from a static pool of up to 100
 * and fill it, and recycle returns it. The view reference is kept only when debug flags are on,
 * for toString in log output.
 */
package shadow;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Queue;

import config.DebugFlags;
import viewutil.ViewLocator;

public class ViewInfo {

    private static final Queue<ViewInfo> pool = new LinkedList<>();

    /**
     * Set only when debug flags are on, and cleared when the instance is pooled, so a reused
     * instance never carries an old view.
     */
    public View view;

    public boolean isTextView;

    /**
     * Pixel bounds relative to the anchor, clamped to 0 and to ViewLocator's screen width or
     * height.
     */
    public int top;

    /**
     * Set to 10 by both factories, or to 0 when fromParent finds the view empty.
     */
    public int extraTop;

    public int bottom;

    public int extraBottom;

    public int left;

    public int extraLeft;

    public int right;

    public int extraRight;

    public static ViewInfo fromView(View view, View anchorView) {
        ViewInfo obj = pool.poll();
        if (obj == null) {
            obj = new ViewInfo();
        }
        int[] positions = ViewLocator.locate(view, anchorView);
        boolean isTextView = view instanceof TextView;
        // Example: a 300 px wide view at x = -50 on a 1080 px screen gives left 0 and right 250.
        int left = Math.max(0, positions[0]);
        int right = Math.min(ViewLocator.screenWidth,
                positions[0] + view.getWidth());
        int top = Math.max(0, positions[1]);
        int bottom = Math.min(ViewLocator.screenHeight,
                positions[1] + view.getHeight());

        obj.isTextView = isTextView;
        obj.left = left;
        obj.right = right;
        obj.top = top;
        obj.bottom = bottom;

        int extraTop = 10;
        int extraBottom = 10;
        int extraLeft = 10;
        int extraRight = 10;
        obj.extraTop = extraTop;
        obj.extraBottom = extraBottom;
        obj.extraLeft = extraLeft;
        obj.extraRight = extraRight;

        if (DebugFlags.enabled) {
            obj.view = view;
        }
        return obj;
    }

    // Bounds of the view clipped to its parent's bounds.
    public static ViewInfo fromParent(View view, View anchorView) {
        ViewInfo obj = pool.poll();
        if (obj == null) {
            obj = new ViewInfo();
        }

        ViewParent parent = view.getParent();
        if (!(parent instanceof View)) {
            return obj;
        }

        View parentView = (View) parent;
        int[] parentPositions = ViewLocator.locate(parentView, anchorView);
        int parentTop = Math.max(0, parentPositions[1]);
        int parentBottom = Math.min(ViewLocator.screenHeight,
                parentPositions[1] + parentView.getHeight());
        int parentLeft = Math.max(0, parentPositions[0]);
        int parentRight = Math.min(ViewLocator.screenWidth,
                parentPositions[0] + parentView.getWidth());

        int[] positions = ViewLocator.locate(view, anchorView);
        boolean isTextView = view instanceof TextView;
        int left = Math.max(0, positions[0]);
        int right = Math.min(ViewLocator.screenWidth,
                positions[0] + view.getWidth());
        int top = Math.max(0, positions[1]);
        int bottom = Math.min(ViewLocator.screenHeight,
                positions[1] + view.getHeight());

        obj.isTextView = isTextView;
        // Intersects the view with its parent. Example: a view spanning x 0 to 500 inside a parent
        // spanning 100 to 400 yields left 100 and right 400.
        obj.left = Math.max(left, parentLeft);
        obj.right = Math.min(right, parentRight);
        obj.top = Math.max(top, parentTop);
        obj.bottom = Math.min(bottom, parentBottom);

        int extraTop = 10;
        int extraBottom = 10;
        int extraLeft = 10;
        int extraRight = 10;

        obj.extraTop = extraTop;
        obj.extraBottom = extraBottom;
        obj.extraLeft = extraLeft;
        obj.extraRight = extraRight;
        // The empty check uses the view's own clamped size, taken before parent clipping; a view
        // with zero or negative clamped width or height gets all bounds and extras set to 0.
        if (right - left <= 0 || bottom - top <= 0) {
            obj.left = 0;
            obj.right = 0;
            obj.top = 0;
            obj.bottom = 0;
            obj.extraTop = 0;
            obj.extraBottom = 0;
            obj.extraLeft = 0;
            obj.extraRight = 0;
        }
        if (DebugFlags.enabled) {
            obj.view = view;
        }
        return obj;
    }

    /**
     * Instances beyond the pool cap of 100 are not kept; fields other than view keep their values
     * until the next factory call overwrites them.
     */
    public void recycle(){
        if (pool.size()<100){
            this.view = null;
            pool.add(this);
        }
    }

    @Override
    public String toString() {
        return "ViewInfo{T=" + top + ",B=" + bottom + ",L=" + left + ",R=" + right + "," + view + "}";
    }
}
