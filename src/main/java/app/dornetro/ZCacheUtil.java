/*
 * Reads prefetch settings under "jhs_zcache_prefetch_configer" and builds a list of package names,
 * each suffixed with "~weex20", which is handed to m_2.h. If prefetch is disabled, it stops before
 * building anything. When the shared $surgeonFlag hook supports id "1", the hook runs instead. Any
 * exception while reading, parsing or handing off the list is logged and swallowed.
 */
package app.dornetro;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;
import com.taobao.zcache.m_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.ConfigReader;
import app.util10.CollectionUtils2;

public class ZCacheUtil {

    public static void prefetchWeex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[0]);
        } else {
            String zcacheJson = null;
            try {
                zcacheJson = ConfigReader.getString("jhs_zcache_prefetch_configer", "hb_zcache_name_array", null);
                // Enabled by default. When set to false, the method logs and returns before the
                // name list is parsed.
                final boolean enablePrefetch = ConfigReader.getBoolean("jhs_zcache_prefetch_configer", "hb_zcache_prefetch_enable", true);
                if (!enablePrefetch) {
                    KLog.d("[dornetro]ZCacheUtil", "prefetchWeex... enablePrefetch:false");
                    return;
                }
                KLog.d("[dornetro]ZCacheUtil", "prefetchWeex... zcacheJson:" + zcacheJson);
                List<String> hbZCacheName = null;
                if (TextUtils.isEmpty(zcacheJson)) {
                    // default packages when nothing is configured
                    hbZCacheName = Arrays.asList("jhs-weex-user-center", "jhs-weex-store-manage", "jhs-weex-confirm-order", "jhs-weex-order-detail", "jhs-weex-data-center");
                } else {
                    // The configured value must be a JSON array of strings. A malformed value
                    // throws into the catch below, and nothing is handed off.
                    hbZCacheName = JSON.parseArray(zcacheJson, String.class);
                }
                // An empty parsed list, such as from "[]", ends the method without calling m_2.h.
                if (CollectionUtils2.isCollectionEmpty(hbZCacheName)) {
                    return;
                }
                ArrayList<String> zcacheNameList = new ArrayList<>();
                for (int i = 0; i < hbZCacheName.size(); i++) {
                    // For example, "jhs-weex-user-center" becomes "jhs-weex-user-center~weex20".
                    zcacheNameList.add(hbZCacheName.get(i) + "~weex20");
                }
                KLog.d("[dornetro]ZCacheUtil", "prefetchWeex... prefetch start");
                m_2.h(zcacheNameList);
                KLog.d("[dornetro]ZCacheUtil", "prefetchWeex... prefetch end");
            } catch (Exception e) {
                KLog.e("[dornetro]ZCacheUtil", e);
            }
        }
    }

    // surgeon hook; when a patch is installed, calls are dispatched through it
    private static transient ISurgeon $surgeonFlag;
}
