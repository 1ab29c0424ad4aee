/*
 * Static helpers for an IM module: click debouncing by timestamp, regex URL extraction, dp/px
 * conversion, a null-like JSON string check, a class-presence probe and building image URLs from
 * hashes. Image URLs come from EIMImageUrlManager or ImageUrlManager, picked by a flag and the IM
 * environment. getUrlFromHash reads ImageUrlManager's private "env" field by reflection before
 * building and sets it back afterwards, because some branches force the env to PRODUCTION. The
 * debounce methods share lastShakeClickTime and lock on the class.
 */
package me.ele.im.base.utils;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.im.base.EIMClient;
import me.ele.im.base.image.EIMImageUrlManager;
import me.ele.im.base.image.EIMImageEnv;

import app.imageurl.ImageUrlManager;

public class Utils {

    public static final int SHAKE_CLICK_DELAY_TIME = 500;
    private static final Pattern urlPattern = Pattern.compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
    /**
     * Assigned only by the constructor; while it is null, getUrlFromHash restores
     * EIMImageEnv.PRODUCTION.
     */
    private static Class<?> imageUrlManager;
    /**
     * Shared by both antiShakeCheck overloads, so calls to one shift the window of the other.
     */
    private static long lastShakeClickTime;
    private static AtomicInteger shakeCount = new AtomicInteger();
    /**
     * When true, getUrlInternal uses the new manager whatever the IM environment is.
     */
    private static boolean sNewImageHashEnable = false;

    /**
     * If the lookup fails the stack trace is printed and imageUrlManager keeps its earlier value.
     */
    public Utils() {
        try {
            imageUrlManager = Class.forName(ImageUrlManager.class.getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the call falls inside the 500 ms window and should be ignored.
     */
    public static boolean antiShakeCheck() {
        return antiShakeCheck(SHAKE_CLICK_DELAY_TIME);
    }

    /**
     * Matches come back in order of appearance; no match gives an empty list, and raw must be
     * non-null.
     */
    public static List<String> extractUrls(String raw) {
        List<String> res = new ArrayList<>();
        Matcher mc = urlPattern.matcher(raw);
        while (mc.find()) {
            res.add(mc.group());
        }
        return res;
    }

    /**
     * PRERELEASE and DEBUG use the new manager; ONLINE forces the legacy env to PRODUCTION before
     * buildWebp; a null or other env calls buildWebp with whatever env is currently set.
     */
    private static String getUrlInternal(String url, int w, int h) {
        if (sNewImageHashEnable) {
            return getUrlInternalNew(url, w, h);
        }
        EIMClient.EIMEnv imEnv = EIMClient.getIMEnv();
        if (imEnv != null) {
            switch (imEnv) {
                case PRERELEASE:
                    return getUrlInternalNew(url, w, h);
                case ONLINE:
                    ImageUrlManager.setEnv(EIMImageEnv.PRODUCTION);
                    return ImageUrlManager.buildWebp(url, w, h);
                case DEBUG:
                    return getUrlInternalNew(url, w, h);
                default:
                    break;
            }
        }
        return ImageUrlManager.buildWebp(url, w, h);
    }

    /**
     * Only when both sizes are zero or negative is a 40 dp square used, e.g. 120 x 120 px at
     * density 3; w=100, h=0 is passed through as is. Any exception, including one from reflection,
     * triggers a second attempt without saving or restoring the env, and if that also fails the
     * original url is returned.
     */
    public static String getUrlFromHash(String url, int w, int h) {
        String newUrl;
        try {
            EIMImageEnv env = EIMImageEnv.PRODUCTION;
            Class<?> managerClass = imageUrlManager;
            if (managerClass != null) {
                Field envField = managerClass.getDeclaredField("env");
                envField.setAccessible(true);
                env = (EIMImageEnv) envField.get(imageUrlManager);
            }
            if (w <= 0 && h <= 0) {
                newUrl = getUrlInternal(url, dp2px(AppContext.singleton().getContext(), 40), dp2px(AppContext.singleton().getContext(), 40));
            } else {
                newUrl = getUrlInternal(url, w, h);
            }
            // restore the image env that getUrlInternal may have changed
            ImageUrlManager.setEnv(env);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (w <= 0 && h <= 0) {
                    newUrl = getUrlInternal(url, dp2px(AppContext.singleton().getContext(), 40), dp2px(AppContext.singleton().getContext(), 40));
                } else {
                    newUrl = getUrlInternal(url, w, h);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return url;
            }
        }
        return newUrl;
    }

    public static String getUrlFromHash(String url) {
        return getUrlFromHash(url, 0, 0);
    }

    /**
     * The new manager's env is set to PRODUCTION whenever any IM env is present, DEBUG and
     * PRERELEASE included.
     */
    private static String getUrlInternalNew(String url, int w, int h) {
        if (EIMClient.getIMEnv() != null) {
            EIMImageUrlManager.setEnv(EIMImageEnv.PRODUCTION);
        }
        return EIMImageUrlManager.getUrl(url, w, h);
    }

    /**
     * Returns false and records the time only when more than delayTime has passed; otherwise
     * returns true without moving the timestamp, so with 500 ms and an accepted click at 1000, a
     * call at 1300 is rejected and one at 1600 is accepted.
     */
    public static boolean antiShakeCheck(long delayTime) {
        synchronized (Utils.class) {
            long currTime = Calendar.getInstance().getTimeInMillis();
            if (currTime - lastShakeClickTime > delayTime) {
                lastShakeClickTime = currTime;
                return false;
            }
            return true;
        }
    }

    /**
     * Every call increments the count; inside the window it returns true once the count reaches
     * cnt, and outside it resets time and count and returns false. With cnt=2 and 500 ms: t=0
     * resets, t=100 gives count 1 (false), t=200 gives count 2 (true).
     */
    public static boolean antiShakeCheck(long delayTime, int cnt) {
        synchronized (Utils.class) {
            long currTime = Calendar.getInstance().getTimeInMillis();
            shakeCount.addAndGet(1);
            if (currTime - lastShakeClickTime < delayTime) {
                return shakeCount.get() >= cnt;
            }
            lastShakeClickTime = currTime;
            shakeCount.set(0);
            return false;
        }
    }

    /**
     * 字符串做为Json的Value时，是否为空
     */
    public static boolean checkStringEmpty(String value) {
        // Only "null" and "NULL" count after trimming; "Null" does not.
        return null == value || value.trim().equals("") || value.trim().equals("null") || value.trim().equals("NULL");
    }

    /**
     * The cast truncates, so 1.5 dp at density 3 gives 4.5 and then 4.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) dp2pxFloat(context, dpValue);
    }

    public static float dp2pxFloat(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }

    /**
     * True only if the class is present in the running app.
     */
    public static boolean isHavePermissionView() {
        try {
            Class.forName("me.ele.base.ui.PermissionViewDelegate");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static float px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (pxValue / scale);
    }

    public static void setsNewImageHashEnable(boolean sNewImageHashEnable) {
        Utils.sNewImageHashEnable = sNewImageHashEnable;
    }

}
