/*
 * Turns popup sizes and margins given in dp into pixel positions on the screen, and provides
 * main-thread helpers. calculateLayout converts PopupStyle values with dpToPxInt, lets
 * toPixelMargin turn the -100000 unset marker into 0, and uses the real screen size to anchor or
 * centre content. Tasks reach the main looper through mainHandler, and cancelPendingTasks
 * withdraws every runnable held in pendingTasks from it. The dp/px helpers scale by the density of
 * ObleVelInitializer.getContext().
 */
package app.log6;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.container.PopupStyle;
import me.ele.android.oblevel.model.CaculateLayout;
import me.ele.android.oblevel.model.Margin;

@SuppressWarnings("unused")
public class ViewUtil {

    /**
     * Bound to the main looper at class load, so posts from any thread run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Queue<Runnable> pendingTasks = new LinkedBlockingQueue<>();
    private static AtomicBoolean idleFlag = new AtomicBoolean(false);

    /**
     * 计算布局
     * A margin side of -100000 means the side is not set.
     */
    public static CaculateLayout calculateLayout(Activity activity, PopupStyle popupStyle) {
        // Converted sizes of 0 or less count as unset and are not stored.
        int contentWidth = dpToPxInt(popupStyle.getContentWidth());
        int contentHeight = dpToPxInt(popupStyle.getContentHeight());
        Margin margin = popupStyle.getMargin();

        CaculateLayout caculateLayout = new CaculateLayout();
        // With a size set, each axis is placed on its own: a set left/top margin wins, else a
        // right/bottom margin anchors from the far edge, else content is centred. Example: screen
        // 1080px, density 3, width 300dp (900px), right margin 20dp (60px), no left margin gives
        // left = 1080-900-60 = 120; with neither side set, left = 0.5*(1080-900) = 90.
        if (contentWidth > 0 || contentHeight > 0) {
            if (contentWidth > 0) {
                caculateLayout.setContentWidth(contentWidth);
            }
            if (contentHeight > 0) {
                caculateLayout.setContentHeight(contentHeight);
            }

            // Without margins only the size is filled in, and left and top are not set.
            if (margin == null) {
                return caculateLayout;
            }

            // Raw dp values are kept to test for -100000, since toPixelMargin replaces it with 0.
            int marginLeft = margin.getLeft();
            int marginTop = margin.getTop();
            int marginRight = margin.getRight();
            int marginBottom = margin.getBottom();
            Margin pixelMargin = toPixelMargin(margin);
            int screenWidth = getScreenWidth(activity);
            int screenHeight = getScreenHeight(activity);

            if (marginLeft != -100000) {
                caculateLayout.setLeft(pixelMargin.getLeft());
            } else {
                if (marginRight != -100000) {
                    caculateLayout.setLeft(screenWidth - contentWidth - pixelMargin.getRight());
                } else {
                    caculateLayout.setLeft((int) (0.5 * (screenWidth - contentWidth)));
                }
            }

            if (marginTop != -100000) {
                caculateLayout.setTop(pixelMargin.getTop());
            } else {
                if (marginBottom != -100000) {
                    caculateLayout.setTop(screenHeight - contentHeight - pixelMargin.getBottom());
                } else {
                    caculateLayout.setTop((int) (0.5 * (screenHeight - contentHeight)));
                }
            }
        } else if (margin != null) {
            Margin pixelMargin = toPixelMargin(margin);
            caculateLayout.setTop(pixelMargin.getTop());
            caculateLayout.setLeft(pixelMargin.getLeft());
            caculateLayout.setRight(pixelMargin.getRight());
            caculateLayout.setBottom(pixelMargin.getBottom());
        }
        return caculateLayout;
    }

    /**
     * Clears the idle flag first, then removes each queued task from the main handler; a task
     * already running is not stopped.
     */
    public static void cancelPendingTasks() {
        setIdleFlag(false);
        for (Runnable task : pendingTasks) {
            mainHandler.removeCallbacks(task);
        }
    }

    /**
     * Builds a new pixel Margin and leaves the source untouched; each -100000 side becomes 0.
     */
    private static Margin toPixelMargin(Margin source) {
        Margin margin = new Margin();
        if (source.getTop() == -100000) {
            margin.setTop(0);
        } else {
            margin.setTop(dpToPxInt(source.getTop()));
        }

        if (source.getLeft() == -100000) {
            margin.setLeft(0);
        } else {
            margin.setLeft(dpToPxInt(source.getLeft()));
        }

        if (source.getRight() == -100000) {
            margin.setRight(0);
        } else {
            margin.setRight(dpToPxInt(source.getRight()));
        }

        if (source.getBottom() == -100000) {
            margin.setBottom(0);
        } else {
            margin.setBottom(dpToPxInt(source.getBottom()));
        }

        return margin;
    }

    public static int getScreenHeight(Context context) {
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getRealMetrics gives the full display size including system bars, rather than the
            // resource metrics used below when no Activity is found.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * On the main thread the runnable finishes before this returns; on other threads it is queued
     * and runs later.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isCurrentMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void setIdleFlag(boolean val) {
        idleFlag.set(val);
    }
    
    public static boolean isMainThread() {
        return isCurrentMainThread();
    }

    public static boolean isCurrentMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static int pxToDp(float pxValue) {
        float scale = ObleVelInitializer.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 100px at density 2.625 is 38.1, giving
        // 38.
        return (int) (pxValue / scale + 0.5f);
    }


    public static int dpToPxInt(int dpValue) {
        return dpToPx(dpValue);
    }

    public static View getContentView(Activity activity) {
        return activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
    }
    
    public static int dpToPx(float dpValue) {
        float scale = ObleVelInitializer.getContext().getResources().getDisplayMetrics().density;
        // 10dp at density 2.625 is 26.25; adding 0.5 and truncating gives 26.
        return (int) (dpValue * scale + 0.5f);
    }
}
