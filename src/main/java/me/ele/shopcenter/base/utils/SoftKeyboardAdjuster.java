/*
 * Shows or hides a placeholder view sized to the soft keyboard when it would cover an anchor view,
 * and stores the measured keyboard height per orientation in shared preferences. A global-layout
 * listener registered on the decor view's tree calls adjustLayoutForKeyboard on each layout pass.
 * That method derives the keyboard height from the visible display frame and the system bar
 * heights. It then uses the keyboardShowing flag to act only when the keyboard appears or
 * disappears; on appearance the anchor check runs in a delayed runnable. The static helpers read
 * system dimen resources, screen orientation and display sizes.
 */
package me.ele.shopcenter.base.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 软键盘弹起时按键盘高度调整占位view，并保存键盘高度
 */
public class SoftKeyboardAdjuster {

    public final static String LOG_TAG = "x";
    /**
     * The anchor view's on-screen top decides whether the resize view is shown; the resize view's
     * layout params must be LinearLayout.LayoutParams, or the cast throws and the error is only
     * logged.
     */
    private View               anchorView;//锚点view
    private View               contentView;
    private View               resizeView;
    private Activity           activity;
    //键盘是否显示中
    private boolean            keyboardShowing;


    /**
     * The listener registered here holds this instance, so it keeps working even though attach
     * returns no reference; exceptions from adjustLayoutForKeyboard are logged so they do not
     * escape the layout callback.
     */
    private SoftKeyboardAdjuster(final Activity activity, View contentView, View resizeView, View anchorView) {
        this.activity = activity;
        this.resizeView = resizeView;
        this.anchorView = anchorView;
        this.contentView = contentView;

        final ViewTreeObserver viewTreeObserver = activity.getWindow().getDecorView()
                .getRootView().getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    adjustLayoutForKeyboard();
                } catch (Throwable e) {
                    Log.e(LOG_TAG, "SoftHideKeyBoardUtil", e);
                }
            }
        });
    }

    /**
     * @param activity    使用的activity
     * @param contentView 根布局
     * @param resizeView  键盘弹起后调整高度的view
     * @param anchorView  键盘弹起后决定是否需要Resize的view
     */
    public static void attach(Activity activity, View contentView, View resizeView, View anchorView) {
        new SoftKeyboardAdjuster(activity, contentView, resizeView, anchorView);
    }

    /**
     * Example: decor height 2340 and visible height 1400 give 940; with status bar 80 plus
     * navigation bar 130 in portrait, 940 - 210 = 730 px, while any difference of 210 or less
     * counts as no keyboard.
     */
    private void adjustLayoutForKeyboard() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //可用屏幕的高度
        int visibleHeight = rect.bottom - rect.top;
        int statuBarHeight = getStatusBarHeight(activity);
        int navigationHeight = getNavigationBarHeight(activity);
        //在竖屏，并且有虚拟导航栏时
        if (isPortrait(activity) && hasNavigationBar(activity)) {
            // In portrait with a navigation bar, its height is added to the allowance so the bar
            // is not mistaken for part of the keyboard.
            statuBarHeight = statuBarHeight + navigationHeight;
        }
        //软键盘的高度
        int decorHeight = activity.getWindow().getDecorView().getHeight();
        int keyboardHeight = decorHeight - visibleHeight;
        if (keyboardHeight > statuBarHeight) {
            keyboardHeight = keyboardHeight - statuBarHeight;
        } else {
            keyboardHeight = 0;
        }

        // Only a change between shown and hidden toggles the placeholder; while the keyboard stays
        // open, only the height is saved again.
        if (keyboardShowing) {
            //键盘已显示中，判断是否需要隐藏键盘
            //没有隐藏，保存键盘高度，
            if (keyboardHeight <= 0) {
                //键盘已隐藏了
                keyboardShowing = false;
                //隐藏键盘，保存键盘高度
                saveKeyboardHeight(activity, keyboardHeight);
                //清空键盘占位
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) resizeView.getLayoutParams();
                if (layoutParams.height != keyboardHeight) {
                    layoutParams.height = keyboardHeight;
                    contentView.requestLayout();
                }
                // Hiding the placeholder after setting its height to 0 lets the content view take
                // back the space.
                resizeView.setVisibility(View.GONE);
            } else {
                saveKeyboardHeight(activity, keyboardHeight);
            }
        } else {
            //键盘未弹出时候，判断是否需要弹出键盘
            if (keyboardHeight > 0) {
                saveKeyboardHeight(activity, keyboardHeight);
                keyboardShowing = true;
                // The anchor's on-screen position is read 50 ms later rather than inside the
                // layout callback; decorHeight is read from the enclosing method.
                final int pendingHeight = keyboardHeight;
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int[] location = new int[2];
                            anchorView.getLocationOnScreen(location);
                            // Example: decor 2340 and anchor top at 2000 leave 340 px, which is
                            // less than 730 / 2 = 365, so a 730 px placeholder is shown.
                            if (decorHeight - location[1] < pendingHeight / 2) {//输入框距离屏幕底部的距离小于半个键盘了
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) resizeView.getLayoutParams();
                                if (layoutParams.height != pendingHeight) {
                                    layoutParams.height = pendingHeight;
                                    contentView.requestLayout();
                                }
                                resizeView.setVisibility(View.VISIBLE);
                            } else {
                                resizeView.setVisibility(View.GONE);
                            }
                        } catch (Throwable e) {
                            Log.e(LOG_TAG, "possiblyResizeChildOfContent", e);
                        }
                    }
                }, 50);
            }
        }
    }

    /**
     * 保存键盘高度到本地存储，用面板上
     *
     * @return 保存成功
     */
    public static boolean saveKeyboardHeight(Activity activity, int keyboardHeight) {
        // Landscape heights are only stored when smaller than the saved portrait height, which
        // defaults to 198 dp; a rejected value returns false, and commit writes synchronously and
        // reports success.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("ky_panel_name", Context.MODE_PRIVATE);
        if (!isPortrait(activity)) {
            if (keyboardHeight >= sharedPreferences.getInt("keyboard_height_for_p", dp2px(activity, 198))) {
                return false;
            }
        }
        String tag = isPortrait(activity) ? "keyboard_height_for_p" : "keyboard_height_for_l";
        return sharedPreferences.edit().putInt(tag, keyboardHeight).commit();
    }

    // 检测有无虚拟键
    @TargetApi(14)
    public static boolean hasNavigationBar(Activity activity) {
        // A navigation bar is assumed when the real display height differs from the usable display
        // height.
        Display d = activity.getWindowManager().getDefaultDisplay();

        Point displaySize = new Point();
        Point realDisplaySize = new Point();
        d.getSize(displaySize);
        d.getRealSize(realDisplaySize);
        return realDisplaySize.y != displaySize.y;
    }

    // 获取虚拟键高度
    public static int getNavigationBarHeight(Context context) {
        return getDimenPixelSizeByName(context.getResources(), "navigation_bar_height");
    }

    // 按名称获取系统 dimen 的像素值
    private static int getDimenPixelSizeByName(Resources resources, String name) {
        // Returns 0 when the platform defines no dimen with this name, so a missing status or
        // navigation bar adds nothing to the allowance.
        int result = 0;
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        if (resourceId > 0) {
            result = (int) resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        return getDimenPixelSizeByName(context.getResources(), "status_bar_height");
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float size) {
        // Rounds to the nearest pixel: 198 dp at density 2.75 gives 544.5 + 0.5 = 545.
        return (int) (size * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 是否是竖屏界面
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

}
