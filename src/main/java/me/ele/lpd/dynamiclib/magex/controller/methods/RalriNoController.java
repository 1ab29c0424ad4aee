/*
 * Exposes native features to mist item templates through public bridge methods: keyed local
 * storage, monitoring and user-tracking logs, system settings screens, device and app state, date
 * arithmetic, the clipboard, and BigDecimal arithmetic on strings. Every method except the
 * constructor first passes its own string key and the shared static $surgeonFlag to
 * InstrumentAPI.support; when that returns true, the dispatch result is returned and the body is
 * skipped. Many bridge methods take a loosely typed Map, read fields with fastjson TypeUtils casts
 * and fill in defaults for missing values. They catch exceptions, so a bad argument is logged or
 * printed instead of reaching the caller. The four highPrecision methods share parseRoundingMode
 * to turn a rounding name into a RoundingMode.
 */
package me.ele.lpd.dynamiclib.magex.controller.methods;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.MistItem;
import com.socks.library.KLog;
import com.taobao.monitor.procedure.u_2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import l00.a0_2;
import l00.a_2;
import l00.h0_2;
import l00.t_2;

import lz.b_2;

import me.ele.android.oblevel.mist.ObleVelMistItemController;
import me.ele.android.oblevel.model.CacheConfigModel;
import me.ele.lpdfoundation.network.TalarisEnv;
import me.ele.wp.apfanswers.VelveTro;

/**
 * Builds on ObleVelMistItemController and reaches the page through the inherited
 * getObleVelContext, getMistItem and mistItem members, which several methods use without a null
 * check.
 */
public class RalriNoController extends ObleVelMistItemController {
    /**
     * Static, so one value is shared by all instances; each method pairs it with a distinct string
     * key, such as "2" for the storage writer or "36" for parseRoundingMode.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * These are the logType values monitorLogWithParams understands. A missing logType is treated
     * as 0, which selects the timing branch.
     */
    private static final int MONITOR_LOG_TYPE_TIMING = 0;
    private static final int MONITOR_LOG_TYPE_COUNT = 1;
    private static final int MONITOR_LOG_TYPE_EVENT = 2;
    private static final int MONITOR_LOG_TYPE_CUSTOM = 3;
    private static final String TAG = "RalriNoController";
    /**
     * These are the eventType values read for event logs. Only EXPO and CUSTOM change the builder,
     * so CLICK, 0 and any unknown value send a plain event.
     */
    private static final int UT_EVENT_TYPE_CLICK = 1;
    private static final int UT_EVENT_TYPE_EXPO = 2;
    private static final int UT_EVENT_TYPE_CUSTOM = 3;
    /**
     * These are the logType values userTrackingLogWithParams understands; it also handles the
     * value 4 as a literal, without a named constant.
     */
    private static final int UT_LOG_TYPE_EVENT = 1;
    private static final int UT_LOG_TYPE_PV_APPEAR = 2;
    private static final int UT_LOG_TYPE_PV_DISAPPEAR = 3;
    /**
     * The storage methods repeat this file name as a literal and do not read this constant, so the
     * literal and this constant have to be kept equal by hand.
     */
    public static final String PRE_DEFAULT_CONFIG="hb_oblevel";
    /**
     * Gives the base controller a handler class for the "toast" action and one for the action
     * named by b_2.a; this happens at construction, before any template call reaches the
     * controller.
     */
    public RalriNoController(MistItem context) {
        super(context);
        replaceAction("toast", lz.d_2.class);
        replaceAction(b_2.a, b_2.class);
    }



    /**
     * Writes one value to a named store. param must be a Map with key, data and an optional
     * spConfigName, and the runtime type of data picks which a0_2 writer runs. A non-Map param, an
     * empty key or a null data value writes nothing and gives no signal.
     */
    public void setStandardStorageData(Object param) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, param});
            return;
        }
        if (param != null) {
            try {
                if (param instanceof Map) {
                    Map map = (Map) param;

                    // castToString converts non-string entries, so a numeric key 5 becomes "5"; a
                    // missing entry gives null, which then triggers the fallback below.
                    String spName = TypeUtils.castToString(map.get("spConfigName"));
                    String key = TypeUtils.castToString(map.get("key"));

                    Object o = map.get("data");
                    // A null or empty file name falls back to "hb_oblevel".
                    if (TextUtils.isEmpty(spName)) {
                        spName = "hb_oblevel";
                    }
                    if (!TextUtils.isEmpty(key) && o != null) {
                        // These are separate ifs, but a value has one runtime type, so at most one
                        // writer runs. Types outside the five listed are dropped: a Double of 1.5
                        // matches none of them and nothing is stored.
                        if (o instanceof Integer) {
                            a0_2.l(ru.c_2.b(), spName, key, (Integer) o);
                        }
                        if (o instanceof Boolean) {
                            a0_2.j(ru.c_2.b(), spName, key, (Boolean) o);
                        }
                        if (o instanceof Long) {
                            a0_2.m(ru.c_2.b(), spName, key, (Long) o);
                        }
                        if (o instanceof Float) {
                            a0_2.k(ru.c_2.b(), spName, key, (Float) o);
                        }
                        if (o instanceof String) {
                            a0_2.n(ru.c_2.b(), spName, key, (String) o);
                        }
                    }
                }
            } catch (Exception e) {
                // Writer failures are printed and swallowed, so the template cannot tell a failed
                // write from a successful one.
                e.printStackTrace();
            }
        } else {
            KLog.e(TAG, "setStandardStorageData params is null");

        }
    }

    /**
     * Reads back a value written by setStandardStorageData. dataType picks the reader and must
     * name the type used when writing. The method returns null for a null or non-Map param, an
     * empty key, a missing or unknown dataType, or any exception.
     */
    public Object getStandardStorageData(Object param) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return $surgeonFlag.surgeon$dispatch("3", new Object[]{this, param});
        }
        if (param == null) {
            KLog.e(TAG, "getStandardStorageObjectForKey param is null");
        } else {
            try {
                if (param instanceof Map) {
                    //noinspection unchecked
                    Map<String, String> map = (Map<String, String>) param;
                    String spName = TypeUtils.castToString(map.get("spConfigName"));
                    String type = TypeUtils.castToString(map.get("dataType"));
                    String key = TypeUtils.castToString(map.get("key"));
                    // This is the same fallback file the writer uses, so a read without
                    // spConfigName finds values that were written without it.
                    if (TextUtils.isEmpty(spName)) {
                        spName = "hb_oblevel";
                    }

                    if (!TextUtils.isEmpty(key)) {
                        // dataType is compared case-sensitively with lowercase names, so "Int"
                        // returns null; {key:"k", dataType:"int"} reads through a0_2.e from the
                        // fallback file.
                        if ("int".equals(type)) {
                            return a0_2.e(ru.c_2.b(), spName, key);
                        } else if ("boolean".equals(type)) {
                            return a0_2.a(ru.c_2.b(), spName, key);
                        } else if ("long".equals(type)) {
                            return a0_2.g(ru.c_2.b(), spName, key);
                        } else if ("float".equals(type)) {
                            return a0_2.c(ru.c_2.b(), spName, key);
                        } else if ("string".equals(type)) {
                            return a0_2.i(ru.c_2.b(), spName, key);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sends a monitoring record to VelveTro chosen by logType: 0 is a timing record with ID and
     * value, 1 is a count with ID, and 3 is a custom record with name and fields. Type 2 and any
     * other value only log an error. With the defaults, a bare {ID:"x"} sends a timing record with
     * value 0.
     */
    public void monitorLogWithParams(Object param) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, param});
            return;
        }
        if (param == null) {
            KLog.e(TAG, "monitorLogWithParams params is null");
            return;
        }
        try {
            if (param instanceof Map) {
                //noinspection unchecked
                Map<String, Object> map = (Map<String, Object>) param;

                Integer logType = TypeUtils.castToInt(map.get("logType"));
                String ID = TypeUtils.castToString(map.get("ID"));
                Long value = TypeUtils.castToLong(map.get("value"));
                String name = TypeUtils.castToString(map.get("name"));
                // All three maps are converted before any branch runs, whichever branch is taken;
                // an exception here ends in the catch below and nothing is sent.
                HashMap<String, String> tags = zz.g_2.c(map.get("tags"));
                HashMap<String, Object> extras = zz.g_2.b(map.get("extras"));
                HashMap fields = zz.g_2.a(map.get("fields"));

                if (logType == null) {
                    // Only null is replaced, so an explicit logType of 0 and a missing one behave
                    // the same.
                    logType = 0;
                }
                if (value == null) {
                    value = 0L;
                }

                // The comparisons unbox logType, which cannot be null at this point because of the
                // default above.
                if (logType == MONITOR_LOG_TYPE_TIMING) {
                    VelveTro.c().n(ID, value, extras, tags);
                } else if (logType == MONITOR_LOG_TYPE_COUNT) {
                    VelveTro.c().h(ID, extras, tags);
                } else if (logType == MONITOR_LOG_TYPE_EVENT) {
                    KLog.e(TAG, "monitorLogWithParams logType error: " + logType + "not support yet!");
                } else if (logType == MONITOR_LOG_TYPE_CUSTOM) {
                    VelveTro.c().k(name, fields, tags, extras);
                } else {
                    KLog.e(TAG, "monitorLogWithParams logType error: " + logType);
                }

            } else {
                KLog.e(TAG, "monitorLogWithParams params is not Map");
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(TAG, "monitorLogWithParams exception: " + e.getMessage());
        }
    }

    /**
     * Sends a tracking record through a new h0_2 builder chosen by logType. Type 1 is an event
     * that ends in q(), 2 ends in p(), 3 ends in s(), and 4 ends in r(). pageID is always set with
     * e. The event ID is set with d only for type 1, and params go to j, and also to g for types 2
     * to 4.
     */
    public void userTrackingLogWithParams(Object param) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, param});
            return;
        }
        if (param == null) {
            KLog.e(TAG, "userTrackingLogWithParams params is null");
            return;
        }
        try {
            if (param instanceof Map) {
                //noinspection unchecked
                Map<String, Object> map = (Map<String, Object>) param;
                Integer logType = TypeUtils.castToInt(map.get("logType"));
                Integer eventType = TypeUtils.castToInt(map.get("eventType"));
                String eventID = TypeUtils.castToString(map.get("eventID"));
                String pageID = TypeUtils.castToString(map.get("pageID"));
                HashMap<String, Object> params = zz.g_2.b(map.get("params"));
                if (logType == null) {
                    logType = 0;
                }
                if (eventType == null) {
                    eventType = 0;
                }

                // For types 2, 3 and 4, the six listed page IDs return here and nothing is sent;
                // event logs (type 1) for those pages still go through. For example, {logType:2,
                // pageID:"page_home"} stops here.
                if ((2 == logType || 3 == logType || 4 == logType)
                        &&("Page_Crowd_Personal_Center_2022_New".equals(pageID)||
                        "Page_Crowd_Personal_Center_Rider_Safe".equals(pageID)||
                        "Page_Crowd_Main_Page".equals(pageID)||
                        "Page_Crowd_Personal_Center_Rider_Care".equals(pageID)||
                        "page_home".equals(pageID)||"page_order_detail".equals(pageID))) {
                        return;
                }

                //当前业务为配送路线且页面为首页时，将页面id替换为配送路线详情页面的pageID
                if(getObleVelContext() != null && "hb-normal-routerplan".equals(getObleVelContext().T())
                        && "page_home".equals(pageID)) {
                    pageID = "page_smart_route_detail";
                }
                if (logType == UT_LOG_TYPE_EVENT) {
                    // The builder is created per call, so flags set here never leak between
                    // records.
                    h0_2 utHelper = new h0_2().e(pageID).d(eventID);

                    // EXPO and CUSTOM each set one flag before q(); a value matching neither sends
                    // the event without either flag.
                    if (eventType == UT_EVENT_TYPE_EXPO) {
                        utHelper.m(true);
                    }
                    if (eventType == UT_EVENT_TYPE_CUSTOM) {
                        utHelper.a(true);
                    }

                    if (params != null) {
                        utHelper.j(params);
                    }
                    utHelper.q();
                } else if (logType == UT_LOG_TYPE_PV_APPEAR) {
                    h0_2 utHelper = new h0_2().e(pageID);
                    if (params != null) {
                        // For page records the same params map is passed to both j and g; a null
                        // map skips both calls.
                        utHelper.j(params).g(params);
                    }
                    utHelper.p();
                } else if (logType == UT_LOG_TYPE_PV_DISAPPEAR) {
                    h0_2 utHelper = new h0_2().e(pageID);
                    if (params != null) {
                        utHelper.j(params).g(params);
                    }
                    utHelper.s();
                } else if (logType == 4) {
                    h0_2 utHelper = new h0_2().e(pageID);
                    if (params != null) {
                        utHelper.j(params).g(params);
                    }
                    utHelper.r();
                } else {
                    KLog.e(TAG, "userTrackingLogWithParams logType error: " + logType);
                }
            } else {
                KLog.e(TAG, "userTrackingLogWithParams params is not Map");
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(TAG, "userTrackingLogWithParams exception: " + e.getMessage());
        }
    }

    /**
     * Builds one exposure record: viewId goes to c(true, ...), an optional View to f, blockName to
     * d and params to j, and then q() is called once. params go through the converter that returns
     * HashMap<String, String>, not the object-valued one used by userTrackingLogWithParams.
     */
    public void userTrackingExposureWithParams(Object param) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, param});
            return;
        }
        if (param == null) {
            KLog.e(TAG, "userTrackingExposureWithParams params is null");
            return;
        }
        try {
            if (param instanceof Map) {
                //noinspection unchecked
                Map<String, Object> map = (Map<String, Object>) param;
                String pageID = TypeUtils.castToString(map.get("viewId"));
                h0_2 utHelper = new h0_2().c(true, pageID);
                // instanceof is false for null, so a missing view entry skips f without an error.
                if (map.get("view") instanceof View) {
                    utHelper.f((View) map.get("view"));
                }
                // blockName is passed even when it is missing, in which case castToString gives
                // null.
                utHelper.d(TypeUtils.castToString(map.get("blockName")));

                HashMap utParams = zz.g_2.c(map.get("params"));
                if (utParams != null) {
                    utHelper.j(utParams);
                }

                utHelper.q();
                // This return stops the non-Map error below from being logged after a successful
                // send.
                return;
            }
            KLog.e(TAG, "userTrackingExposureWithParams params is not Map");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(TAG, "userTrackingExposureWithParams exception: " + e.getMessage());
        }
    }

    /**
     * Writes message at debug level under the caller's tag, not under TAG; the message object is
     * passed without conversion.
     */
    public void doggerLogWithParams(Object param) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, param});
            return;
        }
        if (param == null) {
            KLog.e(TAG, "doggerLogWithParams params is null");
            return;
        }
        try {
            if (param instanceof Map) {
                //noinspection unchecked
                Map<String, Object> map = (Map<String, Object>) param;
                KLog.d(TypeUtils.castToString(map.get("tag")), map.get("message"));
            } else {
                KLog.e(TAG, "doggerLogWithParams params is not Map");
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(TAG, "doggerLogWithParams exception: " + e.getMessage());
        }
    }


    /**
     * 获取服务器时间戳（秒）
     */
    public long getServerTime() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return ((Long) $surgeonFlag.surgeon$dispatch("8", new Object[]{this})).longValue();
        } else {
            // Integer division drops the milliseconds, so a w() value of 12345 becomes 12.
            return l80.c_2.w() / 1000;
        }
    }


    /**
     * GPS定位是否开启
     */
    public boolean isGpsOpen() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("9", new Object[]{this})).booleanValue();
        } else {
            // getObleVelContext() is used without a null check, so this needs the controller to be
            // attached to a context.
            return zz.a_2.a(getObleVelContext().getContext());
        }
    }

    /**
     * Opens a settings screen named by a String param: "location" opens this app's details screen,
     * "gps" the location source settings, "bluetooth" the Bluetooth settings, and any other string
     * the main settings screen. A non-String param does nothing, and launch failures are printed
     * and swallowed.
     */
    public void openSystemAuthSettingsPage(Object param) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, param});
            return;
        }
        try {
            if (param instanceof String) {
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Context that is not
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if ("location".equals(param)) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package:" URI with this app's package name points the details screen at
                    // this app, where its permissions are managed.
                    Uri uri = Uri.fromParts("package", getObleVelContext().getContext().getPackageName(), null);
                    intent.setData(uri);

                } else if ("gps".equals(param)) {
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                } else if ("bluetooth".equals(param)) {
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                } else {
                    intent.setAction(Settings.ACTION_SETTINGS);
                }
                getObleVelContext().getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前后台 返回true  其他返回 false
     */
    public boolean applicationStateIsBackground() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("11", new Object[]{this})).booleanValue();
        } else {
            // The result is the negation of uu.a_2.a().b(), so it is true exactly when that call
            // returns false.
            return !uu.a_2.a().b();
        }
    }

    /**
     * 当前网络的状态   1表示可以访问  0 表示不可以访问
     */
    public int networkIsReachable() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("12", new Object[]{this})).intValue();
        } else {
            // The boolean is turned into 1 or 0 so callers get the number the contract describes.
            return t_2.b(getObleVelContext().getContext()) ? 1 : 0;
        }
    }

    /**
     * 当前是否是测试包   返回true  其他返回 false
     */
    public boolean isDebug() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("14", new Object[]{this})).booleanValue();
        } else {
            return ru.a_2.j();
        }
    }

    /**
     * This entry has its own hook key "24". A hook on "24" changes only this method, while a hook
     * on "14" reaches both this method and isDebug because this one delegates.
     */
    public boolean invokeIsDebug() {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("24", new Object[]{this})).booleanValue();
        } else {
            return isDebug();
        }
    }


    /**
     * 获取组件的环境
     */
    public Map<String, Object> getEnvironment() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (Map) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        } else {
            Map<String, Object> environment = new HashMap<>();

            String env = me.ele.lpdfoundation.network.f_2.c().h();
            // The environment string is compared with the string forms of TalarisEnv values, and
            // production matches either release variant. Any other value, including null, leaves
            // all three flags false.
            environment.put("isProduction", TalarisEnv.RELEASE_HTTPS.toString().equals(env) || TalarisEnv.RELEASE_HTTP.toString().equals(env));
            environment.put("isPPE", TalarisEnv.PPE.toString().equals(env));
            environment.put("isDaily", TalarisEnv.DAILY.toString().equals(env));
            return environment;
        }
    }

    /**
     * 设置控件的APM有效
     */
    public void setMistViewAPMValid(String viewId) {
        // Finds the view with u0(viewId) and tags it under the key u_2.a. The invalid variant
        // writes "invalid_view" under the same key, so whichever is called last decides the tag.
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, viewId});
        } else if (TextUtils.isEmpty(viewId)) {
            KLog.e(TAG, "setMistViewAPMValid# viewId is null");
        } else if (getMistItem() == null) {
            KLog.e(TAG, "setMistViewAPMValid# mist item is null");
        } else {
            View mistView = getMistItem().u0(viewId);
            if (mistView == null) {
                KLog.e(TAG, "setMistViewAPMValid# " + viewId + " not found");
                return;
            }
            KLog.d(TAG, "setMistViewAPMValid# " + viewId);
            mistView.setTag(u_2.a, "valid_view");
        }
    }

    /**
     * 设置控件的APM无效
     */
    public void setMistViewAPMInValid(String viewId) {
        // Works like setMistViewAPMValid, but without the debug log when it succeeds.
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, viewId});
        } else if (TextUtils.isEmpty(viewId)) {
            KLog.e(TAG, "setMistViewAPMInValid# viewId is null");
        } else if (getMistItem() == null) {
            KLog.e(TAG, "setMistViewAPMInValid# mist item is null");
        } else {
            View mistView = getMistItem().u0(viewId);
            if (mistView == null) {
                KLog.e(TAG, "setMistViewAPMInValid# " + viewId + " not found");
                return;
            }
            mistView.setTag(u_2.a, "invalid_view");
        }
    }

    public String md5(String src) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (String) $surgeonFlag.surgeon$dispatch("17", new Object[]{this, src});
        } else if (TextUtils.isEmpty(src)) {
            // Empty or null input returns an empty string without calling the hash helper.
            return "";
        } else {
            return g90.b_2.f(src);
        }
    }

    /**
     * Adds years, then months, then days with the default Calendar and time zone, and returns
     * epoch milliseconds. Calendar.add clamps the day of month when a month is shorter, and that
     * clamping happens before the days are added. Any failure returns 0.
     */
    public long invokedateByAddingTime(Map data) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return ((Long) $surgeonFlag.surgeon$dispatch("18", new Object[]{this, data})).longValue();
        } else {
            try {
                // Each entry is cast directly to Long or Integer, so a missing field or a
                // timestamp decoded as Integer throws and the method returns 0.
                long originalTimestamp = ((Long) data.get("originalTimestamp")).longValue();
                int years = ((Integer) data.get("addingYears")).intValue();
                int month = ((Integer) data.get("addingMonths")).intValue();
                int days = ((Integer) data.get("addingDays")).intValue();

                Date date = new Date(originalTimestamp);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.YEAR, years);
                calendar.add(Calendar.MONTH,month);
                calendar.add(Calendar.DAY_OF_MONTH, days);
                return calendar.getTime().getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0L;
        }
    }

    /**
     * Parses dateString with a SimpleDateFormat built from dateFormat in the default locale and
     * time zone and returns epoch milliseconds. A null or invalid pattern, or text that does not
     * match, returns 0.
     */
    public long invokedateFromString(Map data) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return ((Long) $surgeonFlag.surgeon$dispatch("19", new Object[]{this, data})).longValue();
        } else {

            try {
                String originalString = (String) data.get("dateString");
                String format = (String) data.get("dateFormat");

                SimpleDateFormat formatter = new SimpleDateFormat(format);
                // DateFormat.parse reads from the start of the string and ignores text after a
                // matching prefix.
                Date date = formatter.parse(originalString);
                return date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    public void copyToClipboard(Map data) {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this, data});
            return;
        }
        // String concatenation turns a missing content entry into the text "null" instead of
        // failing.
        String str = "" + data.get("content");
        g90.b_2.a(a_2.h().j(), str);
    }

    public boolean bluetoothEnable() {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("20", new Object[]{this})).booleanValue();
        } else {
            try {
                // getDefaultAdapter returns null on devices without Bluetooth, which is reported
                // as false; any exception is logged and also reported as false.
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                if (bluetoothAdapter != null) {
                    return bluetoothAdapter.isEnabled();
                } else {
                    KLog.d(TAG, "Device doesn't support Bluetooth");
                    return false;
                }
            } catch (Exception e) {
                KLog.d(TAG, "isBluetoothEnable exception:" + e.getMessage());
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Unlike several methods above, this checks the context for null and returns null instead of
     * throwing.
     */
    public Context getContext() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Context) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        } else {
            me.ele.android.oblevel.g_2 obleVelContext = getObleVelContext();
            if (obleVelContext != null) {
                return obleVelContext.getContext();
            } else {
                return null;
            }
        }
    }

    /**
     * 获取当前页面是否可见
     */
    @Override
    public boolean isCurrentPageVisible() {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("26", new Object[]{this})).booleanValue();
        } else {
            Activity topActivity = a_2.h().j();
            // The page counts as visible only when the Activity from a_2.h().j() equals
            // mistItem.f0().a; a null Activity gives false.
            return topActivity != null && topActivity.equals(mistItem.f0().a);
        }
    }

    private volatile JSONObject preUserCenterLocalData = null;

    /**
     * 打开系统的通知设置
     */
    public void openUserNotificationSettings() {
        // Sets the package name under both "app_package" and the standard EXTRA_APP_PACKAGE key,
        // plus the uid under "app_uid". This covers the extra names that different Android
        // releases read. Any failure, including a missing context, is swallowed without a log.
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            $surgeonFlag.surgeon$dispatch("28", new Object[]{this});
        } else {
            try {
                Intent localIntent = new Intent();
                final Context context = getObleVelContext().getContext();
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("app_package", context.getPackageName());
                localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                context.startActivity(localIntent);
            } catch (Exception localException) {
            }
        }

    }


    /**
     * 判断手机是否已开启通知开关
     *
     **/
    public boolean isNeedOpenNotification() {
        // The result is inverted, so true means notifications are off. If the check throws, isOpen
        // stays false and the method returns true, asking the user to open them.
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("27", new Object[]{this})).booleanValue();
        } else {
            boolean isOpen = false;
            try {
                isOpen = androidx.core.app.k_2.b(ru.c_2.b()).a();
            } catch (Exception e) {
                KLog.e(TAG, "判断通知是否开启" + e.getMessage(), e);
            }
            return !isOpen;
        }
    }


    /**
     * param must be a String scene code. A non-String fails the cast, and that and any other
     * Throwable is logged instead of thrown.
     */
    public void startWorkerWithSceneCode(Object param) {
        if (InstrumentAPI.support($surgeonFlag, "29")) {
            $surgeonFlag.surgeon$dispatch("29", new Object[]{this, param});
            return;
        }
        try {
            KLog.e(TAG, "HBOrderController startWorker " + param);
            // Start and stop pass the same ru.c_2.b() value and scene code, to e and f on the same
            // singleton, so a stop has to use the code given to the matching start.
            me.ele.android.oblevel.worker.b_2.c().e(ru.c_2.b(), (String) param);
        } catch (Throwable throwable) {
            KLog.e(TAG, "HBOrderController startWorker throwable " + throwable);
        }
    }

    public void stopWorkerWithSceneCode(Object param) {
        if (InstrumentAPI.support($surgeonFlag, "30")) {
            $surgeonFlag.surgeon$dispatch("30", new Object[]{this, param});
            return;
        }
        try {
            KLog.e(TAG, "HBOrderController stopWorker " + param);
            me.ele.android.oblevel.worker.b_2.c().f(ru.c_2.b(), (String) param);
        } catch (Throwable throwable) {
            KLog.e(TAG, "HBOrderController stopWorker throwable " + throwable);
        }
    }

    /**
     * 是否有导航栏
     */
    public boolean hasNatigationBar() {
        // Answers false when a_2.h().j() gives no Activity, without calling zz.f_2.d.
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("22", new Object[]{this})).booleanValue();
        } else {
            Activity activity = a_2.h().j();
            if (activity != null) {
                return zz.f_2.d(activity);
            }
            return false;
        }
    }

    /**
     * 当前导航栏高度
     */
    public int getNavigationBarCurrentHeight() {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("23", new Object[]{this})).intValue();
        } else {
            // A missing Activity returns 0, which callers cannot tell apart from a bar of zero
            // height.
            Activity activity = a_2.h().j();
            if (activity != null) {
                return zz.f_2.a(activity);
            }
            return 0;
        }
    }

    /**
     * 比较两个数值字符串，空或无法解析的值视为较小
     */
    public int highPrecisionCompare(@Nullable String first, @Nullable String second) {
        // Empty strings sort below non-empty ones, and after parsing, an unparsable value sorts
        // below a parsed one; two values of the same kind are equal. Parsed values are compared
        // with compareTo, which returns -1, 0 or 1 and ignores scale, so "1.0" and "1.00" give 0.
        if (InstrumentAPI.support($surgeonFlag, "31")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("31", new Object[]{this, first, second})).intValue();
        }
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return 0;
        }
        if (TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            return -1;
        }
        if (!TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return 1;
        }
        BigDecimal firstValue;
        try {
            // Both strings are non-empty at this point. A parse failure is logged and becomes null
            // so the ordering rules below apply: "abc" against "5" gives -1.
            firstValue = new BigDecimal(first);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            firstValue = null;
        }
        BigDecimal secondValue = null;
        try {
            secondValue = new BigDecimal(second);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
        }
        if (firstValue == null && secondValue == null) {
            return 0;
        }
        if (firstValue == null) {
            return -1;
        }
        if (secondValue == null) {
            return 1;
        }
        return firstValue.compareTo(secondValue);
    }

    @Nullable
    public String highPrecisionAdd(@Nullable String first, @Nullable String second, int scale, String roundingMode) {
        if (InstrumentAPI.support($surgeonFlag, "32")) {
            return (String) $surgeonFlag.surgeon$dispatch("32", new Object[]{this, first, second, scale, roundingMode});
        }
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return null;
        }
        BigDecimal firstValue;
        try {
            firstValue = new BigDecimal(first);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            return null;
        }
        BigDecimal secondValue;
        try {
            secondValue = new BigDecimal(second);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            return null;
        }
        return firstValue.add(secondValue).setScale(Math.max(0, scale), parseRoundingMode(roundingMode)).toPlainString();
    }

    @Nullable
    public String highPrecisionMultiply(@Nullable String first, @Nullable String second, int scale, String roundingMode) {
        if (InstrumentAPI.support($surgeonFlag, "33")) {
            return (String) $surgeonFlag.surgeon$dispatch("33", new Object[]{this, first, second, scale, roundingMode});
        }
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return null;
        }
        BigDecimal firstValue;
        try {
            firstValue = new BigDecimal(first);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            return null;
        }
        BigDecimal secondValue;
        try {
            secondValue = new BigDecimal(second);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            return null;
        }
        return firstValue.multiply(secondValue).setScale(Math.max(scale, 0), parseRoundingMode(roundingMode)).toPlainString();
    }

    @Nullable
    public String highPrecisionDivide(@Nullable String first, @Nullable String second, int scale, String roundingMode) {
        if (InstrumentAPI.support($surgeonFlag, "34")) {
            return (String) $surgeonFlag.surgeon$dispatch("34", new Object[]{this, first, second, scale, roundingMode});
        }
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return null;
        }
        BigDecimal firstValue;
        try {
            firstValue = new BigDecimal(first);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            return null;
        }
        BigDecimal secondValue;
        try {
            secondValue = new BigDecimal(second);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            return null;
        }
        // signum is 0 for any zero, including "0.00", so every zero divisor returns null before
        // the division can throw ArithmeticException.
        if (secondValue.signum() == 0) {
            return null;
        }
        return firstValue.divide(secondValue, Math.max(scale, 0), parseRoundingMode(roundingMode)).toPlainString();
    }

    @Nullable
    public String highPrecisionFormat(@Nullable String value, int scale, String roundingMode) {
        if (InstrumentAPI.support($surgeonFlag, "35")) {
            return (String) $surgeonFlag.surgeon$dispatch("35", new Object[]{this, value, scale, roundingMode});
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        BigDecimal decimal;
        try {
            decimal = new BigDecimal(value);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            return null;
        }
        return decimal.setScale(Math.max(scale, 0), parseRoundingMode(roundingMode)).toPlainString();
    }

    /**
     * 解析舍入模式，未知时默认四舍五入
     */
    private RoundingMode parseRoundingMode(String roundingMode) {
        // Names match exactly and case-sensitively, so "HALF_UP" or "even" falls through to
        // HALF_UP; half-down and half-even rounding cannot be requested.
        if (InstrumentAPI.support($surgeonFlag, "36")) {
            return (RoundingMode) $surgeonFlag.surgeon$dispatch("36", new Object[]{this, roundingMode});
        }
        if (roundingMode == null) {
            return RoundingMode.HALF_UP;
        }
        switch (roundingMode) {
            case "halfUp":
                return RoundingMode.HALF_UP;
            case "up":
                return RoundingMode.UP;
            case "down":
                return RoundingMode.DOWN;
            case "floor":
                return RoundingMode.FLOOR;
            case "ceiling":
                return RoundingMode.CEILING;
            default:
                return RoundingMode.HALF_UP;
        }
    }

    /**
     * 根据key 获取数据
     */
    @Override
    public   Object getStorageSync(Map<String, Object> data) {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            return $surgeonFlag.surgeon$dispatch("25", new Object[]{this, data});
        } else {
            Object object = null;
            me.ele.android.oblevel.g_2 LMagexcontext = getObleVelContext();
            if (LMagexcontext == null || data == null) {
                KLog.d("getStorageSync", "obleVelContext or param is null");
            } else {
                try {
                    String key = TypeUtils.castToString(data.get("key"));
                    String bizCode = TypeUtils.castToString(data.get("bizCode"));
                    if (TextUtils.isEmpty(bizCode)) {
                        bizCode = LMagexcontext.T();
                    }
                    //策略
                    CacheConfigModel.CacheStrategy strategy =
                            data.containsKey("strategy") ? JSON.parseObject(JSON.toJSONString(data.get("strategy")), CacheConfigModel.CacheStrategy.class) : new CacheConfigModel.CacheStrategy();
                    tq.a_2 storageService = me.ele.android.oblevel.e_2.i(tq.a_2.class);
                    object = storageService.F(bizCode, key, strategy);

                    try {
                        if (object instanceof String) {
                            object = JSON.parseObject((String) object);
                        }
                    } catch (Throwable t) {
                    }
                } catch (Throwable t) {
                }
            }
            return object;
        }
    }

}
