/*
 * Shows and hides the soft keyboard for an activity's focused view, forces focus onto an edit
 * field, and enlarges a view's touch target through its parent. The keyboard methods do nothing
 * when there is no activity, no focused view or no input method service.
 */
package me.ele.shopcenter.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.lifecycle2.ApplicationHolder;

public final class InputViewUtils {
    public static void hideSoftInput(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }

            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    public static void showSoftInput(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }
            inputMethodManager
                    .showSoftInput(activity.getCurrentFocus(), 0);
        }
    }

    public static void focusEditText(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Besides focusing the field, this asks the window to show the keyboard;
        // focusable-in-touch-mode is set first so requestFocus can succeed on touch input.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Same rounding as DisplayUtil.dpToPx: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * ApplicationHolder.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void expandTouchArea(final View view, final int topRangeSpace, final int bottomRangeSpace, final int leftRangeSpace, final int rightRangeSpace) {
        final View parentView = (View) view.getParent();
        // Posting to the parent defers the work until after layout, so getHitRect returns the
        // child's real position inside the parent.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);

                // Each margin grows the rect outward in pixels: a 40×40 hit rect with 10 on every
                // side becomes 60×60.
                bounds.top -= topRangeSpace;
                bounds.bottom += bottomRangeSpace;
                bounds.left -= leftRangeSpace;
                bounds.right += rightRangeSpace;

                // A parent holds a single touch delegate, so calling this for a second child of
                // the same parent replaces the first child's expansion.
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                ((View) view.getParent()).setTouchDelegate(touchDelegate);
            }
        });
    }
}
