/*
 * Gathers static helpers for the tracker. They copy, filter and merge string maps of event
 * parameters, read and cache the Android ID and app version, and check whether the app owns the
 * top task. They also URL-encode and decode text and convert between JSON text and maps. The ID
 * and version are kept in static fields after lookup, and mainHandler hands out one Handler on the
 * main looper. Several helpers return their input or an empty result instead of throwing on bad
 * input.
 */
package com.ralrolia.android.ltracker.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.SpmLog;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;
import com.ut.mini.UTEvent;

import app.util2.Logger2;
import app.util2.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import p.r.o.x.y.PrivacyApi;
import p.r.o.x.y.PrivacyDevice;

public class LTrackerUtils {

    // 全局的Android ID，避免每次都去获取
    private static String sAndroidId;
    /**
     * Set after the first lookup with a non-null context, even when that lookup failed, so a
     * failed lookup is not retried.
     */
    private static boolean bInitAndroidId = false;
    private static volatile String sVersionName = "";
    /**
     * Created when the class loads; anything posted to it runs on the main thread.
     */
    private static Handler myHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns a new mutable map, and a null input gives an empty one, so callers can add to the
     * result without touching the original.
     */
    public static Map<String, String> copyLogMap(Map<String, String> args) {
        final Map<String, String> params = new HashMap<String, String>();
        if (null != args) {
            params.putAll(args);
        }

        return params;
    }

    public static Map<String, String> fliterOverSizeKeys(Map<String, String> properties) {
        if (null != properties && !properties.isEmpty()) {
            // 获取超限阈值
            int expoSizeMax = 512;
            try {
                String maxSizeStr = UTMonitorSwitcher.getLTrackerConfig("ltracker_switch_expo_size_max");
                expoSizeMax = Integer.parseInt(maxSizeStr);
            } catch (NumberFormatException ne) {
                Logger2.error("fliterOverSizeKeys error", "NumberFormatException", ne.toString());
            }
            Logger2.debug("fliterOverSizeKeys", "expoSizeMax", expoSizeMax);
            // A limit of zero or less turns filtering off and returns the caller's own map.
            if (expoSizeMax <= 0) {
                return properties;
            }
            // 过滤超限
            Map<String, String> filterProps = new HashMap<String, String>();
            for (String key : properties.keySet()) {
                String value = properties.get(key);
                // Whitelisted keys are always kept. Other keys are dropped when their value is
                // null or longer than the limit; for example, with a limit of 512 a 600-character
                // value is dropped and a 512-character one is kept.
                if (!UTMonitorSwitcher.getParamsSizeLimitWhiteList().contains(key) &&
                        ((null == value || value.length() > expoSizeMax))) {
                    Logger2.verbose("fliterOverSizeKeys oversize param", "key", key, "value", value);
                    continue;
                }
                filterProps.put(key, value);
            }
            return filterProps;
        } else {
            return properties;
        }
    }

    public static String getAndroidID(Context ctx) {
        // A null context before the first lookup returns the still-null cached value and leaves
        // the lookup pending.
        if (!bInitAndroidId && null != ctx) {
            try {
                sAndroidId = PrivacyDevice.getSecureString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable e) {  }
            bInitAndroidId = true;
            return sAndroidId;
        } else {
            return sAndroidId;
        }
    }

    public static boolean isTopRunningTask(){
        ActivityManager am = (ActivityManager) LTracker.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested. The method returns true only when that task's
        // top activity belongs to this app's package.
        List<ActivityManager.RunningTaskInfo> taskInfoList = PrivacyApi.getRunningTasks(am, 1);
        if(null != taskInfoList && !taskInfoList.isEmpty()){
            ActivityManager.RunningTaskInfo runningTaskInfo = taskInfoList.get(0);
            if(null != runningTaskInfo){
                ComponentName topComponentName = runningTaskInfo.topActivity;
                if(null != topComponentName && null != topComponentName.getPackageName()){
                    String topPackageName = runningTaskInfo.topActivity.getPackageName();
                    if( topPackageName.equals(LTracker.getApplication().getPackageName())){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String getVersionName(final Context context){
        // Only a successful, non-empty lookup is cached. On NameNotFoundException the method
        // returns "0.0.0", and the next call tries again.
        if (!TextUtils.isEmpty(sVersionName)) return sVersionName;
        String version = "0.0.0";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            sVersionName = version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static Handler mainHandler() {
        return myHandler;
    }

    public static Map<String, String> mergeMap(Map<String, String> target, Map<String, String> source) {
        return mergeMap(target, source, true);
    }

    /**
     * Copies source entries into target, creating target when it is null, and returns it. Entries
     * with an empty key or value are skipped, while a null value becomes the text "null" through
     * String.valueOf and is copied. With enforce true, the source wins on a shared key; with
     * enforce false, the existing target value is kept.
     */
    public static Map<String, String> mergeMap(Map<String, String> target, Map<String, String> source, boolean enforce) {
        if (null == target) {
            target = new HashMap<String, String>();
        }
        if (null != source && !source.isEmpty()) {
            for (Map.Entry<String, String> entry  : source.entrySet()) {
                String k = entry.getKey();
                String v = String.valueOf(entry.getValue());
                if (StringUtils2.isNotEmpty(k) && StringUtils2.isNotEmpty(v)) {
                    if (!target.containsKey(k) || enforce) {
                        target.put(k, v);
                    }
                }
            }
        }

        return target;
    }

    public static Map<String, String> buildEvent(UTEvent inputEvent) {
        if(inputEvent == null){
            return null;
        }
        // Events without a positive id give null, so callers must check for null.
        if(inputEvent.getEventId()<=0){
            return null;
        }
        // The properties are copied into a new map, which is tagged with _UtEvent=1; the event's
        // own map is not changed.
        Map<String, String> properties = new HashMap<>(inputEvent.getProperties());
        properties.put("_UtEvent", "1");
        return properties;
    }

    public static void printUTEvent(String action, UTEvent event) {
        // Does nothing unless debug logging is on.
        if (Logger2.isDebug() && event != null) {
            String trackerLog = action + "---eventId=" + event.getEventId() + "---arg1=" + event.getArg1()
                    + "---pageName="
                    + event.getPageName() + "------";
            Map<String, String> buildEvent = buildEvent(event);
            Logger2.logMap(trackerLog, buildEvent);
        }
    }

    public static String urlDecode(String encodedUrl) {
        return urlDecode(encodedUrl, "UTF-8");
    }

    public static String urlEncode(String originUrl) {
        return urlEncode(originUrl, "UTF-8");
    }

    /**
     * Null or empty input is returned as is, and an empty charset means UTF-8. An unknown charset
     * or a malformed escape leaves the input unchanged. For example, "a%20b" decodes to "a b".
     */
    public static String urlDecode(String encodedUrl, String encodeCharset) {
        if (StringUtils2.isNotEmpty(encodedUrl)) {
            String charset = encodeCharset;
            if (StringUtils2.isEmpty(charset)) {
                charset = "UTF-8";
            }
            try {
                encodedUrl = URLDecoder.decode(encodedUrl, charset);
            } catch (UnsupportedEncodingException | IllegalArgumentException ex) { }
        }

        return encodedUrl;
    }

    /**
     * Uses the same fallbacks as urlDecode. URLEncoder turns spaces into "+", so "a b" becomes
     * "a+b".
     */
    public static String urlEncode(String originUrl, String encodeCharset) {
        if (StringUtils2.isNotEmpty(originUrl)) {
            String charset = encodeCharset;
            if (StringUtils2.isEmpty(charset)) {
                charset = "UTF-8";
            }

            try {
                originUrl = URLEncoder.encode(originUrl, charset);
            } catch (UnsupportedEncodingException ex) { }
        }

        return originUrl;
    }

    /**
     * Each value is read with getString, so non-string values come back as text. On a JSON error,
     * the error is reported and the entries read so far are returned; the map is empty if parsing
     * failed at once.
     */
    public static Map<String, String> json2map(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            SpmLog.reportError("LTrackerUtils", e);
        }
        return map;
    }

    /**
     * A map that CollectionsUtils reports as empty gives an empty JSON object.
     */
    public static com.alibaba.fastjson.JSONObject map2json(Map<String, String> map) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        if(CollectionsUtils.isNotEmpty(map)) {
            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
        }
        return jsonObject;
    }

    public static boolean isJson(String jsonValue) {
        if (StringUtils2.isEmpty(jsonValue)) {
            return false;
        }
        // A cheap shape test runs before parsing: only an object, or an array whose text starts
        // with an object, can pass, so "[1,2]" and "[]" give false. Text that passes the test must
        // then also parse with fastjson.
        if ((jsonValue.startsWith("{") && jsonValue.endsWith("}"))
                || (jsonValue.startsWith("[{") && jsonValue.endsWith("}]"))) {
            try {
                JSON.parse(jsonValue);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

}
