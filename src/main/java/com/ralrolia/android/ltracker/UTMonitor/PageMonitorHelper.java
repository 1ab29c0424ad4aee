/*
 * Enum singleton holding pv data per page for page monitoring. Entries are keyed by a string that
 * SpmUtils builds from the converted page object and an spm. updatePvdata merges new params into
 * the map stored for that key, and getPvData reads it back. One clearPvData drops a single key,
 * and the other drops every key beginning with a root key plus "__".
 */
package com.ralrolia.android.ltracker.UTMonitor;

import com.ralrolia.android.ltracker.utils.LTrackerUtils;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ralrolia.android.ltracker.utils.ViewUtils;

import util.NetworkFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum PageMonitorHelper {
    inst;
    // 存放页面的pvdata数据
    private Map<String, Map<String, String>> pageParamsForPageMonitor = new ConcurrentHashMap<String, Map<String, String>>();

    public void clearPvData(Object page, String spm) {
        Object pageName = ViewUtils.convertPageObject(page);
        String pageKey = SpmUtils.getPageKeyWithSpm(pageName, spm);
        if (pageParamsForPageMonitor != null && pageParamsForPageMonitor.containsKey(pageKey)) {
            pageParamsForPageMonitor.remove(pageKey);
        }
    }

    public Map<String, String> getPvData(Object page, String spm) {
        Object pageName = ViewUtils.convertPageObject(page);
        String pageKey = SpmUtils.getPageKeyWithSpm(pageName, spm);
        if (pageParamsForPageMonitor != null && pageParamsForPageMonitor.containsKey(pageKey)) {
            return pageParamsForPageMonitor.get(pageKey);
        }
        return null;
    }

    public void updatePvdata(Object page, String spm, Map<String, String> param) {
        Object pageName = ViewUtils.convertPageObject(page);
        // Nothing is stored when the page is missing, the spm is empty, or the param map is null
        // or empty.
        if (null == pageName || !NetworkFlags.isNotEmpty(spm) || null == param || param.isEmpty()) {
            return;
        }
        String pageKey = SpmUtils.getPageKeyWithSpm(pageName, spm);
        // 合并参数
        Map<String, String> mgd = pageParamsForPageMonitor.get(pageKey);
        if (mgd == null) {
            mgd = new ConcurrentHashMap<String, String>();
        }
        // The entry is replaced with whatever mergeMap returns, so the put is needed even when an
        // entry already existed.
        mgd = LTrackerUtils.mergeMap(mgd, param);
        pageParamsForPageMonitor.put(pageKey, mgd);
    }

    public void clearPvData(String rootPageKey) {
        if (null != pageParamsForPageMonitor) {
            // 移除以rootPageKey__开头的页面
            List<String> deleteList = new ArrayList<String>();
            // Keys are collected during the scan and removed afterwards. For example, root "home"
            // removes "home__a" but leaves both "home" and "homeX".
            for (String key : pageParamsForPageMonitor.keySet()) {
                if (key.startsWith(rootPageKey + "__")) {
                    deleteList.add(key);
                }
            }
            for (String pk : deleteList) {
                pageParamsForPageMonitor.remove(pk);
            }
        }

    }
}
