/*
 * Adds native helper methods to a Mist item controller: decimal arithmetic on strings,
 * shared-preference and cache storage, date arithmetic, tracking and monitoring logs, settings
 * screens and device-state checks. Each method first reads the static $surgeonFlag hook. If
 * InstrumentAPI.support accepts that method's string id, the call and its arguments go to
 * surgeon$dispatch, and that result is returned in place of the method's own body. Most methods
 * take a loosely typed Map, read keys through fastjson TypeUtils or MapConverter, and catch
 * Throwable, so bad input only logs and yields null, 0, false or nothing. Page-bound calls get
 * their context and biz id from getObleVelContext(); the others use ActivityStack's top activity
 * or AppContext2.
 */
package me.ele.shopcenter.dynamic.controller.methods;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.MistItem;
import com.socks.library.KLog;
import com.taobao.monitor.procedure.v_2;

import tools.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.mist.ObleVelMistItemController;
import me.ele.android.oblevel.model.CacheConfigModel;
import me.ele.android.oblevel.worker.WorkerManager;
import me.ele.lpdfoundation.network.NetworkManager;
import me.ele.lpdfoundation.network.TalarisEnv;
import me.ele.wp.apfanswers.VelveTro;

import app.util10.ActivityStack;
import app.util10.ConfigReader;
import app.util10.NetworkUtils;
import app.util10.UtTrackerBuilder;
import app.util3.LocationUtils;
import app.util3.MapConverter;
import app.util3.StatusBarUtils;
import app.time.TimeCalibrator2;
import app.oblevel.cache.CacheStore;
import app.config4.AppContext2;
import app.config4.AppInfo2;
import lifecycle.ActivityLifecycleTracker;
import actions.BridgeAction;
import com.lorrezo.android.mist.flex.ActionInvoker;

/**
 * Controller whose public methods form the native surface for one MistItem; the constructor also
 * swaps in its own action classes for two action names.
 */
public class RalriNoController extends ObleVelMistItemController {
    // hotpatch dispatch hook
    private static transient ISurgeon $surgeonFlag;

    /**
     * Values of the "eventType" key in userTrackingLogWithParams; only 2 and 3 change the builder,
     * and 1 or a missing value sends a plain event with no flag set.
     */
    private static final int UT_EVENT_TYPE_CLICK = 1;
    private static final int UT_EVENT_TYPE_EXPO = 2;
    private static final int UT_EVENT_TYPE_CUSTOM = 3;

    /**
     * Shared-preference file used by getStandardStorageData and setStandardStorageData whenever
     * "spConfigName" is empty or absent.
     */
    public static final String PRE_DEFAULT_CONFIG = "hb_oblevel";

    /**
     * Values of the "logType" key in userTrackingLogWithParams; the page-property update type is
     * written inline as the literal 4 and has no constant.
     */
    private static final int UT_LOG_TYPE_EVENT = 1;
    private static final int UT_LOG_TYPE_PV_APPEAR = 2;
    private static final int UT_LOG_TYPE_PV_DISAPPEAR = 3;

    /**
     * Values of the "logType" key in monitorLogWithParams; a missing logType becomes 0, so it is
     * tracked as a timing log.
     */
    private static final int MONITOR_LOG_TYPE_TIMING = 0;
    private static final int MONITOR_LOG_TYPE_COUNT = 1;
    private static final int MONITOR_LOG_TYPE_EVENT = 2;
    private static final int MONITOR_LOG_TYPE_CUSTOM = 3;

    private static final String TAG = "RalriNoController";

    private volatile JSONObject preUserCenterLocalData = null;

    /**
     * Registers ShowToastAction under "toast" and BridgeAction under its own ACTION_NAME, so the
     * item resolves those two action names to these classes in place of the defaults.
     */
    public RalriNoController(MistItem mistItem) {
        super(mistItem);

        replaceAction("toast", ActionInvoker.ShowToastAction.class);
        replaceAction(BridgeAction.ACTION_NAME, BridgeAction.class);
    }

    /**
     * Maps a rounding-mode name to RoundingMode for the highPrecision helpers; any unlisted name,
     * including "", falls back to HALF_UP. The mode must not be null, because a switch on a null
     * String throws NullPointerException, and none of the callers catch it.
     */
    private RoundingMode parseRoundingMode(String mode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {return (RoundingMode) surgeon.surgeon$dispatch("36", new Object[]{this, mode});}
        RoundingMode roundingMode;
        switch (mode) {
            case "halfUp":
                roundingMode = RoundingMode.HALF_UP;
                break;
            case "up":
                roundingMode = RoundingMode.UP;
                break;
            case "down":
                roundingMode = RoundingMode.DOWN;
                break;
            case "floor":
                roundingMode = RoundingMode.FLOOR;
                break;
            case "ceiling":
                roundingMode = RoundingMode.CEILING;
                break;
            default:
                roundingMode = RoundingMode.HALF_UP;
                break;
        }
        return roundingMode;
    }


    /**
     * Returns the default adapter's enabled state; a device with no Bluetooth adapter, or any
     * Throwable while querying it, yields false.
     */
    public boolean bluetoothEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {return (boolean) surgeon.surgeon$dispatch("20", new Object[]{this});}
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                return mBluetoothAdapter.isEnabled();
            }
            KLog.d(TAG, "Device doesn't support Bluetooth");
        } catch (Throwable throwable) {
            KLog.d(TAG, "isBluetoothEnable exception:" + throwable.getMessage());
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * 复制到剪贴板
     *
     * @param param 参数，格式为：{@code Map{'content': 'xxx'}}
     */
    public void copyToClipboard(Map param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {surgeon.surgeon$dispatch("21", new Object[]{this, param}); return;}
        // The string concatenation turns a missing "content" key into the four-character text
        // "null", and a non-String value into its toString form, before copying.
        String contentStr = param.get("content") + "";
        Activity activity = ActivityStack.getInstance().getTopActivity();
        StringUtils.copyToClipboard(activity, contentStr);
    }

    /**
     * 数据日志
     */
    public void doggerLogWithParams(Object params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {surgeon.surgeon$dispatch("7", new Object[]{this, params}); return;}

        if (params == null) {
            KLog.e(TAG, "doggerLogWithParams params is null");
            return;
        }

        try {
            if (params instanceof Map) {
                Map param = (Map) params;
                String tag = TypeUtils.castToString(param.get("tag"));
                Object message = param.get("message");
                KLog.d(tag, message);
            } else {
                KLog.e(TAG, "doggerLogWithParams params is not Map");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            KLog.e(TAG, "doggerLogWithParams exception: " + throwable.getMessage());
        }
    }

    /**
     * Returns null when no page host is attached, so callers must check before using the context.
     */
    public Context getContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {return (Context) surgeon.surgeon$dispatch("1", new Object[]{this});}
        PageHost obleVelContext = getObleVelContext();
        return obleVelContext != null ? obleVelContext.getContext() : null;
    }

    /**
     * Builds a map of three booleans by comparing the network layer's current environment name
     * with the toString of the matching TalarisEnv constants; an environment name that matches
     * none of them leaves all three false.
     */
    public Map<String, Object> getEnvironment() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {return (Map<String, Object> ) surgeon.surgeon$dispatch("13", new Object[]{this});}
        Map<String, Object> envinfo = new HashMap<>();

        String thisTaris = NetworkManager.getInstance().getCurrentEnvName();
        envinfo.put("isProduction", TalarisEnv.RELEASE_HTTPS.toString().equals(thisTaris) || TalarisEnv.RELEASE_HTTPS.toString().equals(thisTaris));
        envinfo.put("isPPE", TalarisEnv.PPE.toString().equals(thisTaris));
        envinfo.put("isDaily", TalarisEnv.DAILY.toString().equals(thisTaris));
        return envinfo;
    }

    /**
     * 获取底部操作栏高度 (该操作耗时 请异步获取)
     *
     ** @return 高度(px)
     */
    public int getNavigationBarCurrentHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {return (int) surgeon.surgeon$dispatch("23", new Object[]{this});}
        Activity Activity = ActivityStack.getInstance().getTopActivity();
        if (Activity != null) {
            return StatusBarUtils.getNavigationBarHeight(Activity);
        }
        return 0;
    }

    /**
     * 从SharePreference文件中获取value
     *
     * @param params 参数字典包含如下key 1、spConfigName: String value，如果不传，则取hb_oblevel 2、key: String value
     */
    public Object getStandardStorageData(Object params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {return surgeon.surgeon$dispatch("3", new Object[]{this, params});}
        if (params == null) {
            KLog.e(TAG, "getStandardStorageObjectForKey param is null");
            return null;
        }

        try {
            if (params instanceof Map) {
                Map param = (Map) params;
                String configName = TypeUtils.castToString(param.get("spConfigName"));
                String valueType = TypeUtils.castToString(param.get("dataType"));
                String key = TypeUtils.castToString(param.get("key"));
                if (TextUtils.isEmpty(configName)) {
                    configName = PRE_DEFAULT_CONFIG;
                }
                if (TextUtils.isEmpty(key)) {
                    //如果key为空，没必要再继续了
                    return null;
                }
                // The type comes from the caller's dataType string, not from what was stored, so a
                // key written as a String must be read with "string" for its value to come back.
                if ("int".equals(valueType)) {
                    return ConfigReader.getInt(AppContext2.getContext(), configName, key);
                } else if ("boolean".equals(valueType)) {
                    return ConfigReader.getBoolean(AppContext2.getContext(), configName, key);
                } else if ("long".equals(valueType)) {
                    return ConfigReader.getLong(AppContext2.getContext(), configName, key);
                } else if ("float".equals(valueType)) {
                    return ConfigReader.getFloat(AppContext2.getContext(), configName, key);
                } else if ("string".equals(valueType)) {
                    return ConfigReader.getString(AppContext2.getContext(), configName, key);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    @Override
    public Object getStorageSync(Map<String, Object> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {return surgeon.surgeon$dispatch("25", new Object[]{this, map});}
        PageHost obleVelContext = getObleVelContext();
        Object value = null;

        if (obleVelContext != null && map != null) {
            try {
                String itemKey = TypeUtils.castToString(map.get("key"));
                String bizCode = TypeUtils.castToString(map.get("bizCode"));
                String cacheBizCode = TextUtils.isEmpty(bizCode) ? obleVelContext.getBizId() : bizCode;
                CacheConfigModel.CacheStrategy cacheStrategy;
                if (map.containsKey("strategy")) {
                    Object strategy = map.get("strategy");
                    // Serialising and re-parsing lets "strategy" arrive as any Map or
                    // JSON-compatible object and still bind to CacheStrategy's fields.
                    String s = JSON.toJSONString(strategy);
                    cacheStrategy = JSON.parseObject(s, CacheConfigModel.CacheStrategy.class);
                } else {
                    cacheStrategy = new CacheConfigModel.CacheStrategy();
                }
                CacheStore cacheStore = ObleVelInitializer.getService(CacheStore.class);
                value = cacheStore.getFromCache(cacheBizCode, itemKey, cacheStrategy);
                try {
                    // Cached strings holding a JSON object come back parsed; if parsing throws,
                    // the inner catch keeps value as the raw string, because the assignment never
                    // ran.
                    if (value instanceof String) {
                        value = JSON.parseObject((String) value);
                    }

                } catch (Throwable ignored) {

                }
            } catch (Throwable ignored) {

            }
        } else {
            KLog.d("getStorageSync", "obleVelContext or param is null");
        }

        return value;
    }

    /**
     * 是否底部有 "虚拟键栏"
     *
     * @return 是否有
     */
    public boolean hasNatigationBar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {return (boolean) surgeon.surgeon$dispatch("22", new Object[]{this});}
        Activity Activity = ActivityStack.getInstance().getTopActivity();
        if (Activity != null) {
            return StatusBarUtils.hasNavigationBar(Activity);
        }
        return false;
    }

    @Nullable
    public String highPrecisionAdd(@Nullable String left, @Nullable String right, int scale, String roundingMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {return (String) surgeon.surgeon$dispatch("32", new Object[]{this, left, right, scale, roundingMode});}
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            return null;
        }
        BigDecimal bigDecimal1;
        try {
            bigDecimal1 = new BigDecimal(left);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            return null;
        }
        BigDecimal bigDecimal2;
        try {
            bigDecimal2 = new BigDecimal(right);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            return null;
        }
        // toPlainString keeps the result free of exponent notation; a value such as 1E+3 prints as
        // "1000".
        return bigDecimal1.add(bigDecimal2).setScale(Math.max(0, scale), parseRoundingMode(roundingMode)).toPlainString();
    }

    /**
     * Orders two decimal strings, treating empty and unparsable text as the lowest value. Example:
     * "" vs "5" gives -1, "abc" vs "2" gives -1, and two unparsable strings give 0.
     */
    public int highPrecisionCompare(@Nullable String left, @Nullable String right) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {return (int) surgeon.surgeon$dispatch("31", new Object[]{this, left, right});}
        if (TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) {
            return 0;
        } else if (TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) {
            return -1;
        } else if (!TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) {
            return 1;
        }
        BigDecimal leftDecimal, rightDecimal;
        try {
            leftDecimal = new BigDecimal(left);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            leftDecimal = null;
        }
        try {
            rightDecimal = new BigDecimal(right);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            rightDecimal = null;
        }
        if (leftDecimal == null && rightDecimal == null) {
            return 0;
        } else if (leftDecimal == null && rightDecimal != null) {
            return -1;
        } else if (leftDecimal != null && rightDecimal == null) {
            return 1;
        }
        // compareTo ignores scale, so "1.0" and "1.00" compare as equal (0).
        return leftDecimal.compareTo(rightDecimal);
    }

    @Nullable
    public String highPrecisionDivide(@Nullable String left, @Nullable String right, int scale, String roundingMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {return (String) surgeon.surgeon$dispatch("34", new Object[]{this, left, right, scale, roundingMode});}
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            return null;
        }
        BigDecimal bigDecimal1;
        try {
            bigDecimal1 = new BigDecimal(left);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            return null;
        }
        BigDecimal bigDecimal2;
        try {
            bigDecimal2 = new BigDecimal(right);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            return null;
        }
        // A zero divisor, including forms such as "0.00", returns null instead of letting divide
        // throw ArithmeticException.
        if (bigDecimal2.signum() == 0) {
            return null;
        }
        // The result is rounded to the given scale, so non-terminating quotients do not throw. For
        // example, "2" / "3" at scale 2 with "halfUp" gives "0.67", and "10" / "3" with "down"
        // gives "3.33".
        return bigDecimal1.divide(bigDecimal2, Math.max(scale, 0), parseRoundingMode(roundingMode)).toPlainString();
    }

    @Nullable
    public String highPrecisionFormat(@Nullable String value, int scale, String roundingMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {return (String) surgeon.surgeon$dispatch("35", new Object[]{this, value, scale, roundingMode});}
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        BigDecimal bigDecimal;
        try {
            bigDecimal = new BigDecimal(value);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            return null;
        }
        return bigDecimal.setScale(Math.max(scale, 0), parseRoundingMode(roundingMode)).toPlainString();
    }

    @Nullable
    public String highPrecisionMultiply(@Nullable String left, @Nullable String right, int scale, String roundingMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {return (String) surgeon.surgeon$dispatch("33", new Object[]{this, left, right, scale, roundingMode});}
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            return null;
        }
        BigDecimal bigDecimal1;
        try {
            bigDecimal1 = new BigDecimal(left);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            return null;
        }
        BigDecimal bigDecimal2;
        try {
            bigDecimal2 = new BigDecimal(right);
        } catch (NumberFormatException e) {
            KLog.e(TAG, e);
            return null;
        }
        return bigDecimal1.multiply(bigDecimal2).setScale(Math.max(scale, 0), parseRoundingMode(roundingMode)).toPlainString();
    }

    /**
     * 加时间
     * 参数字典包含如下key：
     * originalTimestamp: NSNumber value - 原始毫秒时间戳
     * addingYears: NSNumber value - 加上几年
     * addingMonths: NSNumber value - 加上几月
     * addingDays: NSNumber value - 加上几天
     *
     * @param params 参数字典
     * @return 毫秒时间戳
     */

    public long invokedateByAddingTime(Map params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {return (long) surgeon.surgeon$dispatch("18", new Object[]{this, params});}
        try {
            // The casts need exact boxed types, a Long for the timestamp and Integers for the
            // amounts; a missing key or another numeric type throws, the catch below takes it, and
            // the method returns 0.
            long originalTimestamp = (long) params.get("originalTimestamp");
            int addingYears = (int) params.get("addingYears");
            int addingMonths = (int) params.get("addingMonths");
            int addingDays = (int) params.get("addingDays");

            Date d = new Date(originalTimestamp);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(Calendar.YEAR, addingYears);
            calendar.add(Calendar.MONTH, addingMonths);
            calendar.add(Calendar.DATE, addingDays);
            return calendar.getTime().getTime();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        //若异常，返回0
        return 0;
    }

    /**
     * 根据指定dateString获取毫秒时间戳
     * 参数字典包含如下key：
     * dateString:NSString value - 格式化的时间字符串，如“2018-08-01 10:10”
     * dateFormat:NSString value - 格式化的形式，如“yyyy-MM-dd H:mm”
     *
     * @param params 参数字典
     * @return 毫秒时间戳
     */

    public long invokedateFromString(Map params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {return (long) surgeon.surgeon$dispatch("19", new Object[]{this, params});}
        try {
            String dateString = (String) params.get("dateString");
            String dateFormat = (String) params.get("dateFormat");
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            Date date = formatter.parse(dateString);
            return date.getTime();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        //若异常，返回0
        return 0;
    }

    /**
     * 判断当前页面是否可见
     */
    @Override
    public boolean isCurrentPageVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {return (boolean) surgeon.surgeon$dispatch("26", new Object[]{this});}
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        return topActivity != null && topActivity.equals(mistItem.getEnvironment().context);
    }

    /**
     * 检查是否需要开启通知
     *
     * @return true: 需要, false: 不需要
     */

    public boolean isNeedOpenNotification() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {return (boolean) surgeon.surgeon$dispatch("27", new Object[]{this});}
        boolean isOpen = false;
        try {
            isOpen = NotificationManagerCompat.from(AppContext2.getContext()).areNotificationsEnabled();
        } catch (Throwable throwable) {
            KLog.e(TAG, "判断通知是否开启" + throwable.getMessage(), throwable);
        }
        return !isOpen;
    }

    /**
     * md5加密
     */

    public String md5(String origin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {return (String) surgeon.surgeon$dispatch("17", new Object[]{this, origin});}
        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        return StringUtils.md5(origin);
    }


    /**
     * 监控日志
     * 参数字典包含如下key：
     *
     * @param params 参数字典
     *               "logType": NSNumber value  (必传参数，标识日志类型，0:耗时日志，1：计数日志，2：标准时间日志，3:自定义日志)
     *
     *               logType见上述说明，若特定类型是，则import了一些其余必传参数，需注意
     *               "ID" : NSString value - 耗时/计数/自定义名称
     *               耗时：
     *               "value": NSNumber value - 时间数值/次数/金额等
     *               "tags": NSDictionary value - 扩展字段（可选）（Map<String,String>）
     *               "extras": NSDictionary value - 额外属性字段（可选）（Map<String,Object>）
     *               计数：
     *               "tags": NSDictionary value - 扩展字段（可选）（Map<String,String>）
     *               "extras": NSDictionary value - 额外属性字段（可选）（Map<String,Object>）
     *               自定义：
     *               "name" : NSString value - 日志名字 (必传参数)
     *               "fields": NSDictionary value - fields值
     *               "tags": NSDictionary value - 扩展字段（可选）(Map<String,String>)
     */
    public void monitorLogWithParams(Object params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {surgeon.surgeon$dispatch("6", new Object[]{this, params}); return;}

        if (params == null) {
            KLog.e(TAG, "monitorLogWithParams params is null");
            return;
        }

        try {
            if (params instanceof Map) {
                Map param = (Map) params;
                Integer logType = TypeUtils.castToInt(param.get("logType"));
                String id = TypeUtils.castToString(param.get("ID"));
                Long value = TypeUtils.castToLong(param.get("value"));
                String name = TypeUtils.castToString(param.get("name"));
                HashMap<String, String> tags = MapConverter.toStringMap(param.get("tags"));
                HashMap<String, Object> extras = MapConverter.toObjectMap(param.get("extras"));
                HashMap fields = MapConverter.toFloatMap(param.get("fields"));

                // Defaults make a map that has only ID into a timing log with value 0, so a
                // missing logType is never rejected.
                logType = (logType == null) ? 0 : logType;
                value = (value == null) ? 0L : value;

                if (logType == MONITOR_LOG_TYPE_TIMING) {
                    VelveTro.getInstance().trackTimedEventWithParams(id, value, extras, tags);
                } else if (logType == MONITOR_LOG_TYPE_COUNT) {
                    VelveTro.getInstance().trackEventWithParams(id, extras, tags);
                } else if (logType == MONITOR_LOG_TYPE_EVENT) {
                    KLog.e(TAG, "monitorLogWithParams logType error: " + logType + "not support yet!");
                } else if (logType == MONITOR_LOG_TYPE_CUSTOM) {
                    VelveTro.getInstance().trackNumericEventWithParams(name, fields, tags, extras);
                } else {
                    KLog.e(TAG, "monitorLogWithParams logType error: " + logType);
                }
            } else {
                KLog.e(TAG, "monitorLogWithParams params is not Map");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            KLog.e(TAG, "monitorLogWithParams exception: " + throwable.getMessage());
        }
    }

    /**
     * 打开系统授权设置页,隐私相关弹窗通常一次用户选择这之后就无法再弹出，需要到手机设置页面手动去设置权限
     *
     * @param authSettingType 授权设置类型：.location 位置服务 .gps 系统GPS .bluetooth 系统蓝牙
     */
    public void openSystemAuthSettingsPage(Object authSettingType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {surgeon.surgeon$dispatch("10", new Object[]{this, authSettingType}); return;}

        try {
            if (authSettingType instanceof String) {
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the page host's context
                // is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if ("location".equals(authSettingType)) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI tells the app-details screen which app to show; it uses the
                    // page host's package name.
                    intent.setData(Uri.fromParts("package", getObleVelContext().getContext().getPackageName(), null));

                } else if ("gps".equals(authSettingType)) {
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                } else if ("bluetooth".equals(authSettingType)) {
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                } else {
                    intent.setAction(Settings.ACTION_SETTINGS);
                }

                getObleVelContext().getContext().startActivity(intent);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Opens the app's notification settings. The intent carries both the "app_package"/"app_uid"
     * extras and the android.provider.extra.APP_PACKAGE extra, so the screen can find the app
     * under either naming. Any Throwable, including a missing page host, is swallowed.
     */
    public void openUserNotificationSettings() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {surgeon.surgeon$dispatch("28", new Object[]{this}); return;}
        try {
            Intent intent = new Intent();
            Context context = getObleVelContext().getContext();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            context.startActivity(intent);

        } catch (Throwable ignored) {

        }
    }

    /**
     * 将指定view标记为APM无效视图
     */
    public void setMistViewAPMInValid(String viewId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {surgeon.surgeon$dispatch("16", new Object[]{this, viewId}); return;}
        if (TextUtils.isEmpty(viewId)) {
            KLog.e(TAG, "setMistViewAPMInValid# viewId is null");
            return;
        }

        if (getMistItem() == null) {
            KLog.e(TAG, "setMistViewAPMInValid# mist item is null");
            return;
        }

        View mistView = getMistItem().getViewById(viewId);
        if (mistView == null) {
            KLog.e(TAG, "setMistViewAPMInValid# " + viewId + " not found");
            return;
        }
        mistView.setTag(v_2.a, "invalid_view");
    }

    /**
     * 将指定view标记为APM有效视图
     */
    public void setMistViewAPMValid(String viewId) {
        // Counterpart of setMistViewAPMInValid; it also logs the id at debug level before tagging
        // the view "valid_view".
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {surgeon.surgeon$dispatch("15", new Object[]{this, viewId}); return;}
        if (TextUtils.isEmpty(viewId)) {
            KLog.e(TAG, "setMistViewAPMValid# viewId is null");
            return;
        }

        if (getMistItem() == null) {
            KLog.e(TAG, "setMistViewAPMValid# mist item is null");
            return;
        }

        View mistView = getMistItem().getViewById(viewId);
        if (mistView == null) {
            KLog.e(TAG, "setMistViewAPMValid# " + viewId + " not found");
            return;
        }

        KLog.d(TAG, "setMistViewAPMValid# " + viewId);
        mistView.setTag(v_2.a, "valid_view");
    }


    /**
     * 往业务自定义的SharePreference文件中存入value
     *
     * @param params 参数字典包含如下key 1、spConfigName: String value，如果不传，则取hb_oblevel 2、key: String
     *               value 3、data: 支持Int、Bool、Long、Float、String类型 如果保存的是json数据，建议将json转成String类型保存
     */
    public void setStandardStorageData(Object params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {surgeon.surgeon$dispatch("2", new Object[]{this, params}); return;}
        if (params == null) {
            KLog.e(TAG, "setStandardStorageData params is null");
            return;
        }

        try {
            if (params instanceof Map) {
                Map param = (Map) params;
                String configName = TypeUtils.castToString(param.get("spConfigName"));
                String key = TypeUtils.castToString(param.get("key"));
                Object data = param.get("data");
                // With no spConfigName, reads and writes both go to the "hb_oblevel" file, so the
                // two methods stay in step.
                if (TextUtils.isEmpty(configName)) {
                    configName = PRE_DEFAULT_CONFIG;
                }
                if (TextUtils.isEmpty(key) || data == null) {
                    return;
                }
                // The checks are separate ifs, but the types exclude each other, so at most one
                // write happens per call.
                if (data instanceof Integer) {
                    ConfigReader.putInt(AppContext2.getContext(), configName, key, (Integer) data);
                }
                if (data instanceof Boolean) {
                    ConfigReader.putBoolean(AppContext2.getContext(), configName, key, (Boolean) data);
                }
                if (data instanceof Long) {
                    ConfigReader.putLong(AppContext2.getContext(), configName, key, (Long) data);
                }
                if (data instanceof Float) {
                    ConfigReader.putFloat(AppContext2.getContext(), configName, key, (Float) data);
                }
                if (data instanceof String) {
                    ConfigReader.putString(AppContext2.getContext(), configName, key, (String) data);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 开始一个worker
     */
    public void startWorkerWithSceneCode(Object sceneCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {surgeon.surgeon$dispatch("29", new Object[]{this, sceneCode}); return;}
        try {
            KLog.e(TAG, "HBOrderController startWorker " + sceneCode);
            WorkerManager.startRefresh().startWorker(AppContext2.getContext(), (String) sceneCode);
        } catch (Throwable throwable) {
            KLog.e(TAG, "HBOrderController startWorker throwable " + throwable);
        }
    }

    /**
     * 关闭一个worker
     */
    public void stopWorkerWithSceneCode(Object sceneCode) {
        // Mirrors startWorkerWithSceneCode through the same WorkerManager.startRefresh() entry,
        // with the same cast rule and error logging.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {surgeon.surgeon$dispatch("30", new Object[]{this, sceneCode}); return;}
        try {
            KLog.e(TAG, "HBOrderController stopWorker " + sceneCode);
            WorkerManager.startRefresh().stopWorker(AppContext2.getContext(), (String) sceneCode);
        } catch (Throwable throwable) {
            KLog.e(TAG, "HBOrderController stopWorker throwable " + throwable);
        }
    }

    /**
     * 数据埋点上报曝光
     *
     * @param params 参数字典包含如下key： 1、view:UIView value - 埋点上报所在的view 2、blockName:String value -
     *              view所在的块名称 3、viewId:String value - 埋点ID 4、params:NSDictionary<NSString *, NSString *> value - 埋点参数
     */
    public void userTrackingExposureWithParams(Object params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {surgeon.surgeon$dispatch("5", new Object[]{this, params}); return;}

        if (params == null) {
            KLog.e(TAG, "userTrackingExposureWithParams params is null");
            return;
        }
        try {
            if (params instanceof Map) {
                Map param = (Map) params;
                String viewId = TypeUtils.castToString(param.get("viewId"));
                UtTrackerBuilder utTrackerBuilder = new UtTrackerBuilder().setViewId(true, viewId);
                if (param.get("view") instanceof View) {
                    View v = (View) param.get("view");
                    utTrackerBuilder.setView(v);
                }

                utTrackerBuilder.setEventName(TypeUtils.castToString(param.get("blockName")));
                HashMap<String, String> internalMap = MapConverter.toStringMap(param.get("params"));
                if (internalMap != null) {
                    utTrackerBuilder.setParams(internalMap);
                }

                utTrackerBuilder.commitEvent();
            } else {
                KLog.e(TAG, "userTrackingExposureWithParams params is not Map");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            KLog.e(TAG, "userTrackingExposureWithParams exception: " + throwable.getMessage());
        }

    }

    /**
     * Sends a tracking log chosen by "logType": 1 is an event, 2 a page appear, 3 a page
     * disappear, 4 a page-property update. A missing logType becomes 0, which matches no case and
     * is only logged as an error.
     */
    public void userTrackingLogWithParams(Object params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {surgeon.surgeon$dispatch("4", new Object[]{this, params}); return;}
        if (params == null) {
            KLog.e(TAG, "userTrackingLogWithParams params is null");
            return;
        }
        try {
            if (params instanceof Map) {
                Map param = (Map) params;
                Integer logType = TypeUtils.castToInt(param.get("logType"));
                Integer eventType = TypeUtils.castToInt(param.get("eventType"));
                String eventID = TypeUtils.castToString(param.get("eventID"));
                String pageID = TypeUtils.castToString(param.get("pageID"));
                HashMap utParams = MapConverter.toObjectMap(param.get("params"));

                logType = (logType == null) ? 0 : logType;
                eventType = (eventType == null) ? 0 : eventType;

                // pv logs of these pages are skipped
                if ((logType == UT_LOG_TYPE_PV_APPEAR || logType == UT_LOG_TYPE_PV_DISAPPEAR || logType == 4)) {
                    // The listed page ids return before any page-view tracking, so appear,
                    // disappear and update calls for those pages send nothing.
                    if ("Page_Crowd_Personal_Center_2022_New".equals(pageID)
                            || "Page_Crowd_Personal_Center_Rider_Safe".equals(pageID)
                            ||"Page_Crowd_Main_Page".equals(pageID)
                            || "Page_Crowd_Personal_Center_Rider_Care".equals(pageID)
                            || "page_home".equals(pageID)
                            || "page_order_detail".equals(pageID)) {
                        return;
                    }
                }

                // Inside the "hb-normal-routerplan" biz, events for "page_home" are reported as
                // "page_smart_route_detail". Page-view logs for "page_home" have already returned
                // above, so only event logs (type 1) reach this rename.
                if (getObleVelContext() != null){
                    String formulaKey = getObleVelContext().getBizId();
                    if ("hb-normal-routerplan".equals(formulaKey)
                            && "page_home".equals(pageID)) {
                        pageID = "page_smart_route_detail";
                    }
                }

                if (logType == UT_LOG_TYPE_EVENT) {
                    UtTrackerBuilder utTrackerBuilder = new UtTrackerBuilder()
                            .setPageName(pageID)
                            .setEventName(eventID);

                    // Exposure (2) and custom (3) each set their own flag; any other eventType,
                    // including the default 0, commits a plain event.
                    if (eventType == UT_EVENT_TYPE_EXPO) {
                        utTrackerBuilder.setExposure(true);
                    }

                    if (eventType == UT_EVENT_TYPE_CUSTOM) {
                        utTrackerBuilder.setCustom(true);
                    }
                    if (utParams != null) {
                        utTrackerBuilder.setParams(utParams);
                    }

                    utTrackerBuilder.commitEvent();

                } else if (logType == UT_LOG_TYPE_PV_APPEAR) {
                    UtTrackerBuilder utTrackerBuilder = new UtTrackerBuilder()
                            .setPageName(pageID);

                    if (utParams != null) {
                        // The same params map serves both as event params and as page properties
                        // for appear, disappear and update.
                        utTrackerBuilder.setParams(utParams).setPageProperties(utParams);
                    }
                    utTrackerBuilder.pageAppear();

                } else if (logType == UT_LOG_TYPE_PV_DISAPPEAR) {
                    UtTrackerBuilder utTrackerBuilder = new UtTrackerBuilder()
                            .setPageName(pageID);

                    if (utParams != null) {
                        utTrackerBuilder.setParams(utParams).setPageProperties(utParams);
                    }
                    utTrackerBuilder.pageDisappear();
                } else if (logType == 4) {
                    //pv更新参数
                    UtTrackerBuilder utTrackerBuilder = new UtTrackerBuilder()
                            .setPageName(pageID);

                    if (utParams != null) {
                        utTrackerBuilder.setParams(utParams).setPageProperties(utParams);
                    }
                    utTrackerBuilder.updatePageProperties();
                } else {
                    KLog.e(TAG, "userTrackingLogWithParams logType error: " + logType);
                }
            } else {
                KLog.e(TAG, "userTrackingLogWithParams params is not Map");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            KLog.e(TAG, "userTrackingLogWithParams exception: " + throwable.getMessage());
        }
    }

    /**
     * Returns 1 when a network is available and 0 otherwise, using an int rather than a boolean.
     */
    public int networkIsReachable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {return (int) surgeon.surgeon$dispatch("12", new Object[]{this});}
        return NetworkUtils.isNetworkAvailable(getObleVelContext().getContext()) ? 1 : 0;
    }

    /**
     * True when the lifecycle tracker reports the app is not in the foreground.
     */
    public boolean applicationStateIsBackground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {return (boolean) surgeon.surgeon$dispatch("11", new Object[]{this});}
        return ! ActivityLifecycleTracker.getInstance().isForeground();
    }
    /**
     * 获取服务器时间
     */
    public long getServerTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {return (long) surgeon.surgeon$dispatch("8", new Object[]{this});}
        return TimeCalibrator2.getCurrentTime() / DateUtils.SECOND_IN_MILLIS;
    }

    /**
     * Calls isDebug, which goes through its own hook check, so either method's id can be
     * intercepted on its own.
     */
    public boolean invokeIsDebug() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {return (boolean) surgeon.surgeon$dispatch("24", new Object[]{this});}
        return isDebug();
    }

    /**
     * Reports the debug flag from AppInfo2.
     */
    public boolean isDebug() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {return (boolean) surgeon.surgeon$dispatch("14", new Object[]{this});}
        return AppInfo2.isDebug();
    }

    /**
     * 判断手机GPS是否开启
     */
    public boolean isGpsOpen() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {return (boolean) surgeon.surgeon$dispatch("9", new Object[]{this});}
        return LocationUtils.isGpsEnabled(getObleVelContext().getContext());
    }
}
