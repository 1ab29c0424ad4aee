/*
 * Walks a view tree from a root and sorts its visible views into content (valid) and excluded
 * (invalid) lists of ViewInfo bounds for ShadowCalculator to measure. find resets the per-walk
 * state and starts the recursive collect. collect first honours view tags, then treats a loaded
 * web-like group as one content block, recurses into other groups, and tests leaf views with
 * hasContent. The walk also records a view tagged as focus, whether an edit field was focusable,
 * and the drawables already counted, so that a shared drawable adds content once. Call find before
 * reading getFocusView or isEditFocused.
 */
package shadow;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.monitor.procedure.v_2;

import java.util.HashSet;
import java.util.List;

import viewutil.ViewGroupProgress;
import viewutil.ViewLocator;
import viewutil.WebProgress;

public class ShadowViewFinder {

    private final View rootView;

    /**
     * Drawables already counted during the current walk; passed to hasContent as its bitmapSet.
     */
    private final HashSet<Drawable> drawableSet = new HashSet<>();

    private final View anchorView;

    /**
     * Starts as the anchor and is replaced when collect meets a view carrying the focus tag.
     */
    private View focusView;

    private boolean editFocused = false;

    public ShadowViewFinder(View rootView, View anchorView) {
        this.rootView = rootView;
        this.anchorView = anchorView;
        this.focusView = anchorView;
    }

    /**
     * The parent's visibility is not checked here, but collect returns at an invisible group, so
     * its children are never reached.
     */
    public static boolean isVisible(View view, View anchor) {
        boolean visible = ViewLocator.isInWindow(view, anchor);
        if (!visible) {
            return visible;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    private void collect(View childView, View anchorView, List<ViewInfo> validList, List<ViewInfo> invalidList) {
        if (!isVisible(childView, anchorView)) {
            return;
        }

        // Tags can override classification: a focus tag stops the walk at that view, and the
        // string tags either skip the view or add its clipped bounds to one list without
        // descending. An exception while reading tags falls through to the type-based checks
        // below.
        try {
            if (hasFocusTag(childView, anchorView)) {
                focusView = childView;
                return;
            }
            Object viewTag = childView.getTag(v_2.a);
            if (viewTag instanceof String) {
                if ("ignore_view".equals(viewTag)) {
                    return;
                }
                if ("valid_view".equals(viewTag)) {
                    addInfo(validList, ViewInfo.fromParent(childView, anchorView));
                    return;
                }
                if ("invalid_view".equals(viewTag)) {
                    addInfo(invalidList, ViewInfo.fromParent(childView, anchorView));
                    return;
                }
            }
        } catch (Exception e) {
        }

        if (childView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) childView;
            // A web view, or a group with tracked progress, counts as one content block only at
            // progress 100; before that, its children are walked like those of any group.
            if (isWebLike(vg) && isLoaded(vg)) {
                addInfo(validList, ViewInfo.fromParent(childView, anchorView));
                return;
            }
            View[] array = ViewLocator.childrenOf(vg);
            int refCount = array.length;
            for (int i = 0; i < refCount; i++) {
                View child = array[i];
                // A null child ends the scan of this group, so later children are not visited.
                if (child == null) {
                    return;
                }
                collect(child, anchorView, validList, invalidList);
            }
            return;
        }

        // A one-element array lets hasContent report edit focus alongside its boolean result; the
        // flag is OR-ed in, so one focusable edit field keeps it true for the rest of the walk.
        boolean[] isFocus = new boolean[1];
        if (hasContent(childView, false, drawableSet, isFocus)) {
            addInfo(validList, ViewInfo.fromParent(childView, anchorView));
        }
        editFocused |= isFocus[0];
    }

    /**
     * True only for a tag equal to Boolean.TRUE on a view other than the anchor.
     */
    public static boolean hasFocusTag(View childView, View anchorView) {
        Object tag = childView.getTag(v_2.c);
        return Boolean.TRUE.equals(tag) && anchorView != childView;
    }

    /**
     * Decides by view type. An image view counts when its image, or else its background, is a
     * painted drawable not yet in bitmapSet, and that drawable is then added to the set; on API 23
     * and later one DrawableWrapper layer is unwrapped first. A text view counts when it is an
     * edit field, a button while isInner is false, or has non-empty text. Any other view counts
     * only when isInner is true, except one class matched by its full name, which counts when
     * isInner is false.
     */
    public static boolean hasContent(View childView, boolean isInner, HashSet<Drawable> bitmapSet, boolean[] isFocus) {
        if (isFocus == null) {
            isFocus = new boolean[1];
        }

        if (childView instanceof ImageView) {
            Drawable imageDrawable = ((ImageView) childView).getDrawable();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && imageDrawable instanceof DrawableWrapper) {
                imageDrawable = ((DrawableWrapper) imageDrawable).getDrawable();
            }
            if (isPaintedDrawable(imageDrawable) && !bitmapSet.contains(imageDrawable)) {
                bitmapSet.add(imageDrawable);
                return true;
            }
            Drawable backDrawable = childView.getBackground();
            // The background is unwrapped only for views that are not inner.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isInner && backDrawable instanceof DrawableWrapper) {
                backDrawable = ((DrawableWrapper) backDrawable).getDrawable();
            }
            if (isPaintedDrawable(backDrawable)&& !bitmapSet.contains(backDrawable)) {
                bitmapSet.add(backDrawable);
                return true;
            }
        } else if (childView instanceof TextView) {
            if (childView instanceof EditText) {
                isFocus[0] = childView.isFocusable();
                return true;
            }
            if (!isInner && childView instanceof Button) {
                return true;
            }
            return !TextUtils.isEmpty(((TextView) childView).getText().toString());
        } else if (!isInner && "com.taobao.android.dinamicx.view.DXNativeFastText".equals(childView.getClass().getName())) {
            return true;
        } else {
            return isInner;
        }
        return false;
    }

    /**
     * A group without tracked progress is never treated as loaded.
     */
    public static boolean isLoaded(ViewGroup vg) {
        if (vg instanceof WebView) {
            return WebProgress.instance.progressOf((WebView) vg) == 100;
        }
        ViewGroupProgress instance = ViewGroupProgress.instance;
        if (instance.hasProgress(vg)) {
            return instance.progressOf(vg) == 100;
        }
        return false;
    }

    /**
     * Clears the state left by any earlier walk, so the same finder can be reused.
     */
    public void find(List<ViewInfo> validViewList, List<ViewInfo> invalidViewList) {
        drawableSet.clear();
        editFocused = false;
        focusView = anchorView;
        collect(rootView, anchorView, validViewList, invalidViewList);
    }

    public static boolean isPaintedDrawable(Drawable imageDrawable) {
        return imageDrawable instanceof BitmapDrawable
                || imageDrawable instanceof NinePatchDrawable
                || imageDrawable instanceof AnimationDrawable
                || imageDrawable instanceof ShapeDrawable
                || imageDrawable instanceof PictureDrawable;
    }

    public static boolean isWebLike(ViewGroup viewGroup) {
        return viewGroup instanceof WebView
                || ViewGroupProgress.instance.hasProgress(viewGroup);
    }

    /**
     * A null list means the info is not added.
     */
    private void addInfo(List<ViewInfo> invalidList, ViewInfo childViewInfo) {
        if (invalidList != null) {
            invalidList.add(childViewInfo);
        }
    }

    public View getFocusView() {
        return focusView;
    }

    public boolean isEditFocused() {
        return editFocused;
    }

    /**
     * Clears only the drawable set; the focus and edit state are reset by find instead.
     */
    public void reset(){
        drawableSet.clear();
    }
}
