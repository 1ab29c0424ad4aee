/*
 * Base for popups that fill the activity window and are shown at its bottom edge. The constructor
 * builds the PopupWindow, asks the subclass for its content view through createContentView, then
 * passes that view to onViewInflated. show and dismiss wrap the PopupWindow calls and log failures
 * instead of throwing.
 */
package app.ui4;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.resources.AnimResources;

/**
 * Full-screen popup window shown at the bottom of an activity.
 */
public abstract class BaseBottomPopupWindow {
    public BaseBottomPopupWindow(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        // init runs inside this constructor, so subclass overrides of createContentView and
        // onViewInflated execute before the subclass's own field initializers; a field given an
        // initializer is reset after they return.
        init();
    }

    protected void init() {
        popupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        View view = createContentView();
        popupWindow.setContentView(view);

        view.setAnimation(AnimationUtils.loadAnimation(activity, AnimResources.recharge_pop_dialog));

        // setContentView has already run, so subclasses can reach the same view through
        // popupWindow.getContentView().
        onViewInflated(view);
    }

    protected void onViewInflated(View view) {
    }

    protected abstract View createContentView();

    public void show() {
        try {
            // Any Throwable is logged and swallowed, so callers get no signal that the popup did
            // not appear.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        } catch (Throwable e) {
            Log.e("BaseBottomPopupWindowDi", "show", e);
        }
    }

    public void dismiss() {
        try {
            popupWindow.dismiss();
        } catch (Throwable e) {
            Log.e("BaseBottomPopupWindowDi", "dismiss", e);
        }
    }

    protected Activity activity;
    protected View anchorView;
    protected PopupWindow popupWindow;

}
