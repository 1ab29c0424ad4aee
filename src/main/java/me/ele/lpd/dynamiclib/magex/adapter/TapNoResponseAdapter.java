/*
 * Detects repeated taps on one Mist template node that seem to get no response, reports them as a
 * numeric tracking event, and shows a toast for throttled taps. Tap events arrive through the
 * listener that getEnv returns. Each tap is reduced to a NodeAbstract and matched against up to
 * six ClickRecord slots. The tap then either starts a new record or advances an existing one until
 * checkHit and reportNoResponse decide to emit an event. Every threshold is read through
 * getConfig, which serves values from a static cache and otherwise reads ConfigReader, while init
 * fetches the remote config asynchronously and stores each entry in both places.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.delegate.ViewDelegate;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.TemplateProvider;
import com.lorrezo.android.mist.flex.node.container.DisplayContainerNode;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.config4.AppContext2;
import app.util10.ConfigReader;
import app.util10.ToastUtil;
import card.callback.CardCallback;
import config.ConfigService;
import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.mist.MistItem;
import me.ele.android.oblevel.model.CardModel;
import me.ele.omniknight.ScopeProvider;
import me.ele.wp.apfanswers.VelveTro;

/**
 * Watches tap events from Mist templates and reports hb_mist_on_tap_no_response when the same node
 * is tapped again and again within a time window. All limits come from the
 * hb_oblevel_mist_no_tap_no_response config.
 */
public class TapNoResponseAdapter implements CardCallback {
    /**
     * Static, so cached config values are shared by all instances; keys are the config name and
     * key joined by an underscore, as buildKey makes them.
     */
    private static Map<String, String> cache = new HashMap<>();
    private static String TAG = "HBLTrackerLesserAdapter";
    /**
     * Number of tap record slots; keys run from POS0 to POS5, so at most six nodes are tracked at
     * once.
     */
    private static int maxSlots = 6;

    /**
     * Routes Mist template events: tap events go to handleTap, throttled taps go to
     * showThrottleToast, and any other event name is ignored.
     */
    private Env.TemplateActionListener envListener = new Env.TemplateActionListener() {
        @Override
        public void onEvent(MistContext mistContext, View view, String s, TemplateProvider template, Map map) {
            DisplayNode templateProvider = (DisplayNode) template;
            if ("on-tap".equals(s) || "onTap".equals(s)) {
                handleTap(mistContext, templateProvider, view);
                return;
            }
            if ("on-tap-throttle".equals(s)) {
                showThrottleToast(mistContext, templateProvider);
            }
        }

        @Override
        public void onClick(ViewDelegate viewDelegate, Map<String, Object> map, Map map1) {

        }

        @Override
        public boolean onExecuteUrl(String s, Map map) {
            return false;
        }
    };
    /**
     * Slot map keyed "POS" plus an index below maxSlots; records stored in it are changed in place
     * by handleTap and checkHit.
     */
    private ConcurrentHashMap<String, ClickRecord> clickSlots = new ConcurrentHashMap<String, ClickRecord>(maxSlots);

    @Override
    public void onEvent(ObleVelController obleVelController, View view, int dx, int dy, JSONObject jsonObject) {

    }

    @Override
    public Env.TemplateActionListener getEnv() {
        // Taps reach handleTap only through this listener, which Mist calls with template events.
        return envListener;
    }

    private void reportNoResponse(ClickRecord lastObj, long currentTS) {
        // Reports only when count is a whole multiple of max count. With the default of 5, counts
        // 5 and 10 report and counts 6 to 9 do not, so continued tapping gives one event per five
        // further counted taps.
        if (lastObj.count % getMaxCount() != 0) {
            return;
        }
        String uniqueId = lastObj.node.uniqueId;
        String uniqueIdWithoutVersion = lastObj.node.uniqueIdWithoutVersion;
        String nodeId = lastObj.node.viewId;
        String rectStr = lastObj.node.rectStr;

        HashMap<String, Number> vMap = new HashMap<>();
        vMap.put("success", 1);
        // Milliseconds from the record's first tap to now, taken from the clock rather than from
        // lastTs.
        vMap.put("ts", System.currentTimeMillis() - lastObj.startTs);
        HashMap<String, String> dMap = new HashMap<>();
        dMap.put("unique_id", uniqueId);
        dMap.put("unique_id_without_version", uniqueIdWithoutVersion);
        dMap.put("nodeId", nodeId);
        // Integer division gives the multiple reached: count 10 with max count 5 gives grade 2.
        dMap.put("count_grade", "" + (lastObj.count / getMaxCount()));
        HashMap<String, Object> objMap = new HashMap<>();
        try {
            objMap.put("count", lastObj.count);
            objMap.put("start_ts", lastObj.startTs);
            objMap.put("last_ts", lastObj.lastTs);
            objMap.put("ts", System.currentTimeMillis() - lastObj.startTs);
            objMap.put("rect_str", rectStr);
            objMap.put("grade", getMaxCount());
        } catch (Throwable e) {
        }

        KLog.d(TAG, "monitor hb_mist_on_tap_no_response , " + vMap + ", " + dMap + " , " + objMap);
        VelveTro.getInstance().trackNumericEventWithParams("hb_mist_on_tap_no_response", vMap, dMap, objMap);
    }

    /**
     * For one tap, a node without a live slot gets a new record with count 1. A tap that comes
     * less than the minimum interval after the previous one only moves lastTs forward. Any other
     * tap is counted by checkHit and may trigger a report.
     */
    private void handleTap(MistContext mistContext, DisplayNode templateProvider, View view) {
        KLog.d(TAG, "onTapEvent" + mistContext + view + templateProvider + " #");
        if (!isEnabled()) {
            return;
        }
        if (templateProvider == null) {
            return;
        }
        long currentTS = System.currentTimeMillis();
        NodeAbstract nodeAbstract = buildNodeAbstract(mistContext, templateProvider, view);
        KLog.d(TAG, "onTapEvent " + nodeAbstract);
        ClickRecord obj = findClickRecord(nodeAbstract);
        if (obj == null) {
            insertClickRecord(nodeAbstract);
            return;
        }

        // Fast taps are not counted but still push lastTs, so a steady burst keeps being ignored.
        // With the default 3000 ms, taps at 0, 2 s and 4 s leave the count at 1, and the next tap
        // is counted only at 7 s or later.
        if (System.currentTimeMillis() - obj.lastTs < getMinimumInterval()) {
            obj.lastTs = System.currentTimeMillis();
            return;
        }
        // checkHit updates lastTs and count before it returns, so the counted tap is recorded even
        // when no report follows.
        if (checkHit(obj)) {
            reportNoResponse(obj, currentTS);
        }
    }

    /**
     * Stores every entry of the fetched map through saveConfig. Values become strings by
     * concatenation, so a null value is stored as the text "null". A failing entry, such as one
     * with a non-String key, is logged and skipped without stopping the others.
     */
    private void applyConfigMap(String configName, Map configMap) {
        if (configMap == null) {
            return;
        }

        if (TextUtils.isEmpty(configName)) {
            return;
        }
        Iterator iterator = configMap.keySet().iterator();
        while (iterator.hasNext()) {
            try {
                String custConfigName = (String) iterator.next();
                String configValue = "" + configMap.get(custConfigName);
                saveConfig(configName, custConfigName, configValue);
            } catch (Throwable e) {
                KLog.d(TAG, "【CommonRemoteConfigAdapter】config throwable " + configName + " , " + e);
            }
        }

    }

    /**
     * Each lookup has its own try, so a failure leaves only that field at its placeholder:
     * "UNDEFINED" or "NOTFOUND" for ids and an empty rectStr.
     */
    private NodeAbstract buildNodeAbstract(MistContext mistContext, DisplayNode templateProvider, View view) {
        String uniqueId = "UNDEFINED";
        try {
            uniqueId = ((MistItem) mistContext.getMistItem()).getCardModel().getTemplate().uniqueId;
        } catch (Throwable e) {

        }
        String uniqueIdWithoutVersion = "NOTFOUND";
        try {
            uniqueIdWithoutVersion = ((MistItem) mistContext.getMistItem()).getCardModel().getTemplate().uniqueId;
        } catch (Throwable e) {

        }
        String viewId = "NOTFOUND";
        try {
            // Only a DisplayContainerNode carries this id; for other node types the cast fails and
            // viewId stays "NOTFOUND".
            viewId = ((DisplayContainerNode) templateProvider).id;
        } catch (Throwable e) {

        }

        String rectStr = "";
        try {
            com.lorrezo.android.mist.flex.node.container.ContainerMountable.ContainerLayoutParams layoutParams = (com.lorrezo.android.mist.flex.node.container.ContainerMountable.ContainerLayoutParams) view.getLayoutParams();
            // Joins top, left, height and width, for example "10_20_100_50". It stays empty when the
            // layout params are of another type.
            rectStr = layoutParams.top + "_" + layoutParams.left + "_" + layoutParams.height + "_" + layoutParams.width;
        } catch (Throwable e) {
            KLog.d(TAG, "get rectStr throwable " + e);
        }
        NodeAbstract nodeAbstract = new NodeAbstract(uniqueId, uniqueIdWithoutVersion, viewId, rectStr);
        return nodeAbstract;
    }

    /**
     * Scans slots in index order and returns the first record that matches the node and started
     * less than the expire time ago. Expired records are passed over but stay in their slot until
     * insertClickRecord reuses it.
     */
    private ClickRecord findClickRecord(NodeAbstract nodeAbstract) {
        KLog.d(TAG, "findBy " + nodeAbstract);
        for (int i = 0; i < maxSlots; i++) {
            String keyPos = "POS" + i;
            ClickRecord obj = clickSlots.get(keyPos);
            if (obj != null) {
                // Expiry is measured from startTs, not lastTs, so with defaults a record ages out
                // 60 s after its first tap however often it is tapped later.
                if (System.currentTimeMillis() - obj.startTs < getExpireTime()) {
                    if (NodeAbstract.isSameNode(obj.node, nodeAbstract)) {
                        return obj;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Picks the first empty slot, else the first slot whose record is older than the expire time,
     * else the slot with the smallest startTs.
     */
    private void insertClickRecord(NodeAbstract nodeAbstract) {
        KLog.d(TAG, "insertObj " + nodeAbstract);
        int index = -1;
        // Starts ten minutes ahead of now so any existing record's startTs is smaller, which makes
        // the loop pick a slot even when all six are live.
        long oldestTS = System.currentTimeMillis() + 600000;
        long currentTS = System.currentTimeMillis();
        if (clickSlots == null || clickSlots.size() == 0) {
            index = 0;
        }
        // take a free or expired slot, otherwise replace the oldest record
        for (int i = 0; i < maxSlots; i++) {
            String keyPos = "POS" + i;
            ClickRecord obj = clickSlots.get(keyPos);
            if (obj == null) {
                index = i;
                break;
            } else if (currentTS - obj.startTs > getExpireTime()) {
                index = i;
                break;
            } else if (oldestTS > obj.startTs) {
                oldestTS = obj.startTs;
                index = i;
            }
        }

        // The new record, with count 1, overwrites whatever the chosen slot held.
        ClickRecord obj = new ClickRecord(nodeAbstract);
        String keyPost = "POS" + index;
        clickSlots.put(keyPost, obj);
    }

    /**
     * Counts the tap and returns a hit once count reaches max count while the time since the first
     * tap is under the time gap. With defaults, a first tap at 0 s and counted taps at 4, 8, 12
     * and 16 s give count 5 at 16 s, under 60 s, so that tap is a hit.
     */
    private boolean checkHit(ClickRecord lastObj) {
        KLog.d(TAG, "isHit " + lastObj);
        if (lastObj == null) {
            return false;
        }
        long currentTS = System.currentTimeMillis();
        lastObj.lastTs = currentTS;
        lastObj.count++;
        // Once the time gap since startTs has passed, this record returns no more hits, although
        // taps on it are still counted.
        if (lastObj.count >= getMaxCount() && (currentTS - lastObj.startTs) < getTimeGap()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean checkCondition(CardModel cardModel, Map<String, Object> map, String s) {
        return false;
    }

    @Override
    public void bindData(CardModel cardModel, JSONObject jsonObject) {

    }

    @Override
    public void refreshData(CardModel cardModel, JSONObject jsonObject) {

    }

    @Override
    public void onCardAppear(CardModel cardModel, View view) {

    }

    @Override
    public void onCardDisappear(CardModel cardModel, View view) {

    }

    @Override
    public void onScrolled(ObleVelController obleVelController, View view, int dx, int dy) {

    }

    /**
     * Only the exact value "1" turns tracking on; an empty value, a missing value or any other
     * text leaves it off.
     */
    public boolean isEnabled() {
        try {
            String isOpen = getConfig("hb_oblevel_mist_no_tap_no_response", "is_open");
            if ("1".equals(isOpen)) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Config holds whole seconds, converted here to milliseconds; an empty or non-numeric value
     * makes parseInt throw, and the default of 60000 ms is used.
     */
    private int getTimeGap() {
        try {
            String config = getConfig("hb_oblevel_mist_no_tap_no_response", "time_gap");
            int timeInt = Integer.parseInt(config);
            return timeInt * 1000;
        } catch (Throwable e) {
        }
        return 60000;
    }

    /**
     * Seconds from config, as milliseconds; falls back to 3000 ms when the value is empty or does
     * not parse.
     */
    private int getMinimumInterval() {
        try {
            String config = getConfig("hb_oblevel_mist_no_tap_no_response", "minimum_interval");
            int timeInt = Integer.parseInt(config);
            return timeInt * 1000;
        } catch (Throwable e) {
        }
        return 3000;
    }

    /**
     * A plain tap count, not scaled; falls back to 5 when the value is empty or does not parse.
     */
    private int getMaxCount() {
        try {
            String config = getConfig("hb_oblevel_mist_no_tap_no_response", "max_count");
            int timeInt = Integer.parseInt(config);
            return timeInt;
        } catch (Throwable e) {
        }
        return 5;
    }

    /**
     * Seconds from config, as milliseconds; falls back to 60000 ms when the value is empty or does
     * not parse.
     */
    private int getExpireTime() {
        try {
            String config = getConfig("hb_oblevel_mist_no_tap_no_response", "expire_time");
            int timeInt = Integer.parseInt(config);
            return timeInt * 1000;
        } catch (Throwable e) {
        }
        return 60 * 1000;
    }


    /**
     * Writes to ConfigReader storage and to the cache together, so getConfig returns the new value
     * at once instead of an older cached one.
     */
    public void saveConfig(String configName, String custConfigName, String configValue) {
        ConfigReader.saveValue(AppContext2.getApplication(), configName, custConfigName, configValue);
        cache.put(buildKey(configName, custConfigName), configValue);
    }


    /**
     * Reads the text under the style's tap-throttle-toast key. A missing style or key, or an empty
     * text, shows nothing. A value of another type throws ClassCastException, which the catch
     * logs, so it also shows nothing.
     */
    public void showThrottleToast(MistContext mistContext, DisplayNode templateProvider) {
        try {
            TemplateObject data = templateProvider.getTemplate();
            if (data != null && data.containsKey("style")) {
                TemplateObject style = (TemplateObject) data.getValueAt("style");
                if (style != null && style.containsKey("tap-throttle-toast")) {
                    String toastText = (String) style.getValueAt("tap-throttle-toast");

                    if (!TextUtils.isEmpty(toastText)) {
                        // The toast is shown directly only on the main looper. From other threads
                        // it is passed to MistContext.runOnMainThread.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            MistContext.runOnMainThread(() -> ToastUtil.showLongToast(toastText));
                        } else {
                            ToastUtil.showLongToast(toastText);
                        }
                    }
                }
            }
        } catch (Exception e) {
            KLog.d(TAG, "showFrequencyWords  throwable: " + e);
        }
    }


    /**
     * Only non-empty values are cached, so an empty or missing entry is read from ConfigReader
     * again on every call and is returned as an empty string.
     */
    public String getConfig(String configName, String custConfigName) {
        if (!TextUtils.isEmpty(cache.get(buildKey(configName, custConfigName)))) {
            return cache.get(buildKey(configName, custConfigName));
        }
        long startTime = System.currentTimeMillis();

        String value = ConfigReader.readValue(AppContext2.getApplication(), configName, custConfigName);
        if (!TextUtils.isEmpty(value)) {
            cache.put(buildKey(configName, custConfigName), value);
            return value;
        }
        return "";
    }

    /**
     * Asks the app-scoped ConfigService for the named config. The callback runs later and stores
     * each entry, so values read before it arrives come from the cache or ConfigReader as they
     * stand.
     */
    public void initForConfigChange(String configName) {
        KLog.d(TAG, "initForConfigChange " + configName);
        if (TextUtils.isEmpty(configName)) {
            return;
        }
        ScopeProvider.getAppScope().getInstance(ConfigService.class).fetchConfigAsync(configName, configMap -> {
            KLog.d(TAG, "initForConfigChange config updated " + configName + " , " + configMap);
            if (configMap == null) {
                return;
            }
            applyConfigMap(configName, configMap);
        });
    }

    private String buildKey(String configName, String custConfigName) {
        return configName + "_" + custConfigName;

    }

    /**
     * Fetches the one config that holds is_open, time_gap, minimum_interval, max_count and
     * expire_time.
     */
    public void init() {
        initForConfigChange("hb_oblevel_mist_no_tap_no_response");
    }

    /**
     * Tap history of one node. startTs is the first tap and drives expiry and the time gap. lastTs
     * is the latest tap and drives the minimum interval. count holds the counted taps and starts
     * at 1.
     */
    public static class ClickRecord {
        public NodeAbstract node;
        public long startTs;
        public long lastTs;
        public int count;

        public ClickRecord(NodeAbstract abst) {
            this.node = abst;
            this.startTs = System.currentTimeMillis();
            this.lastTs = System.currentTimeMillis();
            this.count = 1;
        }

        @Override
        public String toString() {
            return "ClickedObj{" +
                    "nodeAbstract=" + node +
                    ", startTS=" + startTs +
                    ", lastTS=" + lastTs +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * Identity of a tapped node, used to match a new tap to an existing record.
     */
    public static class NodeAbstract {
        public String uniqueId;
        public String uniqueIdWithoutVersion;
        public String viewId;
        public String rectStr;

        public NodeAbstract(String said, String sid, String vid, String rs) {
            this.uniqueId = said;
            this.uniqueIdWithoutVersion = sid;
            this.viewId = vid;
            this.rectStr = rs;
        }

        /**
         * The fields compared depend on target alone. When target has a non-empty viewId, only the
         * viewIds are compared; otherwise both uniqueIdWithoutVersion and rectStr must be equal.
         * The placeholder "NOTFOUND" is non-empty, so nodes without a container id match each
         * other on that text alone.
         */
        public static boolean isSameNode(NodeAbstract target, NodeAbstract src) {
            if (target == null || src == null) {
                return false;
            }
            if (!TextUtils.isEmpty(target.viewId)) {
                return target.viewId.equals(src.viewId);
            }
            if (!target.uniqueIdWithoutVersion.equals(src.uniqueIdWithoutVersion)) {
                return false;
            }

            if (!target.rectStr.equals(src.rectStr)) {
                return false;
            }

            return true;
        }

        @Override
        public String toString() {
            return "NodeAbstract{" +
                    "uniqueId='" + uniqueId + '\'' +
                    ", uniqueIdWithoutVersion='" + uniqueIdWithoutVersion + '\'' +
                    ", viewId='" + viewId + '\'' +
                    ", rectStr='" + rectStr + '\'' +
                    '}';
        }
    }


}
