/*
 * Entry point that validates heatmap parameters, hands them to HeatMapManager and fans the outcome
 * out to registered HeatMapListener objects. start reports failure itself for missing or disabled
 * input, otherwise relays the manager's connection result as onSuccess or onFail; HeatMapManager
 * calls notifyHeatMapOnClose whenever it stops. The single instance is shared through instance().
 */
package com.ralrolia.android.ltracker.logtools.heatmap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;

import app.util2.StringUtils2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HeatMap {

    public interface HeatMapListener {

        void onSuccess(JSONObject params);

        void onFail();

        void onClose();


    }

    private static HeatMap heatmapHolder = new HeatMap();

    /**
     * A set, so adding the same listener twice still yields one callback per notification.
     */
    private Set<HeatMapListener> heatMapListeners = new HashSet<>();


    private HeatMap() {

    }

    public void notifyHeatMapOnClose() {
        // Iterating a copy lets a listener add or remove listeners during its callback, and each
        // call is wrapped so one throwing listener does not stop the others.
        Iterator<HeatMapListener> iterator = new HashSet<>(heatMapListeners).iterator();
        while (iterator.hasNext()) {
            try {
                HeatMapListener next = iterator.next();
                if (next != null) {
                    next.onClose();
                }
            } catch (Throwable t) {

            }
        }
    }

    public void notifyHeatMapOnFail() {
        Iterator<HeatMapListener> iterator = new HashSet<>(heatMapListeners).iterator();
        while (iterator.hasNext()) {
            try {
                HeatMapListener next = iterator.next();
                if (next != null) {
                    next.onFail();
                }
            } catch (Throwable t) {

            }
        }
    }

    public void notifyHeatMapOnSuccess(JSONObject params) {
        Iterator<HeatMapListener> iterator = new HashSet<>(heatMapListeners).iterator();
        while (iterator.hasNext()) {
            try {
                HeatMapListener next = iterator.next();
                if (next != null) {
                    next.onSuccess(params);
                }
            } catch (Throwable t) {

            }
        }
    }

    // 开始HeatMap
    public void start(JSONObject heatmapParams) {
        // A null or empty parameter object fails at once without touching HeatMapManager.
        if (heatmapParams == null || heatmapParams.isEmpty()) {
            notifyHeatMapOnFail();
            return;
        }
        String qrCodeId = heatmapParams.getString("qrcodeId");
        String uploadUrl = heatmapParams.getString("uploadUrl");
        String webJsUrl = heatmapParams.getString("webJsUrl");
        String getPageSpmJs = heatmapParams.getString("getPageSpmJs");
        long interval = heatmapParams.getLongValue("screenshotInterval");
        JSONArray expandList = heatmapParams.getJSONArray("expandList");


        // A missing or non-positive screenshotInterval reads as 0 or less and becomes 500, e.g. an
        // absent key gives 0 and then 500.
        if (interval <= 0) {
            interval = 500;
        }

        // Fails if the heatmap switch is off or any of qrcodeId, uploadUrl, webJsUrl or
        // getPageSpmJs is empty; expandList may be absent.
        if (!UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_heatmap") || !StringUtils2.isNotEmpty(qrCodeId) || !StringUtils2.isNotEmpty(uploadUrl) || !StringUtils2.isNotEmpty(webJsUrl) || !StringUtils2.isNotEmpty(getPageSpmJs)) {
            notifyHeatMapOnFail();
            return;
        }
        try {
            // The manager's connection result is relayed to all listeners, with success carrying
            // the original parameters; any exception from starting counts as a failure.
            HeatMapManager.instance().start(qrCodeId, uploadUrl, interval, getPageSpmJs, expandList, webJsUrl, heatmapParams, new HeatMapManager.HeatMapInnerListener() {
                @Override
                public void onSuccess() {
                    notifyHeatMapOnSuccess(heatmapParams);
                }

                @Override
                public void onFail() {
                    notifyHeatMapOnFail();
                }
            });
        } catch (Throwable t) {
            notifyHeatMapOnFail();
        }

    }

    // 取单例
    public static HeatMap instance() {
        return heatmapHolder;
    }

    public void addHeatMapListener(HeatMapListener listener) {
        heatMapListeners.add(listener);
    }

    public void removeHeatMapListener(HeatMapListener listener) {
        heatMapListeners.remove(listener);
    }

}
