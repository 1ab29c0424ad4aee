/*
 * Static helpers for the IM UI. They cover process identity, the long-press message menu, image
 * loading, the profile image size, Activity liveness and toasts. Both process-name lookups use the
 * same order: Application.getProcessName on API 28+, then ActivityThread.currentProcessName
 * through PrivacyApi reflection, then TbAppUtils reading the command line. The menu list and
 * profile quality are static caches. Each is built without synchronization on its first call and
 * then reused for the life of the process.
 */
package me.ele.im.uikit;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.EIMClient;
import me.ele.im.base.utils.AppContext;
import me.ele.im.uikit.internal.Utils;
import me.ele.im.uikit.message.window.EIMAPI;

import p.r.o.x.y.PrivacyApi;

public class AppUtils {
    /**
     * Null until getProfileQuality fills it on its first call.
     */
    public static EIMImageLoaderAdapter.Quality QUALITY_PROFILE;

    public static String getCurrentProcessName() {
        String processName = "";
        try {
            // Application.getProcessName only exists from API 28, so older devices start from the
            // empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            try {
                // currentProcessName is a static method of ActivityThread, so the receiver passed
                // is null.
                processName = (String) PrivacyApi.invoke(Class.forName("android.app.ActivityThread")
                        .getDeclaredMethod("currentProcessName"), null);
            } catch (Throwable ex) {
                // When this throws, the finally block still runs and can fill the name from the
                // command line. The outer catch then takes the exception, so the method returns
                // that command-line value.
                throw new RuntimeException(ex);
            } finally {
                // fall back to reading the process name from the command line
                if (TextUtils.isEmpty(processName)) {
                    processName = TbAppUtils.getMyProcessNameByCmdline();
                }
            }
            return processName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return processName;
    }


    /**
     * 消息长按菜单列表
     */
    private static List<EIMAPI> EIMAPIS;

    /**
     * 收到消息长按菜单列表
     */
    public static List<EIMAPI> getEIMAPIList() {

        if (isShowMsgLongClickWindow()) {
            // Built once. Later calls return the same mutable list object, so a caller's changes
            // to it persist.
            if (EIMAPIS == null) {
                EIMAPIS = new ArrayList<>();
                EIMAPIS.add(EIMAPI.RECALL);
                EIMAPIS.add(EIMAPI.COPY);
                EIMAPIS.add(EIMAPI.TRANSMIT);
                EIMAPIS.add(EIMAPI.SPEECH_RECOGNITION);
            }
            return EIMAPIS;
        }
        // Callers get null rather than an empty list when the long-press window is disabled, so
        // they must check for null.
        return null;
    }

    public static final EIMImageLoaderAdapter getImageLoader() {
        if (BaseIMActivity.getImageLoader() != null) {
            return BaseIMActivity.getImageLoader();
        }
        // When BaseIMActivity has no loader, each call returns a new no-op adapter. Images are
        // then simply not loaded, and callers need no null check.
        return new EIMImageLoaderAdapter() {
            @Override
            public void loadImage(String url, ImageView target, Quality quality, int defaultAvatarId) {

            }
        };
    }

    public static EIMImageLoaderAdapter.Quality getProfileQuality() {
        if (QUALITY_PROFILE == null) {
            int px = Utils.dp2px(AppContext.singleton().getContext(), 40);
            // The quality is square: width and height are both 40dp converted to pixels for the
            // application context's display.
            QUALITY_PROFILE = new EIMImageLoaderAdapter.Quality(px, px);
        }
        return QUALITY_PROFILE;
    }

    public static boolean isActive(Context context) {
        if (context == null) {
            return false;
        }
        // Only an Activity can fail this check. Any other non-null context counts as active.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNewMainProcess(Context context) {
        try {
            if (context == null) {
                Log.e("isMainProcess", "context 不能为空");
                return false;
            }

            String packageName = context.getPackageName();
            String currentProcessName = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                currentProcessName = Application.getProcessName();
            }
            if (TextUtils.isEmpty(currentProcessName)) {
                try {
                    currentProcessName = (String) PrivacyApi.invoke(Class.forName("android.app.ActivityThread")
                            .getDeclaredMethod("currentProcessName"), null);
                } catch (Throwable ex) {
                    // If the reflective call throws, the finally block still fills the name. The
                    // rethrown exception then skips the comparison below and lands in the outer
                    // catch, so the result is false.
                    throw new RuntimeException(ex);
                } finally {
                    // fall back to reading the process name from the command line
                    if (TextUtils.isEmpty(currentProcessName)) {
                        currentProcessName = TbAppUtils.getMyProcessNameByCmdline();
                    }
                }
            }
            // The main process is the one named exactly like the package. Secondary processes,
            // named "package:suffix", do not match.
            if (packageName != null && !TextUtils.isEmpty(currentProcessName) && packageName.equals(currentProcessName)) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean isOldMainProcess(Context context) {
        try {
            if (context == null) {
                Log.e("isMainProcess", "context 不能为空");
                return false;
            }
            Context application = context.getApplicationContext();
            // This older approach asks ActivityManager for the running processes and finds the
            // entry whose pid is this process.
            ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> processes = PrivacyApi.getRunningAppProcesses(manager);
            if (processes == null) {
                return false;
            }

            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo item : processes) {
                if (item.pid == pid) {
                    // The first entry with this pid decides the result. If no entry matches, the
                    // loop ends and false is returned.
                    return item.processName.equals(application.getPackageName());
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static Context getContext() {
        return AppContext.singleton().getContext();
    }

    public static boolean isShowMsgLongClickWindow() {
        return EIMClient.isShowMsgLongClickWindow();
    }

    public static void showToast(String message) {
        // Uses the application context from AppContext with the short duration. As with any Toast,
        // it needs a thread with a Looper.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
