/*
 * Holds the tracker's remote switches and name lists in static state. The first call to init fills
 * a key/value map with defaults, sets the base listener names and sets the default validate event
 * ids. setConfig then parses a JSON object: list keys replace a set, and any other key overwrites
 * or adds a string in the map. A switch counts as on only when its value is exactly "1". Callers
 * read one listener set, the union of configured and base names, which is rebuilt whenever either
 * source changes.
 */
package com.ralrolia.android.ltracker.switcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.ltracker.SpmLog;
import com.ralrolia.android.ltracker.UTMonitor.GokeyHelper;
import com.ralrolia.android.ltracker.UTMonitor.LTracker;

import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class UTMonitorSwitcher {

    /**
     * Stays null until init runs. After that it always holds the default entries plus any plain
     * keys from setConfig.
     */
    private static Map<String, String> ltrackerConfig;
    /**
     * Filled by setValidateEventIdList, first with init's defaults and later from config.
     */
    private static int[] validateEventIdList;

    public static final String MONITOR_SWITCH_OPENTRACEID = "ltracker_switch_opentraceid";
    public static final String MONITOR_OPENTRACEID_DELAY = "ltracker_opentraceid_delay";
    public static final String MONITOR_UTUPLOAD_DELAY = "ltracker_upload_delay";
    public static final String MONITOR_SWITCH_VALIDATE = "ltracker_switch_validate";
    public static final String MONITOR_SWITCH_HEATMAP = "ltracker_switch_heatmap";
    public static final String MONITOR_SWITCH_19999_TRACK = "ltracker_switch_19999_track";
    public static final String MONITOR_SWITCH_FIX_DIALOG_SPMAB = "ltracker_switch_fix_dialog_spmab";
    public static final String MONITOR_SWITCH_FIX_FRAGMENT_SPMAB = "ltracker_switch_fix_fragment_spmab";
    public static final String MONITOR_SWITCH_SUPPORT_JSON_LIST = "ltracker_switch_support_json_list";
    public static final String MONITOR_SWITCH_EXPO_SZIE_MAX_WHITELIST = "ltracker_switch_expo_size_max_whitelist";
    public static final String MONITOR_SWITCH_FIX_EXPO_SPMAB_WHEN_ZERO = "ltracker_switch_fix_expo_spmab_when_zero";
    public static final String MONITOR_SWITCH_FIX_EXPO_SPMAB_WITH_TAG = "ltracker_switch_fix_expo_spmab_with_tag";

    public static final String MONITOR_SWITCH_GOKEY_FIX_WHITELIST = "ltracker_switch_gokey_fix_whitelist";
    public static final String MONITOR_SWITCH_PROTECTED_PARAMKEY_LIST = "ltracker_switch_conversion_corekeys";      //埋点参数不应该出现的参数
    /**
     * Its value replaces the base listener names rather than the configured ones.
     */
    private static final String MONITOR_AOPBIZ_LIST = "ltracker_aop_biz";
    public static final String MONITOR_LISTENER_LIST = "lb_commitcallback_biz";
    public static final String MONITOR_VALIDATE_EVENTID_LIST = "ltracker_validate_eventid_list";
    public static final String MONITOR_SWITCH_EXPO_SZIE_MAX = "ltracker_switch_expo_size_max";
    public final static String MONITOR_SWITCH_WEBPV = "ltracker_switch_webpv";
    public static final String MONITOR_SWITCH_EXPO_LOG_FORMAT_CHANGE_SPMLIST  = "ltracker_autoexp_mergeformat_canceled_whitelist";

    /**
     * Names taken from the lb_commitcallback_biz config key, kept apart from the base names so
     * each source can be replaced on its own.
     */
    private static Set<String> ltrackerListenerList = new HashSet<>();
    private static Set<String> baseLTrackerListeners = new HashSet<>();      //基础框架监听的biz

    /**
     * The merged union handed to callers by reference; copy-on-write lets them iterate while a
     * setter rebuilds it.
     */
    private static Set<String> mergeLTrackerListeners = new CopyOnWriteArraySet<>();
    private static Set<String> expoFormatSpmList = new HashSet<>();
    private static Set<String> supportJsonList = new HashSet<>();     //控件信息需要包含json的白名单
    private static Set<String> paramsSizeLimitWhiteList = new HashSet<>(); // 白名单内的Spma链接曝光大小不收限制。
    /**
     * Filled only through setAutoExpActivityList, never by parseConfig.
     */
    private static Set<String> autoExpActivityList = new HashSet<>();
    private static Set<String> fixSpmListExpoWhenZero = new HashSet<>();
    private static Set<String> fixSpmListExpoWithTag = new HashSet<>();

    /**
     * init fills no entries here, so the set stays empty until config supplies the matching key;
     * callers get the live set.
     */
    public static Set<String> getExpoFormatSpmList() {
        init();
        return expoFormatSpmList;
    }

    /**
     * Returns "" only when the map is absent or empty; for a key not in the map HashMap.get yields
     * null, so callers must handle both.
     */
    public static String getLTrackerConfig(String key) {
        init();
        if (ltrackerConfig == null || ltrackerConfig.isEmpty()) {
            return "";
        }
        return ltrackerConfig.get(key);
    }

    public static Set<String> getLTrackerListenerList() {
        init();
        return mergeLTrackerListeners;
    }

    public static Set<String> getSupportJsonList() {
        init();
        return supportJsonList;
    }

    /**
     * init always installs the default list, so after it runs this returns an array of 14 ids
     * unless config has replaced it.
     */
    public static int[] getValidateEventIdList() {
        init();
        return validateEventIdList;
    }

    /**
     * The null check inside the synchronized method makes the defaults load once, even when
     * several threads call getters at the same time. The other setters are not synchronized.
     */
    private static synchronized void init() {
        if (ltrackerConfig == null) {
            ltrackerConfig = new HashMap<>();
            ltrackerConfig.put("ltracker_switch_opentraceid", "1");
            ltrackerConfig.put("ltracker_opentraceid_delay", "80");
            ltrackerConfig.put("ltracker_upload_delay", "10");
            ltrackerConfig.put("ltracker_switch_validate", "1");
            ltrackerConfig.put("ltracker_switch_heatmap", "1");
            ltrackerConfig.put("ltracker_switch_expo_size_max", "512");

            ltrackerConfig.put("ltracker_weex_tracker_fix_pv", "1");

            ltrackerConfig.put("ltracker_switch_fix_dialog_spmab", "1"); //修复弹窗spmab
            ltrackerConfig.put("ltracker_switch_fix_fragment_spmab", "1"); //修复fragment spmab
            ltrackerConfig.put("ltracker_switch_fix_expo_click_spm_url", "1");  //采集控件信息修复spm
            ltrackerConfig.put("ltracker_switch_not_in_uithread", "1");     //降级在子线程采集

            // This also rebuilds the merged set, so it then holds these five names plus any
            // configured names that were set before init.
            setBaseLTrackerListener("[\"uef\", \"ltraffic\",\"lbehavor\",\"answer\",\"ltracker_validate\"]");
            // The ids are JSON strings; getIntValue turns "2201" into 2201.
            setValidateEventIdList("[\"2201\",\"2101\",\"2006\",\"2001\",\"2601\",\"1013\",\"1010\",\"1023\",\"2902\",\"12002\",\"12003\",\"19999\",\"19997\",\"19995\"]");
        }
    }

    /**
     * Only the exact string "1" is on: "true", "01", 1 stored as another text, or a missing key
     * all give false.
     */
    public static boolean isLTrackerEnable(String key) {
        init();
        if (ltrackerConfig == null || ltrackerConfig.isEmpty()) {
            return false;
        }
        return "1".equals(ltrackerConfig.get(key));
    }

    /**
     * If the text is not JSON, parseObject throws before the loop and nothing is applied. A bad
     * list value later in the loop stops the remaining keys, while keys handled before it stay
     * applied.
     */
    private static void parseConfig(String config) {
        if (StringUtils2.isNotEmpty(config)) {
            try {
                JSONObject root = JSON.parseObject(config);
                Set<String> keys = root.keySet();
                for (String key : keys) {
                    if (!StringUtils2.isNotEmpty(key)) {
                        continue;
                    }
                    // Values are read with getString, so a number 20 is stored as "20" and an
                    // array value arrives as its JSON text for the list setters to parse. For
                    // example, {"ltracker_upload_delay":20,"lb_commitcallback_biz":["a"]} stores
                    // "20" and makes the merged listeners {a} plus the base names.
                    switch (key) {
                        case MONITOR_AOPBIZ_LIST:
                            setBaseLTrackerListener(root.getString(key));
                            break;
                        case MONITOR_LISTENER_LIST:
                            setLTrackerListenerList(root.getString(key));
                            break;
                        case MONITOR_VALIDATE_EVENTID_LIST:
                            setValidateEventIdList(root.getString(key));
                            break;
                        case MONITOR_SWITCH_EXPO_LOG_FORMAT_CHANGE_SPMLIST:
                            setExpoFormatSpmList(root.getString(key));
                            break;
                        case MONITOR_SWITCH_SUPPORT_JSON_LIST:
                            setSupportJsonList(root.getString(key));
                            break;
                        case MONITOR_SWITCH_EXPO_SZIE_MAX_WHITELIST:
                            setParamsSizeLimitWhiteList(root.getString(key));
                            break;
                        // Passed straight to GokeyHelper and not kept in this class.
                        case MONITOR_SWITCH_GOKEY_FIX_WHITELIST:
                            GokeyHelper.setGokeyWhiteList(root.getString(key));
                            break;
                        case MONITOR_SWITCH_PROTECTED_PARAMKEY_LIST:
                            setProtectedParamList(root.getString(key));
                            break;
                        case MONITOR_SWITCH_FIX_EXPO_SPMAB_WHEN_ZERO:
                            setFixSpmListWhenZero(root.getString(key));
                            break;
                        case MONITOR_SWITCH_FIX_EXPO_SPMAB_WITH_TAG:
                            setFixSpmListWithTag(root.getString(key));
                            break;
                        // Switch keys such as ltracker_switch_19999_track have no case of their
                        // own and land here, so any key overrides a default of the same name.
                        default:
                            ltrackerConfig.put(key, root.getString(key));
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty or null string leaves the current set untouched, while "[]" clears it. Blank
     * entries are skipped. The other list setters follow the same rule.
     */
    public static void setAutoExpActivityList(String autoExpActivities) {
        if (StringUtils2.isNotEmpty(autoExpActivities)) {
            autoExpActivityList.clear();
            JSONArray jsonArray = JSON.parseArray(autoExpActivities);
            for (int i = 0; i < jsonArray.size(); i++) {
                String bizId = jsonArray.getString(i);
                if (!StringUtils2.isNotEmpty(bizId)) {
                    continue;
                }
                autoExpActivityList.add(bizId);
            }
        }

    }

    /**
     * Does not call init and returns the live set.
     */
    public static Set<String> getAutoExpActivityList() {
        return autoExpActivityList;
    }

    private static void setBaseLTrackerListener(String baseListeners) {
        if (StringUtils2.isNotEmpty(baseListeners)) {
            baseLTrackerListeners.clear();
            JSONArray jsonArray = JSON.parseArray(baseListeners);

            for (int i = 0; i < jsonArray.size(); i++) {
                String bizId = jsonArray.getString(i);
                if (!StringUtils2.isNotEmpty(bizId)) {
                    continue;
                }
                baseLTrackerListeners.add(bizId);
            }

        }

        // The union is rebuilt even when the input was empty, so it always reflects both current
        // sources.
        mergeLTrackerListeners.clear();
        mergeLTrackerListeners.addAll(ltrackerListenerList);
        mergeLTrackerListeners.addAll(baseLTrackerListeners);
    }

    /**
     * init must run first: the default branch of parseConfig writes into ltrackerConfig, which is
     * null before init, and loading the defaults first lets the config override them.
     */
    public static void setConfig(String config) {
        SpmLog.debug("UTMonitorSwitcher", "setConfig:" + config);
        init();
        parseConfig(config);
    }

    private static void setExpoFormatSpmList(String spmList) {
        if (StringUtils2.isNotEmpty(spmList)) {
            expoFormatSpmList.clear();
            JSONArray jsonArray = JSON.parseArray(spmList);
            for (int i = 0; i < jsonArray.size(); i++) {
                String spmId = jsonArray.getString(i);
                if (!StringUtils2.isNotEmpty(spmId)) {
                    continue;
                }
                expoFormatSpmList.add(spmId);
            }
        }

    }

    public static void setFixSpmListWhenZero(String fixSpmWhenZeroList) {
        if (StringUtils2.isNotEmpty(fixSpmWhenZeroList)) {
            fixSpmListExpoWhenZero.clear();
            JSONArray jsonArray = JSON.parseArray(fixSpmWhenZeroList);
            for (int i = 0; i < jsonArray.size(); i++) {
                String spmId = jsonArray.getString(i);
                if (!StringUtils2.isNotEmpty(spmId)) {
                    continue;
                }
                fixSpmListExpoWhenZero.add(spmId);
            }
        }
    }

    public static void setFixSpmListWithTag(String fixSpmWithTagList) {
        if (StringUtils2.isNotEmpty(fixSpmWithTagList)) {
            fixSpmListExpoWithTag.clear();
            JSONArray jsonArray = JSON.parseArray(fixSpmWithTagList);
            for (int i = 0; i < jsonArray.size(); i++) {
                String spmId = jsonArray.getString(i);
                if (!StringUtils2.isNotEmpty(spmId)) {
                    continue;
                }
                fixSpmListExpoWithTag.add(spmId);
            }
        }
    }

    /**
     * Neither fix-list getter calls init; both return the live set.
     */
    public static Set<String> getFixSpmListExpoWhenZero() {
        return fixSpmListExpoWhenZero;
    }

    public static Set<String> getFixSpmListExpoWithTag() {
        return fixSpmListExpoWithTag;
    }

    /**
     * Swaps in the caller's set itself. Later string calls to setFixSpmListWhenZero clear and
     * refill that same set.
     */
    public static void setFixSpmListExpoWhenZero(Set<String> fixSpmListExpoWhenZero) {
        UTMonitorSwitcher.fixSpmListExpoWhenZero = fixSpmListExpoWhenZero;
    }

    public static void setFixSpmListExpoWithTag(Set<String> fixSpmListExpoWithTag) {
        UTMonitorSwitcher.fixSpmListExpoWithTag = fixSpmListExpoWithTag;
    }

    /**
     * Does not call init. If it runs before init, init's call to setBaseLTrackerListener still
     * merges these names into the union.
     */
    public static void setLTrackerListenerList(String listenerList) {
        if (StringUtils2.isNotEmpty(listenerList)) {
            ltrackerListenerList.clear();
            JSONArray jsonArray = JSON.parseArray(listenerList);
            for (int i = 0; i < jsonArray.size(); i++) {
                String bizId = jsonArray.getString(i);
                if (!StringUtils2.isNotEmpty(bizId)) {
                    continue;
                }
                ltrackerListenerList.add(bizId);
            }
        }

        // Rebuilt in the same order as in setBaseLTrackerListener, so the union does not depend on
        // which source changed last.
        mergeLTrackerListeners.clear();
        mergeLTrackerListeners.addAll(ltrackerListenerList);
        mergeLTrackerListeners.addAll(baseLTrackerListeners);
    }

    public static void setParamsSizeLimitWhiteList(String whiteList) {
        if (StringUtils2.isNotEmpty(whiteList)) {
            paramsSizeLimitWhiteList.clear();
            JSONArray jsonArray = JSON.parseArray(whiteList);
            for (int i = 0; i < jsonArray.size(); i++) {
                String bizId = jsonArray.getString(i);
                if (!StringUtils2.isNotEmpty(bizId)) {
                    continue;
                }
                paramsSizeLimitWhiteList.add(bizId);
            }
        }
    }

    public static Set<String> getParamsSizeLimitWhiteList() {
        return paramsSizeLimitWhiteList;
    }


    /**
     * A fresh list is built on each call and handed to LTracker, and nothing is kept here. An
     * empty string leaves the earlier list as it was.
     */
    public static void setProtectedParamList(String paramList) {
        if (StringUtils2.isNotEmpty(paramList)) {
            List<String> paramKeyList = new ArrayList<>();
            JSONArray jsonArray = JSON.parseArray(paramList);
            for (int i = 0; i < jsonArray.size(); i++) {
                String key = jsonArray.getString(i);
                if (!StringUtils2.isNotEmpty(key)) {
                    continue;
                }
                paramKeyList.add(key);
            }
            LTracker.setBlackParamList(paramKeyList);
        }
    }

    public static void setSupportJsonList(String jsonList) {
        if (StringUtils2.isNotEmpty(jsonList)) {
            supportJsonList.clear();
            JSONArray jsonArray = JSON.parseArray(jsonList);
            for (int i = 0; i < jsonArray.size(); i++) {
                String element = jsonArray.getString(i);
                if (!StringUtils2.isNotEmpty(element)) {
                    continue;
                }
                supportJsonList.add(element);
            }
        }

    }

    /**
     * A JSON array "[]" leaves the earlier ids in place. A non-empty one replaces the whole array
     * with one int per element, in order.
     */
    private static void setValidateEventIdList(String validateListener) {
        if (StringUtils2.isNotEmpty(validateListener)) {
            JSONArray jsonArray = JSON.parseArray(validateListener);
            if (!jsonArray.isEmpty()) {
                // The new array is installed before it is filled, and slots not yet written hold
                // 0.
                validateEventIdList = new int[jsonArray.size()];
                try {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        int eventId = jsonArray.getIntValue(i);
                        validateEventIdList[i] = eventId;
                    }
                } catch (JSONException e) {
                    // do nothing
                }
            }
        }

    }

}
