package com.baidu.waimai.rider.base.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * View helpers of the rider screens: sizes, the soft keyboard, touch areas and the collapsing
 * header of the balance pages.
 */
public class UIUtil {

    /** The layout that extendParentLayout lengthened; showHeader slides it. */
    private static WeakReference<View> sHeaderParent;

    public static int dp2px(float dp) {
        return Util.dp2px(dp);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        Util.hideSoftInput(activity);
    }

    public static void showSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /** Puts the cursor after the last character. */
    public static void setSelection(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /** Widens the view's touch area by the given dp on each side, through its parent. */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom,
            final int left, final int right) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= dp2px(top);
                bounds.bottom += dp2px(bottom);
                bounds.left -= dp2px(left);
                bounds.right += dp2px(right);
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * Lengthens the layout by the header's height (dp), so that it still fills the screen when
     * showHeader slides it up over the header.
     */
    public static void extendParentLayout(Activity activity, View parent, int headerHeightDp) {
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        int height = parent.getHeight() > 0 ? parent.getHeight()
                : activity.getWindow().getDecorView().getHeight();
        params.height = height + dp2px(headerHeightDp);
        parent.setLayoutParams(params);
        sHeaderParent = new WeakReference<>(parent);
    }

    /** As showHeader above, sliding content (the layout below the header) instead. */
    public static void showHeader(boolean show, int headerHeightPx, final Runnable onEnd, View header, View content) {
        sHeaderParent = new WeakReference<>(content);
        showHeader(show, headerHeightPx, onEnd);
    }

    /** Slides the extended layout down (show) or up by headerHeightPx, then runs onEnd. */
    public static void showHeader(boolean show, int headerHeightPx, final Runnable onEnd) {
        View parent = sHeaderParent == null ? null : sHeaderParent.get();
        if (parent == null) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        parent.animate().translationY(show ? 0 : -headerHeightPx).setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (onEnd != null) {
                            onEnd.run();
                        }
                    }
                });
    }
}
