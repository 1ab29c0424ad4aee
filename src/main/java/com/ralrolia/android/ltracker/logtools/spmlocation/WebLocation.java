/*
 * Collects an activity's web views when constructed, then on getLocation runs a script supplied by
 * HeatMapManager in each shown one on the UI thread, passing the view's screen position. Each
 * script result is parsed as JSON into LocationInfo entries scaled by radio. A single
 * LocationValueCallback shared across the web views gathers the entries and calls the caller's
 * callback once the number of results equals the number of scripts started. Early exits call the
 * callback with null.
 */
package com.ralrolia.android.ltracker.logtools.spmlocation;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.ltracker.logtools.heatmap.HeatMapManager;
import com.ralrolia.android.ltracker.logtools.utils.ToolsUtils;

import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WebLocation {
    public interface WebLocationCallback {
        void onReceiveLocation(List<HeatMapInfo.LocationInfo> locationInfoList);
    }
    /**
     * One instance serves every evaluated web view in a getLocation run. The callback fires only
     * when the count of received results reaches callbackMax exactly.
     */
    private class LocationValueCallback implements ValueCallback<String> {
        List<HeatMapInfo.LocationInfo> locationInfoList;
        private int webcalledCnt;
        private int callbackMax;
        private WebLocationCallback callback;
        LocationValueCallback(int callbackMax, WebLocationCallback callback) {
           this.callbackMax = callbackMax;
           this.callback = callback;
        }
        @Override
        public void onReceiveValue(String result) {
            // Example with two shown web views: callbackMax is 2, the first result only adds
            // entries, and the second adds its entries and fires with the combined list.
            webcalledCnt ++;
            if (locationInfoList == null) {
                locationInfoList = new ArrayList<>();
            }
            locationInfoList.addAll(getLocationInfoListForH5(radio, result));

            if (webcalledCnt == callbackMax) {
                if (callback != null) {
                    callback.onReceiveLocation(locationInfoList);
                }
            }
        }
    }
    /**
     * Holds views that ToolsUtils.isWebview accepts. Filled once by the constructor.
     */
    Set<Object> webViewList = new HashSet<>();

    private float radio;
    private Activity activity;
    public WebLocation(Activity activity, float radio) {
        this.activity = activity;
        this.radio = radio;
        // The traversal adds into the set passed in, which is the set it returns.
        webViewList = traverseViewTree(activity.getWindow().getDecorView(), webViewList);
    }

    /**
     * Expects an object with a "points" array whose items carry spmId, width, height, left, top
     * and expandParam. Empty input, unparsable-to-null input or a missing or empty array gives an
     * empty list, and null items are skipped.
     */
    private List<HeatMapInfo.LocationInfo> getLocationInfoListForH5(float radio, String result) {
        List<HeatMapInfo.LocationInfo> locationInfoList = new ArrayList<>();
        if (StringUtils2.isEmpty(result)) {
            return locationInfoList;
        }
        JSONObject data = JSON.parseObject(result);
        if (data == null) {
            return locationInfoList;
        }
        JSONArray spmPositionDetails = data.getJSONArray("points");

        if (spmPositionDetails == null || spmPositionDetails.isEmpty()) {
            return locationInfoList;
        }
        for (int i = 0; i < spmPositionDetails.size(); i++) {
            JSONObject item = spmPositionDetails.getJSONObject(i);
            if (item == null) {
                continue;
            }
            String spmId = item.getString("spmId");

            locationInfoList.add(new HeatMapInfo.LocationInfo.Builder()
                    .spm(spmId)
                    .width(Math.round(item.getFloatValue("width") * radio))
                    .height(Math.round(item.getFloatValue("height") * radio))
                    .x(Math.round(item.getFloatValue("left") * radio) )
                    .y(Math.round(item.getFloatValue("top") * radio))
                    .args(ToolsUtils.filterArgs(item.getObject("expandParam", Map.class)))
                    .build());
        }
        return locationInfoList;
    }

    /**
     * Null URLs and opaque URIs such as "mailto:x" return false. Hosts match by substring, so any
     * host containing either fragment counts.
     */
    private boolean isMiniappUrl(String webUrl) {
        if (webUrl != null) {
            Uri uri = Uri.parse(webUrl);
            if (uri.isOpaque()) {
                return false;
            }
            String host = uri.getHost();
            return StringUtils2.isNotEmpty(host) && (host.contains("hybrid.miniapp.taobao.com") || host.contains("hybrid.alipay-eco.com"));
        }

        return false;
    }
    /**
     * Depth-first, parent before children. Children are added into the same set the parent
     * received.
     */
    private Set<Object> traverseViewTree(View rootView, Set<Object> webViewList) {
        if (rootView == null) {
            return webViewList;
        }
        if (ToolsUtils.isWebview(rootView)) {
            if (webViewList == null) {
                webViewList = new HashSet<>();
            }

            webViewList.add(rootView);
        }
        if (rootView instanceof ViewGroup) {
            for (int i = 0, count = ((ViewGroup) rootView).getChildCount(); i < count; i++) {
                final View child = ((ViewGroup) rootView).getChildAt(i);
                traverseViewTree(child, webViewList);
            }
        }
        return webViewList;
    }

    /**
     * True as soon as any collected web view's URL is not recognized by isMiniappUrl, including a
     * null URL.
     */
    public boolean hasH5WebView() {
        Iterator<Object> iterator = webViewList.iterator();
        while (iterator.hasNext()) {
            String webUrl = ToolsUtils.getWebViewUrl(iterator.next());
            if (!isMiniappUrl(webUrl)) {
                return true;
            }
        }
        return false;
    }


    public void getLocation(WebLocationCallback callback) {
        if (callback == null) {
            return;
        }
        // The work, including every early-exit callback, runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( StringUtils2.isEmpty(HeatMapManager.instance().getPageSpmJs())) {
                    callback.onReceiveLocation(null);
                    return;
                }

                // The first pass counts shown View instances so the expected result count is fixed
                // before any script starts. Its filter must stay identical to the second pass, or
                // the callback would never match callbackMax.
                int needCallcondition = 0;
                Iterator<Object> iterator = webViewList.iterator();
                while (iterator.hasNext()) {
                    Object webView = iterator.next();
                    if (!(webView instanceof View)) {
                        continue;
                    }
                    View view = (View)webView;
                    if (!view.isShown()) {
                        continue;
                    }
                    needCallcondition ++;
                }
                if (needCallcondition <= 0) {
                    callback.onReceiveLocation(null);
                    return;
                }

                LocationValueCallback locationValueCallback = new LocationValueCallback(needCallcondition,callback);

                iterator = webViewList.iterator();

                while (iterator.hasNext()) {
                    Object webView = iterator.next();
                    if (!(webView instanceof View)) {
                        continue;
                    }
                    View view = (View)webView;
                    if (!view.isShown()) {
                        continue;
                    }
                    String js = HeatMapManager.instance().getPageSpmJs();
                    String varibleJS = HeatMapManager.instance().getPageSpmJs();
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    // The script is suffixed with a call taking the view's screen origin, for
                    // example ({left:0,top:210}).
                    ToolsUtils.evaluateJavascript(webView, "javascript:"+js + "&&"+ varibleJS + "({left:"+location[0]+",top:"+location[1]+"})", locationValueCallback);
                }
            }
        });
    }

    /**
     * True whenever traversal found any web view, shown or not, so getLocation may still answer
     * null.
     */
    public boolean needCallWeb() {
        return (webViewList != null && !webViewList.isEmpty());
    }
}
