/*
 * Static helpers for the rider app: they launch system screens and other apps through intents
 * (dialer, SMS, settings, camera, map navigation), format and parse numbers, money and dates, read
 * device, package and screen info, toggle view visibility, and compute distances and digests. Many
 * helpers reach resources and system services through the BaiduRiderApplication singleton, so that
 * application must exist before they are called. The date helpers share one SimpleDateFormat and
 * set its pattern and a GMT+8 zone again on every call. IS_MONKEY turns off dialing, SMS,
 * navigation and exitAPP. runSafe is the common guard: it prints any Throwable and then runs an
 * optional fallback.
 */
package com.baidu.waimai.rider.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.net.RequestParams;
import com.baidu.waimai.pass.PassConfiguration;
import com.baidu.waimai.pass.util.MD5Util;
import com.baidu.waimai.rider.base.BaiduRiderApplication;
import com.baidu.waimai.rider.base.Constants;
import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.utils.helper.ToastHelper;
import com.baidu.waimai.rider.base.utils.helper.VariableHelper;
import com.baidu.waimai.pass.util.NetworkUtil;
import me.ele.shopcenter.base.utils.TypeUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members and has no instance state. The shared mutable state is IS_MONKEY,
 * IS_VIEW, mPassConfiguration, the DATE_FORMAT instance and sLastClickTime.
 */
public class Util {

    /**
     * When true, call, enterSMS, exitAPP and startBaiduNaviTo return without doing anything.
     * initDebugDatas sets it back to false.
     */
    public static boolean IS_MONKEY = false;

    public static boolean IS_VIEW = false;

    public static final boolean IS_DEBUG = false;

    public static final boolean IS_DYNAMIC_VAR = false;

    public static final boolean IS_DATA = false;

    public static final String APP_ID = "1100";
    public static final String APP_FROM = "na-android";

    /**
     * Stays null until initDebugDatas builds it.
     */
    public static PassConfiguration mPassConfiguration;

    public static String getOsVersion() {
        // Yields "SDK_INT,RELEASE". getSystemVersion gives the same two values with the model in
        // front.
        return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
    }


    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getVersion() {
        // Returned when the package lookup throws, because the catch block leaves this default in
        // place.
        String version = "1.0.0";
        try {
            version = BaiduRiderApplication.instance().getPackageManager().getPackageInfo(
                    BaiduRiderApplication.instance().getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return version;
    }

    public static void call(Context ctx, String phone) {
        if (!IS_MONKEY) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in. NEW_TASK is set so
                // a non-Activity context such as the application or a service can start it.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            } catch (Throwable e) {
                // Any failure, including a missing dialer app, is shown to the user with the
                // exception message and is not rethrown.
                showToast("拨号失败：" + e.getMessage());
            }

        }
    }

    public static void enterSMS(Context ctx, String phone, String body) {
        // Numbers that PhoneNumberUtils does not accept as global numbers are dropped silently.
        // This intent has no NEW_TASK flag and no catch block, so the caller must pass an Activity
        // context.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
            if (!IS_MONKEY) {
                String uri = "smsto:" + Uri.encode(phone);
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(uri));
                intent.putExtra("sms_body", body);
                ctx.startActivity(intent);
            }
        }
    }

    public static void setupGPS(Context context) {
        Intent intent = new Intent();
        // Opens the location settings screen first. If no activity handles that action, the same
        // intent is retried with the general settings action, and a second failure is ignored.
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setAction("android.settings.SETTINGS");
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }

    public static void setupNetWork(Context context) {
        try {
            Intent intent = null;
            // Above API 10 the public wireless-settings action is used. Older releases get an
            // explicit component in the system Settings package.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            } else {
                intent = new Intent();
                ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                intent.setComponent(comp);
                intent.setAction("android.intent.action.VIEW");
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            if (e != null) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First link of a fallback chain: Wi-Fi settings, then general settings (setupSetting), then
     * wireless settings (setupNetWork). Failures in the last step are only printed.
     */
    public static void setupWifi(Context context) {
        try {
            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(wifiSettingsIntent);
        } catch (Throwable e) {
            if (e != null) {
                e.printStackTrace();
                setupSetting(context);
            }
        }
    }

    public static void setupSetting(Context context) {
        try {
            Intent wifiSettingsIntent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(wifiSettingsIntent);
        } catch (Throwable e) {
            if (e != null) {
                e.printStackTrace();
                setupNetWork(context);
            }
        }
    }

    public static void exitAPP(Context ctx) {
        if (!Util.IS_MONKEY) {
            // Sends message 1 through MessageManager before closing the context. Only Activity and
            // Service contexts are closed; other contexts just get the message.
            MessageManager.getInstance().notify(1);
            if (ctx instanceof Activity) {
                ((Activity) ctx).finish();
            } else if (ctx instanceof Service) {
                ((Service) ctx).stopSelf();
            }
        }
    }

    public static void vibrate(Context context, long milliseconds) {
        // A null context or a non-positive duration does nothing. The Vibrator is not
        // null-checked.
        if (context != null && milliseconds > 0) {
            Vibrator vt = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vt.vibrate(milliseconds);
        }
    }

    public static void ringAndVibrate(Context context) {
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The player is prepared asynchronously: onPrepared starts playback and onCompletion
            // stops, resets and releases it. The player therefore lives only until the
            // notification sound ends, and the caller gets no handle to it.
            final MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(context, uri);
            mp.setAudioStreamType(AudioManager.STREAM_RING);
            mp.setLooping(false);
            mp.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    if (mp != null) {
                        mp.stop();
                        mp.reset();
                        mp.release();
                    }
                }
            });
            mp.setOnPreparedListener(new OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != null) {
                        mp.start();
                    }
                }
            });
            mp.prepareAsync();
            Vibrator vt = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Android vibration pattern in milliseconds: wait 10, vibrate 100, pause 20, vibrate
            // 200. The -1 repeat index makes it play once.
            long[] pattern = {10, 100, 20, 200};
            vt.vibrate(pattern, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isPhone(String phone) {
        // Requires exactly 11 characters: a '1', one character from the bracketed class, then nine
        // digits. The Pattern is compiled again on every call, and a null phone throws from
        // matcher().
        Pattern pattern = Pattern
                .compile("^[1][3,4,5,8][0-9]{9}$");
        Matcher m = pattern.matcher(phone);
        return m.matches();
    }

    public static boolean isGPSEnabled() {
        // Reports false when the application or the LocationManager is missing, and otherwise
        // reports whether the GPS provider is enabled.
        if ((BaiduRiderApplication.instance() == null)) {
            return false;
        }
        LocationManager alm = (LocationManager) BaiduRiderApplication.instance()
                .getSystemService(Context.LOCATION_SERVICE);
        if ((alm == null)) {
            return false;
        }
        if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    /**
     * Null or empty lists give "" and a null or empty separator means plain joining. Null elements
     * are skipped without adding a separator, so ["a", null, "b"] with "," gives "a,b".
     */
    public static String concat(List<String> stringList, String separator) {
        String result = "";
        if (isListEmpty(stringList)) {
            return result;
        } else {
            if (isEmpty(separator)) {
                separator = "";
            }
            StringBuilder builder = new StringBuilder();
            for (String separatorStr : stringList) {
                if (separatorStr == null)
                    continue;
                if (builder.length() == 0) {
                    builder.append(separatorStr);
                } else {
                    builder.append(separator).append(separatorStr);
                }
            }
            result = builder.toString();
        }
        return result;
    }

    public static int dp2px(float f) {
        Resources r = BaiduRiderApplication.instance().getResources();
        // Adding 0.5 before the int cast rounds to the nearest pixel. With density 2.0 and f =
        // 10.3: 20.6 + 0.5 = 21.1, which gives 21.
        int px = (int) (f * r.getDisplayMetrics().density + 0.5F);
        return px;
    }

    public static int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Util.getResources()
                .getDisplayMetrics());
    }

    /**
     * A null view, null text, or text that is only whitespace all count as empty.
     */
    public static boolean isEditTextEmpty(EditText editText) {
        if (editText == null || editText.getText() == null || editText.getText().length() <= 0
                || isEmpty(editText.getText().toString().trim())) {
            return true;
        }
        return false;
    }

    public static boolean isTextViewEmpty(TextView textView) {
        if (textView == null || textView.getText() == null || textView.getText().length() <= 0
                || isEmpty(textView.getText().toString().trim())) {
            return true;
        }
        return false;
    }

    public static <T> boolean isListEmpty(List<T> list) {
        if (list == null || list.size() <= 0) {
            return true;
        }
        return false;
    }

    // Great-circle distance in meters between two lat/lng points.
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        // Haversine formula on the sphere, with 6378.137 km as the Earth radius. The central angle
        // s is in radians, so s times the radius is in kilometres.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * 6378.137;
        // Math.round returns a long, so dividing by 10 truncates: km*10000/10 gives whole metres.
        // For 1 degree of latitude: 0.0174533 rad gives 111.3195 km, then 1113195 / 10 = 111319 m.
        s = Math.round(s * 10000) / 10;
        return s;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    public static void showToast(int resId) {
        ToastHelper.getInstance().showShortToast(getString(resId));
    }

    public static void showToast(String resId) {
        ToastHelper.getInstance().showShortToast(resId);
    }

    public static void photoFromCamera(Activity activity, int code) {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an SD card the path is empty and the file resolves relative to the root. The
        // camera is asked to write its full-size image to that URI, not to return it in the
        // result.
        String path = ImageUtil.hasSdCard() ? Constants.IMAGE_PATH : "";
        File file = new File(path, "image.jpg");
        final Uri uri = Uri.fromFile(file);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            activity.startActivityForResult(intentFromCapture, code);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("无法调起拍照，请确认相机功能可用");
        }
    }

    public static void showLongToast(String resId) {
        ToastHelper.getInstance().showLongToast(resId);
    }

    public static void showErrorToast() {
        showErrorToast("");
    }

    /**
     * A non-empty message is shown as it is. An empty one is replaced by the no-network or
     * network-error string, depending on current connectivity.
     */
    public static void showErrorToast(String resId) {
        if (!Util.isEmpty(resId)) {
            Util.showToast(resId);
            return;
        }
        int textId;
        if (!isNetworkConnected()) {
            textId = R.string.no_network;
        } else {
            textId = R.string.network_error;
        }
        showToast(String.valueOf(BaiduRiderApplication.instance().getText(textId)));
    }

    public static String save2bitRound(String num) {
        return save2bitRound(parseDouble(num));
    }

    public static String save2bitRound(double num) {
        // Rounds half-up to 2 decimals, then formats with "0.00". A trailing ".00" is removed, so
        // 3.456 gives "3.46" and 5.0 gives "5".
        double m = (new BigDecimal(num)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat format = new DecimalFormat();
        format.applyPattern("0.00");
        String retStr = format.format(m);
        if (!Util.isEmpty(retStr) && retStr.endsWith(".00")) {
            retStr = retStr.replace(".00", "");
        }
        return retStr;
    }

    public static double parseDouble(String data) {
        // Removes thousands separators before parsing, so "1,234.5" becomes "1234.5". Null or
        // empty input is passed on to TypeUtil unchanged.
        if (!isEmpty(data)) {
            data = data.replace(",", "");
        }
        return TypeUtil.parseDouble(data);
    }

    public static float parseFloat(String data) {
        if (!isEmpty(data)) {
            data = data.replace(",", "");
        }
        return TypeUtil.parseFloat(data);
    }

    public static long dateToTime(String date) {
        // The default pattern reads hour-precision strings such as yyyyMMddHH.
        return dateToTime(date, "yyyyMMddHH");
    }

    public static long dateToTime(String date, String pattern) {
        // DATE_FORMAT is shared by every date helper, so each one sets its pattern and the GMT+8
        // zone before use instead of relying on an earlier call.
        DATE_FORMAT.applyPattern(pattern);
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // If parsing fails, the current time is returned instead of an error value, so callers
        // cannot tell a failed parse from "now".
        long time = System.currentTimeMillis();
        try {
            time = DATE_FORMAT.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static long timestampToTime(String date, String pattern) {
        DATE_FORMAT.applyPattern(pattern);
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        long time = System.currentTimeMillis();
        try {
            time = DATE_FORMAT.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Inherits dateToTime's fallback: an unparsable string gives a Date for the current moment.
     */
    public static Date strToDate(String strDate, String pattern) {
        long time = dateToTime(strDate, pattern);
        return new Date(time);
    }

    public static String msToDate(long l, String pattern) {
        DATE_FORMAT.applyPattern(pattern);
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String dateStr = "";
        try {
            dateStr = DATE_FORMAT.format(new Date(l));
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
        }
        return dateStr;
    }

    public static String secondToDate(long second, String pattern) {
        // Converts seconds to milliseconds before formatting in GMT+8. On a formatting error an
        // empty string is returned.
        long l = second * 1000;
        DATE_FORMAT.applyPattern(pattern);
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String dateStr = "";
        try {
            dateStr = DATE_FORMAT.format(new Date(l));
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
        }
        return dateStr;
    }

    public static boolean isInstalled(String packageName) {
        if (isEmpty(packageName)) {
            return false;
        }
        // Linear scan of every installed package. Null entries and entries with no package name
        // are skipped.
        List<PackageInfo> pinfoList = BaiduRiderApplication.instance().getPackageManager()
                .getInstalledPackages(0);
        if (isListEmpty(pinfoList)) {
            return false;
        }
        for (PackageInfo p : pinfoList) {
            if (p == null || isEmpty(p.packageName)) {
                continue;
            }
            if (p.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRunning(String packageName) {
        if (isEmpty(packageName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) BaiduRiderApplication.instance().getSystemService(
                Context.ACTIVITY_SERVICE);
        // Looks at up to 100 running tasks. A package counts as running only when it owns both the
        // top and the base activity of the same task.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks != null && tasks.size() > 0) {
            for (ActivityManager.RunningTaskInfo ti : tasks) {
                if (ti == null) {
                    continue;
                }
                if (ti.topActivity.getPackageName().equals(packageName)
                        && ti.baseActivity.getPackageName().equals(packageName))
                    return true;
            }
        }
        return false;
    }

    /**
     * Keeps the caller's order and skips empty names. The input list itself must not be null.
     */
    public static List<String> installedAppScan(List<String> list) {
        List<String> checkList = new ArrayList<String>();

        for (String packageName : list) {
            if (isEmpty(packageName))
                continue;
            if (isInstalled(packageName)) {
                checkList.add(packageName);
            }
        }

        return checkList;
    }

    public static List<String> runningAppScan(List<String> list) {
        List<String> checkList = new ArrayList<String>();

        for (String packageName : list) {
            if (isEmpty(packageName))
                continue;
            if (isRunning(packageName)) {
                checkList.add(packageName);
            }
        }

        return checkList;
    }

    public static void showView(View view) {
        // Visibility is changed only when it differs, which avoids redundant calls. Hiding uses
        // GONE, so a hidden view also gives up its layout space.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void showViews(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                showView(view);
            }
        }
    }

    public static String getValue(EditText editText) {
        // Returns the trimmed text, or "" for a null view or whitespace-only text, so callers
        // never get null.
        String result = isEditTextEmpty(editText) ? "" : editText.getText().toString().trim();
        return result;
    }

    public static String getValue(TextView editText) {
        String result = isTextViewEmpty(editText) ? "" : editText.getText().toString().trim();
        return result;
    }

    /**
     * Checks only that the trimmed text is exactly 11 characters long, not its digits. On failure
     * it shows a toast and returns false.
     */
    public static boolean isPhoneValid(EditText phone) {
        String phonenum = Util.getValue(phone);
        if (TextUtils.isEmpty(phonenum) || phonenum.length() != 11) {
            Util.showToast("请输入正确手机号");
            return false;
        }
        return true;
    }

    /**
     * Returns true when the field has text. When it is empty it shows the same invalid-number
     * toast and returns false.
     */
    public static boolean isPhoneEmpty(EditText phone) {
        String phonenum = Util.getValue(phone);
        if (TextUtils.isEmpty(phonenum)) {
            Util.showToast("请输入正确手机号");
            return false;
        }
        return true;
    }

    public static void hideViews(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                hideView(view);
            }
        }
    }

    public static void hideView(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showHideView(View view, boolean b) {
        if (b) {
            showView(view);
        } else {
            hideView(view);
        }
    }

    public static void registerReceiver(final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
        // Runs inside runSafe, so a registration failure is printed and ignored. Registration is
        // on the application context, so it is not tied to any Activity lifecycle.
        runSafe(new Runnable() {
            @Override
            public void run() {
                BaiduRiderApplication.instance().registerReceiver(broadcastReceiver, intentFilter);
            }
        });
    }

    public static void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        // Exceptions are swallowed, so unregistering a receiver that was never registered does
        // nothing.
        try {
            BaiduRiderApplication.instance().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    public static View inflate(int resID) {
        // Inflated with a null parent, so layout params from the root XML element are not applied.
        return LayoutInflater.from(BaiduRiderApplication.instance()).inflate(resID, null);
    }

    public static Resources getResources() {
        return BaiduRiderApplication.instance().getResources();
    }

    public static int getScreenWidth() {
        return getResources() != null && getResources().getDisplayMetrics() != null ?
                getResources().getDisplayMetrics().widthPixels : 0;
    }

    public static int getScreenHeight() {
        return getResources() != null && getResources().getDisplayMetrics() != null ?
                getResources().getDisplayMetrics().heightPixels : 0;
    }

    /**
     * Returns -1 when resources are unavailable. getColor uses the same -1 fallback, even though
     * -1 is also a valid color (opaque white).
     */
    public static int getDimens(int id) {
        return getResources() != null ? getResources().getDimensionPixelSize(id) : -1;
    }

    public static String getString(int restId) {
        return getResources() != null ? getResources().getString(restId) : "";
    }

    public static String getString(int restId, String args) {
        return getResources() != null ? getResources().getString(restId, args) : "";
    }

    /**
     * Formatting errors, such as a mismatch between format and arguments, give "" instead of
     * throwing.
     */
    public static String getString(int restId, Object... args) {
        if (getResources() == null) {
            return "";
        }
        try {
            return getResources().getString(restId, args);
        } catch (Exception e) {
            return "";
        }
    }

    public static Drawable getDrawable(int restId) {
        return getResources() != null ? getResources().getDrawable(restId) : null;
    }

    public static int getColor(int id) {
        return getResources() != null ? getResources().getColor(id) : -1;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getResources() != null ? getResources().getDisplayMetrics() : null;
    }

    private static final String FORMAT = "HH:mm";

    public static long parseTime(String time) {
        // Only the hour and minute are read from an "HH:mm" string and applied to today's
        // calendar. Seconds and milliseconds stay those of the current moment, and an unparsable
        // string returns 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT, Locale.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, date.getHours());
        c.set(Calendar.MINUTE, date.getMinutes());
        return c.getTimeInMillis();
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static String getString(String text, String defaultValue) {
        String result = defaultValue;
        // A null or empty text gives defaultValue.
        result = isEmpty(text) ? defaultValue : text;
        return result;
    }

    public static String getString(String text) {
        // Null or empty text becomes the default placeholder string.
        return getString(text, "无");
    }


    public static String getMoney(String money, boolean removeSign) {
        // Empty input gives "0.00". Otherwise Double.parseDouble only checks that the text is
        // numeric; the result keeps the caller's own digits.
        if (isEmpty(money)) {
            return "0.00";
        }

        String result = money;
        try {
            // Validates that the value is numeric
            double balance = Double.parseDouble(money);
            // A ".00" suffix is removed, and the sign is dropped when removeSign is set, so
            // "-12.00" gives "12". Non-numeric input falls to the catch blocks and their fixed
            // strings.
            if (money.endsWith(".00")) {
                result = money.replace(".00", "");
            }

            if (removeSign) {
                result = result.replace("+", "").replace("-", "");
            }
        } catch (NumberFormatException e) {
            if (e != null) {
                e.printStackTrace();
            }
            result = "0.000";
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            result = "00.00";
        }

        return result;
    }

    public static String getMoney(String money) {
        return getMoney(money, true);
    }

    public static void dismissPopupWindow(final PopupWindow popupWindow) {
        // Showing is checked first, so a window that is already dismissed is left alone. runSafe
        // absorbs any exception from dismiss.
        runSafe(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    public static boolean isNetworkConnected() {
        return NetworkUtil.isNetworkConnected(BaiduRiderApplication.instance());
    }

    public static CharSequence getTextSizeSpan(String text, int textSize, int start, int end) {
        return getSpannableStr(text, -1, textSize, start, end);
    }

    public static CharSequence getTextColorSpan(String text, int textColor, int start, int end) {
        return getSpannableStr(text, textColor, -1, start, end);
    }

    /**
     * Returns "" for empty text. A start below 0 is raised to 0 and an end past the text is cut to
     * its length. Passing -1 for color or size skips that span.
     */
    public static CharSequence getSpannableStr(String text, int textColor, int textSize, int start, int end) {
        if (isEmpty(text))
            return "";

        if (start < 0) {
            start = 0;
        }

        if (end > text.length()) {
            end = text.length();
        }

        CharSequence chars = text;
        SpannableString spannableString = new SpannableString(text);
        if (-1 != textColor) {
            spannableString.setSpan(new ForegroundColorSpan(textColor), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (-1 != textSize) {
            // The true flag makes textSize a size in dp, not in pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        chars = spannableString;
        return chars;
    }

    public static void runSafe(Runnable codeRunnable) {
        runSafe(codeRunnable, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void runSafe(Runnable codeRunnable, final String errorMsg) {
        runSafe(codeRunnable, new Runnable() {
            @Override
            public void run() {
                showToast(errorMsg);
            }
        });
    }

    /**
     * A null task is a no-op. Any Throwable from the task is printed, then errorRunnable runs if
     * present, and nothing is rethrown to the caller.
     */
    public static void runSafe(Runnable codeRunnable, Runnable errorRunnable) {
        if (codeRunnable == null) {
            return;
        }

        try {
            codeRunnable.run();
        } catch (Throwable e) {
            if (e != null) {
                e.printStackTrace();
            }

            if (errorRunnable != null) {
                errorRunnable.run();
            }
        }
    }

    public static String getIMEI(Context context) {
        String result = "";
        if (context == null) {
            return result;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns "" when the context, the TelephonyManager or the device id is null.
        if (tm != null && null != tm.getDeviceId()) {
            result = tm.getDeviceId();
        }

        return result;
    }

    public static boolean isScreenOn() {
        PowerManager pm = (PowerManager) BaiduRiderApplication.instance().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return false;
        }

        return pm.isScreenOn();
    }

    public static String getSystemVersion() {
        StringBuilder result = new StringBuilder();

        result.append(Build.MODEL);
        result.append(",");
        result.append(Build.VERSION.SDK_INT);
        result.append(",");
        result.append(Build.VERSION.RELEASE);

        return result.toString();
    }

    public static String getScreen() {
        String result = "";
        // Formats the size as "width*height" in pixels, or "" when no display metrics are
        // available.
        if (getDisplayMetrics() != null) {
            StringBuilder screen = new StringBuilder();
            int heightPixels = getDisplayMetrics().heightPixels;
            screen.append(getDisplayMetrics().widthPixels);
            screen.append("*");
            screen.append(heightPixels);
            result = screen.toString();
        }

        return result;
    }

    public static void startBaiduNaviTo(Context ctx, double latSrc, double lngSrc, double latDesc, double lngDesc,
                                        String name) {
        if (!IS_MONKEY && ctx != null) {
            try {
                // Builds an intent URI for the Baidu Maps app with riding directions from the
                // source to the destination point. The destination name is URL-encoded, and
                // Intent.parseUri turns the "#Intent;...;end" part into the target package and
                // scheme.
                String uri = "intent://map/direction?origin=latlng:" + latSrc + "," + lngSrc + "|name:&destination="
                        + "latlng:" + latDesc + "," + lngDesc + "|name:" + URLEncoder.encode(name)
                        + "&mode=riding&region=&src=" + "baidu|baidurider"
                        + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                Intent intent = Intent.parseUri(uri, 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            } catch (Throwable e) {
                if (e != null) {
                    e.printStackTrace();
                    showToast("跳转失败，请更新您的百度地图。[" + e.getMessage() + "]");
                }
            }
        }
    }

    public static String getTenNumWithZero(int digit) {
        // Left-pads single digits to two places, so 7 gives "07". Values of 10 and above, and
        // negative numbers, go through String.valueOf.
        return digit < 10 ? getNumByPattern(digit, "00") : String.valueOf(digit);
    }

    public static String getNumByPattern(int digit, String pattern) {
        // The "0.00" pattern given to the constructor is replaced at once by the caller's pattern.
        DecimalFormat df = new DecimalFormat("0.00");
        df.applyPattern(pattern);
        return df.format(digit);
    }

    private static final Gson GSON = new Gson();

    public static Object fromJson(String json, Type typeofT) {
        return GSON.fromJson(json, typeofT);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * The initial pattern only applies until the first date helper calls applyPattern. After that
     * the instance keeps the pattern of the latest call.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static long sLastClickTime;

    /**
     * Returns true when a click comes less than 500 ms after the last accepted one. Only accepted
     * clicks update sLastClickTime, so clicks at 0, 300 and 600 ms give false, true, false.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - sLastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }

    /**
     * Sorts the strings naturally and joins them with "&", so ["b=2", "a=1"] gives "a=1&b=2". Null
     * entries are skipped by concat.
     */
    public static String sortParams(String[] params) {
        ArrayList<String> arrayList = new ArrayList<String>();
        Collections.addAll(arrayList, params);
        Collections.sort(arrayList);

        return concat(arrayList, "&");
    }

    public static String getToday(String format) {

        Date donedate = new Date(System.currentTimeMillis());
        DATE_FORMAT.applyPattern(format);

        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        String today = "";
        today = DATE_FORMAT.format(donedate);
        return today;
    }

    /**
     * Compares the full class name against every running service. A SecurityException from the
     * system gives false.
     */
    public static boolean isServiceRunning(Context ctx, String serviceClassName) {
        if (ctx == null || isEmpty(serviceClassName)) {
            return false;
        }

        try {
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningServiceInfo> list = activityManager
                        .getRunningServices(Integer.MAX_VALUE);
                if (list != null) {
                    for (ActivityManager.RunningServiceInfo rsi : list) {
                        if (rsi == null || rsi.service == null) {
                            continue;
                        }

                        if (serviceClassName.equals(rsi.service.getClassName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (SecurityException e) {
        }

        return false;
    }

    public static String getFileMD5(File file) {
        // Returns null for a missing file or a directory. Any read or digest error is printed and
        // also gives null.
        if (file == null || (file != null && !file.isFile())) {
            return null;
        }

        String value = null;
        FileInputStream in;

        byte[] buffer = new byte[1024];
        int len;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Streams the file in 1024-byte chunks, so large files are hashed without loading them
            // whole into memory.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }

            in.close();
            byte[] fileMD5 = digest.digest();
            value = byteArray2HexString(fileMD5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static String byteArray2HexString(byte[] b) {
        if (b == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = b.length; i < length; i++) {
            // Masking with 0xFF turns signed bytes into 0..255, and the loop pads to two lowercase
            // hex digits. So -1 gives "ff" and 10 gives "0a".
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v);
            while (hv.length() < 2) {
                hv = "0" + hv;
            }

            sb.append(hv);
        }

        return sb.toString();
    }

    public static String formatFloat(float num) {
        // Always keeps two decimals and at least one integer digit, so 0.5f gives "0.50".
        DecimalFormat df = new DecimalFormat("##0.00");
        String retStr = df.format(num);
        return retStr;
    }


    /**
     * Rewrites a yyyyMMdd string as yyyy-MM-dd. Returns "" when the input does not parse.
     */
    public static String str2YMDCross(String date) {
        String ret = "";
        SimpleDateFormat sfOld = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat sfNew = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date d = sfOld.parse(date);
            ret = sfNew.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static RequestParams getH5BaseParams(long cur) {
        RequestParams param = new RequestParams();
        return param;
    }

    public static String getNumWithZero(int number) {
        return number < 10 ? Util.getNumByPattern(number, "00") : String.valueOf(number);
    }

    public static void initDefaultVariable() {
        // Seeds VariableHelper with string flags and the pass and server endpoints, all stored as
        // strings.
        VariableHelper.getInstance().put("is_online", "1");
        VariableHelper.getInstance().put("is_view", "0");
        VariableHelper.getInstance().put("is_monkey", "0");
        VariableHelper.getInstance().put("skip_https", "1");

        VariableHelper.getInstance().put("pass_protocol", "http");
        VariableHelper.getInstance().put("pass_host", "pass-dev.example");
        VariableHelper.getInstance().put("pass_port", "8089");

        VariableHelper.getInstance().put("server_host", "server-dev.example");
        VariableHelper.getInstance().put("server_port", "8099");
    }

    public static void initDebugDatas() {
        IS_MONKEY = false;
        IS_VIEW = false;

        // Replaces mPassConfiguration with a debug-mode HTTP configuration built on the
        // application context.
        mPassConfiguration = new PassConfiguration.Builder(BaiduRiderApplication.instance())
                .protocol("http")
                .host("pass-debug.example")
                .port(TypeUtil.parseInt("8138"))
                .platform("wuliub")
                .debug(true)
                .build();
    }

    public static String getDotLastSix(String number) {
        try {
            if (Util.isEmpty(number)) {
                return null;
            }
            // Keeps at most six digits after the dot: "3.1234567" has point 1 and num 7, so it
            // becomes substring(0, 8), "3.123456". Shorter fractions such as "3.12" stay
            // unchanged. Empty input gives null, and exceptions return the input as it was.
            int point = number.indexOf(".");
            int num = number.length() - (point + 1);
            if (num >= 6) {
                number = number.substring(0, point + 7);
            } else {
                number = number.substring(0, point + 1 + num);
            }
        } catch (Exception e) {
        }
        return number;
    }

    public static Double getDotLastSixNum(Double value) {
        return Util.parseDouble(getDotLastSix(String.valueOf(value)));
    }

    public static boolean isValidLocation(double lat, double lng) {
        // A coordinate of exactly 0 or Double.MIN_VALUE on either axis counts as unset.
        return !(0 == lat || 0 == lng
                || Double.MIN_VALUE == lat || Double.MIN_VALUE == lng);
    }

    public static void hideSoftInput(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public static String getCUID(Context context) {
        String android_id = DeviceId.getDeviceID(context);
        String deviceId = DeviceId.getIMEI(context);
        // An empty IMEI becomes "0", and the IMEI is reversed before joining, so IMEI "123" gives
        // androidId + "|321".
        deviceId = TextUtils.isEmpty(deviceId) ? "0" : deviceId;
        deviceId = new StringBuffer(deviceId).reverse().toString();
        return android_id + "|" + deviceId;
    }

    public static String toMd5(byte[] bytes, boolean toLowerCase) {
        return MD5Util.toMd5(bytes, toLowerCase);
    }
}
