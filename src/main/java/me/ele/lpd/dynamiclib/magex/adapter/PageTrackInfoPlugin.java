/*
 * Bridge action "setPageTrackInfo": for a JSON object with a non-empty page_name, it renames the
 * tracked page, attaches the optional params as page properties, and sends a page event. Input
 * that is not a JSONObject gets onError with "ERROR_PARAMS"; an empty page_name skips tracking but
 * still reports success.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;

import java.util.HashMap;
import java.util.Map;

import bridge.BridgePlugin;
import me.ele.android.oblevel.PageHost;
import app.util10.UtTrackerBuilder;

public class PageTrackInfoPlugin implements BridgePlugin<Object> {

    @Override
    public Object execute(PageHost pageHost, Object inputData, Map<String, Object> map, ActionCallback actionCallback) {
        try {
            if (!(inputData instanceof JSONObject)) {
                actionCallback.onError(pageHost, "ERROR_PARAMS", null);
                return null;
            }
            JSONObject pageInfoObj = (JSONObject) inputData;

            String pageName = pageInfoObj.getString("page_name");
            if (!TextUtils.isEmpty(pageName)) {
                Map<String, String> trackParams = new HashMap<>();
                // The switch decides whether the page is keyed by the host's lifecycle owner or by
                // its context; the same choice is repeated below for properties.
                if (UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_fix_fragment_spmab")) {
                    LTracker.updatePageName(pageHost.getLifecycleOwner(), pageName);
                } else {
                    LTracker.updatePageName(pageHost.getContext(), pageName);
                }

                // Each value is converted with toString, so {"id": 7} becomes {"id": "7"}; a null
                // value throws NullPointerException, which the catch below swallows, and no
                // callback is made.
                Map params = (Map) pageInfoObj.get("params");
                if (params != null) {
                    for (Object key : params.keySet()) {
                        trackParams.put(String.valueOf(key), params.get(key).toString());
                    }
                }

                // With no params, properties are not updated, but sendPage still goes out with the
                // empty map.
                if (trackParams.size() != 0) {
                    if (UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_fix_fragment_spmab")) {
                        LTracker.updatePageProperties(pageHost.getLifecycleOwner(), trackParams);
                    } else {
                        LTracker.updatePageProperties(pageHost.getContext(), trackParams);
                    }
                }
                UtTrackerBuilder builder = new UtTrackerBuilder();
                builder.pageName(pageName)
                        .pageProperties(trackParams)
                        .sendPage();
            }
            // Reached only if nothing above threw; after an exception the callback gets neither
            // success nor error, and the method always returns null.
            actionCallback.onSuccess(pageHost, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getName() {
        return "setPageTrackInfo";
    }

}
