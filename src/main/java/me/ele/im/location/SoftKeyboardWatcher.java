/*
 * Detects and toggles the soft keyboard. onGlobalLayout compares the decor view's visible frame
 * with the root view height to decide whether the keyboard is shown, then tells a
 * KeyboardListener. The static helpers build a short-lived instance only to reach the
 * InputMethodManager, either to hide the keyboard or to show it after a delay.
 */
package me.ele.im.location;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘监听
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private InputMethodManager inputMethodManager;

    private KeyboardListener keyboardListener;
    private int statusBarHeight;
    private Window window;

    private SoftKeyboardWatcher(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Despite the field name, this stores the navigation bar height, which onGlobalLayout
        // subtracts from the gap below the visible frame.
        statusBarHeight = DimensionUtils.getNavigationBarHeight();
    }

    public static SoftKeyboardWatcher create(Context context) {
        return new SoftKeyboardWatcher(context);
    }

    @Override
    public void onGlobalLayout() {
        // Without a window or a listener there is nothing to measure or notify, so the callback
        // returns at once.
        if (window == null || keyboardListener == null) {
            return;
        }

        Rect r = new Rect();
        //获取当前界面可视部分
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        int screenHeight = decorView.getRootView().getHeight();

        //此处就是用来获取键盘的高度的，在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int heightDifference = screenHeight - r.bottom - statusBarHeight;

        // A gap of 100 px or less counts as hidden. Example: root height 2000, visible bottom 1200
        // and bar 100 give 700, so shown; with bottom 1900 the gap is 0, so hidden.
        if (heightDifference > 100) {
            keyboardListener.onKeyboardShown();
        } else {
            keyboardListener.onKeyboardHidden();
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            // A new instance is made on each call, only to obtain the InputMethodManager.
            final SoftKeyboardWatcher sw = SoftKeyboardWatcher.create(activity);
            sw.hideSoftInput(activity.getWindow().getDecorView().getWindowToken());
        }
    }

    public static void showKeyboard(Context context, View view) {
        if (context != null) {
            final SoftKeyboardWatcher sw = SoftKeyboardWatcher.create(context);
            sw.showKeyboardDelayed(view);
        }
    }

    public void hideSoftInput(IBinder token) {
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with a forced request.
        inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showKeyboardDelayed(final View view) {
        if (view != null) {
            // Focus and the show request run 200 ms later on the view's message queue; a null view
            // is ignored.
            view.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            view.requestFocus();
                            // SHOW_IMPLICIT marks the request as not explicitly made by the user,
                            // so the system may decline it.
                            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 200);
        }
    }

    public interface KeyboardListener {

        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
