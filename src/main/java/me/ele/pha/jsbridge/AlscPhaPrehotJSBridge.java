/*
 * Starts pre-rendering ("prehot") of pages when a bridge call asks for it, and reports the outcome
 * through a callback. `execute` accepts only the one-segment action "startPrehot" and passes the
 * JSON params to `handle`, with an adapter that wraps each result in an `r_2`. `handle` requires
 * type "pha". It then takes URLs from an explicit `prehotUrls` array, or else from the host
 * manifest's tab bar: every tab except the selected one. Both routes end in `t10.b_2.c` with the
 * URL list, the callback and a timeout string. Every failure path calls the callback's `d`, mostly
 * with "preRender fail".
 */
package me.ele.pha.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.e_2;
import android.taobao.windvane.jsbridge.h_2;
import android.taobao.windvane.jsbridge.r_2;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.model.ManifestModel;
import com.taobao.pha.core.model.TabBarItemModel;
import com.taobao.pha.core.model.TabBarModel;

import ek.a_2;

import java.util.ArrayList;
import java.util.List;

import q10.b_2;

import xj.m_2;

import z10.d_2;

public class AlscPhaPrehotJSBridge extends e_2 {
    public static final String TAG = "PhaPrehotJSBridge";
    public static final String KEY_PREHOTURLS = "prehotUrls";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TIMEOUT = "timeout";

    public AlscPhaPrehotJSBridge() {
    }

    @Override
    public boolean execute(String action, String params, h_2 callback) {
        if (!TextUtils.isEmpty(action)) {
            m_2.a().y().logi(TAG, "PhaPrehotJSBridge action:" + action + " params:" + params);
            String[] actions = action.split("\\.");
            if (actions.length == 1) {
                if ("startPrehot".equals(actions[0])) {
                    // The host is resolved from `callback.i()` before `handle` runs, so `callback`
                    // is dereferenced here.
                    a_2 phaHost = d_2.a(callback.i());

                    // On success the adapter calls `h()` on the result and then sets the text. On
                    // error it sets only the text. It then hands the result to `callback.m` or
                    // `callback.d` respectively.
                    handle(getContext(), mWebView, phaHost, params, new b_2<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (callback != null) {
                                r_2 wvResult = new r_2();
                                wvResult.h();
                                wvResult.g(result);
                                callback.m(wvResult);
                            }
                        }

                        @Override
                        public void d(String error) {
                            if (callback != null) {
                                r_2 wvResult = new r_2();
                                wvResult.g(error);
                                callback.d(wvResult);
                            }
                        }
                    });

                    // Returns true as soon as `handle` has been called, whatever the outcome,
                    // which is reported only through the callback. Any other action, or one
                    // containing a dot, falls through to false.
                    return true;
                }
            }
        }
        return false;
    }


    public void handle(
            Context activity, m0.b_2 view, a_2 phaHost, String params, b_2<String> callback) {
        jk.a_2 monitor = m_2.a().z();
        JSONObject message = null;
        // On a parse error `message` stays null, so everything after the error report is skipped.
        // If parsing returns null without throwing, nothing at all is reported.
        try {
            message = JSON.parseObject(params);
        } catch (JSONException e) {
            String errInfo = "JSON parse error. " + e.toString();
            if (callback != null) {
                callback.d(errInfo);
            }
            if (monitor != null) {
                monitor.b("PHA", "fail", "", "0", TAG + errInfo);
            }
        }
        if (message != null) {
            String timeout = "";
            try {
                String type = message.getString(KEY_TYPE);
                try {
                    // `getInteger` returns an `Integer`, so a missing key fails on unboxing, and
                    // the inner catch leaves `timeout` empty. Only positive values are kept: 3000
                    // becomes "3000", while 0 or -5 stays "".
                    int timeoutTmp = message.getInteger(KEY_TIMEOUT);
                    if (timeoutTmp > 0) {
                        timeout = timeoutTmp + "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Any type other than "pha", including a missing one, fails immediately. Without a
                // `prehotUrls` array the page list is derived from the tab bar instead.
                if (!TextUtils.isEmpty(type) && type.equals("pha")) {
                    JSONArray array = message.getJSONArray(KEY_PREHOTURLS);
                    if (array != null) {
                        // Converts the array to a `List<String>` by serialising it back to JSON
                        // text and parsing that as strings.
                        List<String> prehotUrls = JSON.parseArray(array.toJSONString(), String.class);
                        prehotUrls(type, prehotUrls, callback, timeout);
                    } else {
                        preHotTab(phaHost, callback, timeout);
                    }
                } else {
                    if (callback != null) {
                        callback.d("preRender fail");
                    }
                }
            } catch (Throwable e) {
                if (callback != null) {
                    callback.d("preRender fail");
                }
                if (monitor != null) {
                    monitor.b(
                            "PHA",
                            "fail",
                            "",
                            "0",
                            TAG + "PhaPrehotHandler parse duration failed with: " + message.toJSONString());
                }
            }
        }
    }

    /**
     * Succeeds only when there is a non-null host, manifest, tab bar and item list, and at least
     * one usable page path.
     */
    private void preHotTab(a_2 phaHost, b_2<String> callback, String timeout) {

        boolean prehoted = false;
        if (phaHost != null) {
            ManifestModel manifestModel = phaHost.M();
            if (manifestModel != null) {
                TabBarModel tabBar = manifestModel.tabBar;
                if (tabBar != null) {
                    ArrayList<TabBarItemModel> tabBarItemModels = tabBar.items;
                    if (tabBarItemModels != null) {
                        int length = tabBarItemModels.size();
                        List<String> toLoadPage = new ArrayList<>();
                        // Collect every tab page except the selected one
                        if (length > 1) {
                            for (int i = 0; i < length; i++) {
                                // Skips the selected tab and null items. For example, with three
                                // tabs and `selectedIndex` 1, only the page paths of items 0 and 2
                                // are collected.
                                if (i != manifestModel.tabBar.selectedIndex && manifestModel.tabBar.items.get(i) != null) {
                                    if (!TextUtils.isEmpty(manifestModel.tabBar.items.get(i).pagePath)) {
                                        toLoadPage.add(manifestModel.tabBar.items.get(i).pagePath);
                                    }
                                }
                            }
                        }
                        if (toLoadPage.size() > 0) {
                            t10.b_2.c(toLoadPage, callback, timeout);
                            prehoted = true;
                        }
                    }
                }
            }
        }
        // Covers every path where nothing was collected, such as a single-tab bar or all paths
        // empty.
        if (!prehoted) {
            if (callback != null) {
                callback.d("preRender fail");
            }
        }

    }

    /**
     * Overload for callers that need no result; failures are not reported.
     */
    public static void prehotUrls(String type, List<String> prehotUrls, String timeout) {
        prehotUrls(type, prehotUrls, null, timeout);
    }

    public static void prehotUrls(String type, List<String> prehotUrls, b_2<String> callback, String timeout) {
        if (!TextUtils.isEmpty(type) && type.equals("pha")) {
            if (prehotUrls != null) {
                if (!prehotUrls.isEmpty()) {
                    List<String> needToPreRenderUrls = new ArrayList<>();
                    for (String url : prehotUrls) {
                        // When `m10.b_2.a().g()` is non-null, each URL is mapped through its `a()`
                        // and empty results are dropped. Otherwise URLs are used unchanged.
                        if (m10.b_2.a().g() != null) {
                            String tmpUrl = m10.b_2.a().g().a(url);
                            if (!TextUtils.isEmpty(tmpUrl)) {
                                needToPreRenderUrls.add(tmpUrl);
                                m_2.a().y().logi(TAG, "PhaPre 即将预热的url:" + tmpUrl);
                            }
                        } else {
                            needToPreRenderUrls.add(url);
                            m_2.a().y().logi(TAG, "PhaPre 即将预热的url:" + url);
                        }
                    }
                    // Runs even if every mapped URL was dropped, so the list passed on may be
                    // empty.
                    t10.b_2.c(needToPreRenderUrls, callback, timeout);
                    return;
                }
            }
        }

        // Reached when the type is not "pha" or the list is null or empty.
        if (callback != null) {
            callback.d("preRender fail");
        }
    }
}
