/*
 * Static helpers for the tracking tools. filterArgs trims an event's argument map to the keys that
 * HeatMapManager expands. The WebView helpers run scripts, load pages and read URLs on either an
 * Android WebView or a second WebView type reached by reflection. readScreenSize reports the real
 * display size, and getPageType classifies an Activity using the page class lists of the
 * registered tracker adapter. None of the methods keep state, so they can be called in any order.
 */
package com.ralrolia.android.ltracker.logtools.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.util.TypeUtils;
import com.ralrolia.android.ltracker.UTMonitor.LTrackerAdapterHelper;
import com.ralrolia.android.ltracker.logtools.heatmap.HeatMapManager;
import com.ralrolia.android.ltracker.logtools.spmlocation.SpmLocation;
import com.ralrolia.android.ltracker.logtools.utils.device.DeviceInfo;
import com.ralrolia.android.ltracker.utils.LTrackerUtils;
import com.ralrolia.android.ltracker.utils.ReflectUtils;

import app.util2.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class ToolsUtils {

    /**
     * Builds a new map rather than changing the caller's, keeping only keys that appear in the
     * heat map expand list, and URL-encodes JSON values so each travels as one flat value. For
     * example, with an expand list of just "x" and args {x: a JSON object, y: "1"}, the result is
     * {x: the encoded JSON} and y is dropped.
     */
    public static Map<String, String> filterArgs(final Map<String, String> args) {
        Map<String, String> newMap = new HashMap<>();
        // Null or empty input gives an empty map, never null.
        if (null == args || args.isEmpty()) {
            return newMap;
        }
        for (String k : args.keySet()) {
            if (!HeatMapManager.instance().getExpandList().contains(k)) {
                continue;
            }
            // Empty keys are skipped even when the expand list contains them.
            if (!StringUtils2.isNotEmpty(k)) {
                continue;
            }
            String v = TypeUtils.castToString(args.get(k));
            if (LTrackerUtils.isJson(v)) {
                newMap.put(k, LTrackerUtils.urlEncode(v));
            } else {
                newMap.put(k, v);
            }
        }
        return newMap;
    }

    public static void evaluateJavascript(Object webview, String script, ValueCallback<String> resultCallback) {

        if (null == webview) {
            return;
        }
        // An object of any other type is ignored without error, and resultCallback is then never
        // called.
        if (webview instanceof WebView) {
            ((WebView) webview).evaluateJavascript(script, resultCallback);
        } else if (ReflectUtils.isAssignableFrom("com.uc.webview.export.WebView", webview.getClass())) {
            ReflectUtils.invoke(webview, "evaluateJavascript", script, resultCallback);
        }
    }

    public static DeviceInfo readScreenSize(Context context) {

        DeviceInfo deviceInfo = new DeviceInfo();
        Point outPoint = new Point();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize gives the full display size in the current rotation without subtracting
        // system bars, so width and height swap when the device turns.
        windowManager.getDefaultDisplay().getRealSize(outPoint);
        int screenHeight = outPoint.y;
        int screenWidth = outPoint.x;
        deviceInfo.setScreenWidth(screenWidth);
        deviceInfo.setScreenHeight(screenHeight);
        return deviceInfo;
    }

    public static boolean isWebview(Object curClazz) {
        return null != curClazz
            && (curClazz instanceof WebView || ReflectUtils.isAssignableFrom("com.uc.webview.export.WebView", curClazz.getClass()));
    }

    public static void webLoadUrl(Object webView, String url) {
        if (null == webView) {
            return;
        }
        if (webView instanceof WebView) {
            ((WebView)webView).loadUrl(url);
        } else if (ReflectUtils.isAssignableFrom("com.uc.webview.export.WebView", webView.getClass())) {
            ReflectUtils.invoke(webView, "loadUrl", url);
        }
    }

    /**
     * Returns null for a null view, for an object of neither WebView type, and when the reflective
     * getUrl call does not return a String.
     */
    public static String getWebViewUrl(Object webView) {
        if (null == webView) {
            return null;
        }
        if (webView instanceof WebView) {
            return ((WebView)webView).getUrl();
        } else if (ReflectUtils.isAssignableFrom("com.uc.webview.export.WebView", webView.getClass())) {
            Object url = ReflectUtils.invoke(webView, "getUrl");
            return url instanceof String ? (String)url : null;
        }
        return null;
    }

    /**
     * Checks the adapter's lists in a fixed order, H5 then PHA then mini app, matching on the
     * Activity's component class name. A class listed both in an H5 or PHA list and in the mini
     * list therefore counts as H5. A null Activity, a missing adapter or missing lists all give
     * NATIVE.
     */
    public static SpmLocation.PageType getPageType(Activity pageClazz) {

        if (null == pageClazz) {
            return SpmLocation.PageType.NATIVE;
        }

        LTrackerAdapterHelper.ILTrackerAdapter lTrackerAdapter = LTrackerAdapterHelper.getlTrackerAdapter();

        if (null != lTrackerAdapter && null != lTrackerAdapter.getH5PageClasses()
            && lTrackerAdapter.getH5PageClasses().contains(pageClazz.getComponentName().getClassName())) {
            return SpmLocation.PageType.H5;
        }

        // PHA pages are reported with the same H5 type.
        if (null != lTrackerAdapter && null != lTrackerAdapter.getPHAPageClasses()
            && lTrackerAdapter.getPHAPageClasses().contains(pageClazz.getComponentName().getClassName())) {
            return SpmLocation.PageType.H5;
        }

        if (null != lTrackerAdapter && null != lTrackerAdapter.getMiniPageClasses()
            && lTrackerAdapter.getMiniPageClasses().contains(pageClazz.getComponentName().getClassName())) {
            return SpmLocation.PageType.MINIAPP;
        }
        return SpmLocation.PageType.NATIVE;
    }

}
