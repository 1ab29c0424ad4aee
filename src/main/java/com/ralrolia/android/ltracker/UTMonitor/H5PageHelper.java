/*
 * Keeps a cache of UT page-state objects, one per page and page spm, and syncs them with the
 * object the UT SDK holds for the same page, so spm, scm and utparam values for the current and
 * previous pages reach UT. setLTrackerPageStateObject fills a state object from event arguments,
 * an H5 URL and the last page UT recorded, then pushes it into UT through copyPageStateObjectToUT.
 * createLTrackerPageStateObject decides which side wins when both exist, and onPageDisAppearEnd
 * marks the page as left. getPageStateObject creates cache entries on demand, and
 * clearPageStateObjects drops them by spm prefix.
 */
package com.ralrolia.android.ltracker.UTMonitor;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralrolia.android.ltracker.TrackerHelper;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ut.mini.UTPageHitHelper;

import app.util2.Logger2;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class H5PageHelper {
    /**
     * Keyed by SpmUtils.getPageKeyWithSpm(page, spm); entries are added only by getPageStateObject
     * and removed only by clearPageStateObjects.
     */
    private static Map<String, UTPageHitHelper.UTPageStateObject> pageStateObjectMap = new ConcurrentHashMap();

    /**
     * Removes, in place, entries whose value is null or an empty String; values of other types are
     * kept even when empty. If the map rejects removal, the exception is logged and the map keeps
     * whatever was removed before it.
     */
    private static void clearMapEmptyValue(Map<String, Object> map) {
        try {
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                Object value = entry.getValue();
                if (value == null) {
                    iterator.remove();
                } else if (value instanceof String && TextUtils.isEmpty((CharSequence)value)) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            Logger2.logException("", e);
        }

    }

    /**
     * Removes every cached entry whose key starts with spm followed by "__", collecting the keys
     * before removing them.
     */
    public static void clearPageStateObjects(String spm) {
        if (pageStateObjectMap != null) {
            List<String> removes = new ArrayList();
            Iterator iterator = pageStateObjectMap.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                if (key.startsWith(spm + "__")) {
                    removes.add(key);
                }
            }

            iterator = removes.iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                pageStateObjectMap.remove(key);
            }
        }

    }

    /**
     * Writes twelve fields of pageStateObject onto UT's own state object for page, which UT
     * creates if needed. A null source or a null UT object changes nothing.
     */
    public static void copyPageStateObjectToUT(Object page, UTPageHitHelper.UTPageStateObject pageStateObject) {
        if (pageStateObject != null) {
            UTPageHitHelper.UTPageStateObject utpageStateObject = UTPageHitHelper.getInstance().getOrNewUTPageStateObject(page);
            if (utpageStateObject == null) {
                return;
            }

            utpageStateObject.mSpmCnt = pageStateObject.mSpmCnt;
            utpageStateObject.mSpmUrl = pageStateObject.mSpmUrl;
            utpageStateObject.mSpmPre = pageStateObject.mSpmPre;
            utpageStateObject.mIsBack = pageStateObject.mIsBack;
            utpageStateObject.mIsFrame = pageStateObject.mIsFrame;
            utpageStateObject.mIsSwitchBackground = pageStateObject.mIsSwitchBackground;
            utpageStateObject.mUtparamCnt = pageStateObject.mUtparamCnt;
            utpageStateObject.mUtparamUrl = pageStateObject.mUtparamUrl;
            utpageStateObject.mUtparamPre = pageStateObject.mUtparamPre;
            utpageStateObject.mScmUrl = pageStateObject.mScmUrl;
            utpageStateObject.mScmPre = pageStateObject.mScmPre;
            utpageStateObject.mIsH5Page = pageStateObject.mIsH5Page;
        }

    }

    /**
     * Syncs the cached object for page and spm with UT's object. mIsFrame always comes from UT.
     * When both hold the same mSpmCnt (Objects.equals counts two nulls as equal), UT's values are
     * pulled into the cache. When they differ, the cached values are pushed onto UT, replacing
     * what UT held.
     */
    @SuppressLint({"NewApi"})
    public static void createLTrackerPageStateObject(Object page, String spm) {
        UTPageHitHelper.UTPageStateObject lTrackerPageStateObject = getPageStateObject(page, spm);
        if (lTrackerPageStateObject != null) {
            UTPageHitHelper.UTPageStateObject utpageStateObject = UTPageHitHelper.getInstance().getOrNewUTPageStateObject(page);
            if (utpageStateObject == null) {
                return;
            }

            lTrackerPageStateObject.mIsFrame = utpageStateObject.mIsFrame;
            if (Objects.equals(lTrackerPageStateObject.mSpmCnt, utpageStateObject.mSpmCnt)) {
                lTrackerPageStateObject.mSpmCnt = utpageStateObject.mSpmCnt;
                lTrackerPageStateObject.mSpmUrl = utpageStateObject.mSpmUrl;
                lTrackerPageStateObject.mSpmPre = utpageStateObject.mSpmPre;
                lTrackerPageStateObject.mIsBack = utpageStateObject.mIsBack;
                lTrackerPageStateObject.mIsSwitchBackground = utpageStateObject.mIsSwitchBackground;
                lTrackerPageStateObject.mUtparamCnt = utpageStateObject.mUtparamCnt;
                lTrackerPageStateObject.mUtparamUrl = utpageStateObject.mUtparamUrl;
                lTrackerPageStateObject.mUtparamPre = utpageStateObject.mUtparamPre;
                lTrackerPageStateObject.mScmUrl = utpageStateObject.mScmUrl;
                lTrackerPageStateObject.mScmPre = utpageStateObject.mScmPre;
                lTrackerPageStateObject.mIsH5Page = utpageStateObject.mIsH5Page;
            }else {
                copyPageStateObjectToUT(page, lTrackerPageStateObject);
            }
        }

    }

    /**
     * Returns the cached object for page and spm, creating and storing an empty one on a miss, so
     * it never returns null.
     */
    public static UTPageHitHelper.UTPageStateObject getPageStateObject(Object page, String spm) {
        String key = SpmUtils.getPageKeyWithSpm(page, spm);
        if (pageStateObjectMap.containsKey(key)) {
            return (UTPageHitHelper.UTPageStateObject)pageStateObjectMap.get(key);
        } else {
            UTPageHitHelper.UTPageStateObject pageStateObject = new UTPageHitHelper.UTPageStateObject();
            pageStateObjectMap.put(key, pageStateObject);
            return pageStateObject;
        }
    }

    /**
     * Flags the page as navigated back from and pushes that flag to UT. The cached object is used
     * when properties carry a non-empty "spm-cnt"; otherwise UT's own object for page is flagged
     * directly.
     */
    public static void onPageDisAppearEnd(Object page, Map<String, String> properties) {
        String spm = "";
        if (properties != null && properties.containsKey("spm-cnt") && StringUtils2.isNotEmpty((String)properties.get("spm-cnt"))) {
            spm = SpmUtils.getPageSpmBySpmId((String)properties.get("spm-cnt"));
        }

        UTPageHitHelper.UTPageStateObject pageStateObject = null;
        if (StringUtils2.isNotEmpty(spm)) {
            pageStateObject = getPageStateObject(page, spm);
        }

        if (pageStateObject == null) {
            pageStateObject = UTPageHitHelper.getInstance().getOrNewUTPageStateObject(page);
        }

        if (pageStateObject != null) {
            pageStateObject.mIsBack = true;
            copyPageStateObjectToUT(page, pageStateObject);
        }

    }

    /**
     * Merges two utparam JSON strings: entries of utParam override those from the previous page's
     * lastCacheKeyUtParamCnt, then null and empty-string values are dropped. Example: utParam
     * {"a":"1","b":""} with previous {"b":"2","c":"3"} sets b to "" in the merge and then removes
     * it, leaving a=1 and c=3, so an empty value clears an inherited key. Text that does not parse
     * counts as empty, and when both are empty or anything throws the result is "".
     */
    private static String refreshUtParam(String utParam, String lastCacheKeyUtParamCnt) {
        try {
            Map<String, Object> utParamMap = null;
            if (!TextUtils.isEmpty(utParam)) {
                utParamMap = parseJsonToMap(utParam);
            }

            Map<String, Object> lastCacheKeyUtParamCntMap = null;
            if (!TextUtils.isEmpty(lastCacheKeyUtParamCnt)) {
                lastCacheKeyUtParamCntMap = parseJsonToMap(lastCacheKeyUtParamCnt);
            }

            Map<String, Object> cacheMap;
            if (!isEmptyMap(utParamMap) && !isEmptyMap(lastCacheKeyUtParamCntMap)) {
                ((Map)lastCacheKeyUtParamCntMap).putAll(utParamMap);
                clearMapEmptyValue((Map)lastCacheKeyUtParamCntMap);
                cacheMap = (Map)lastCacheKeyUtParamCntMap;
                return JSON.toJSONString(cacheMap);
            } else if (!isEmptyMap(utParamMap) && isEmptyMap(lastCacheKeyUtParamCntMap)) {
                clearMapEmptyValue((Map)utParamMap);
                cacheMap = (Map)utParamMap;
                return JSON.toJSONString(cacheMap);
            } else if (isEmptyMap(utParamMap) && !isEmptyMap(lastCacheKeyUtParamCntMap)) {
                clearMapEmptyValue((Map)lastCacheKeyUtParamCntMap);
                cacheMap = (Map)lastCacheKeyUtParamCntMap;
                return JSON.toJSONString(cacheMap);
            } else {
                return "";
            }
        } catch (Exception e) {
            Logger2.logException("", e);
            return "";
        }
    }

    /**
     * Fills the state object for a page from the event arguments and pushes it to UT; arg must be
     * non-null because its entries are read without a check. With a non-empty spm the cached
     * object is used and spm-cnt becomes spm + ".0.0", so "a.b" gives "a.b.0.0". Otherwise UT's
     * own object is used and spm-cnt comes from arg.
     */
    public static void setLTrackerPageStateObject(Object page, String spm, Map<String, String> arg) {
        UTPageHitHelper.UTPageStateObject pageStateObject = null;
        if (StringUtils2.isNotEmpty(spm)) {
            pageStateObject = getPageStateObject(page, spm);
        }

        if (pageStateObject == null) {
            pageStateObject = UTPageHitHelper.getInstance().getOrNewUTPageStateObject(page);
        }

        if (pageStateObject != null) {
            String spmCnt = null;
            if (StringUtils2.isNotEmpty(spm)) {
                spmCnt = spm + ".0.0";
            } else if (StringUtils2.isNotEmpty((String)arg.get("spm-cnt"))) {
                spmCnt = (String)arg.get("spm-cnt");
            }

            String utparamCnt = (String)arg.get("utparam-cnt");
            String spmUrl = (String)arg.get("spm-url");
            String utParam = (String)arg.get("utparam-url");
            String scm = (String)arg.get("scm");
            String _h5Url = (String)arg.get("_h5url");

            // A spm-url, utparam-url or scm missing from arg is taken from the "spm", "utparam" or
            // "scm" query parameter of the "_h5url" value; a URL that fails to parse is ignored.
            try {
                if (!TextUtils.isEmpty(_h5Url)) {
                    Uri uri = Uri.parse(_h5Url);
                    if (TextUtils.isEmpty(spmUrl)) {
                        spmUrl = uri.getQueryParameter("spm");
                    }

                    if (TextUtils.isEmpty(utParam)) {
                        utParam = uri.getQueryParameter("utparam");
                    }

                    if (TextUtils.isEmpty(scm)) {
                        scm = uri.getQueryParameter("scm");
                    }
                }
            } catch (Exception e) {
            }

            // These fill-if-empty steps decide the outcome only when mIsH5Page is already true,
            // because otherwise the block below overwrites mSpmUrl, mScmUrl and mUtparamUrl
            // anyway.
            if (TextUtils.isEmpty(pageStateObject.mSpmUrl)) {
                pageStateObject.mSpmUrl = spmUrl;
            }

            if (TextUtils.isEmpty(pageStateObject.mUtparamUrl)) {
                pageStateObject.mUtparamUrl = utParam;
            }

            if (TextUtils.isEmpty(pageStateObject.mScmUrl)) {
                pageStateObject.mScmUrl = scm;
            }

            // The full fill runs only while mIsH5Page is false. mSpmPre and mScmPre are set only
            // when UT has a last cache key, and mUtparamPre only when that key's utparam is
            // non-empty; otherwise the earlier values stay.
            if (!pageStateObject.mIsH5Page) {
                pageStateObject.mSpmCnt = spmCnt;
                pageStateObject.mSpmUrl = spmUrl;
                if (!TextUtils.isEmpty(UTPageHitHelper.getInstance().getLastCacheKey())) {
                    pageStateObject.mSpmPre = UTPageHitHelper.getInstance().getLastCacheKeySpmUrl();
                }

                pageStateObject.mScmUrl = scm;
                if (!TextUtils.isEmpty(UTPageHitHelper.getInstance().getLastCacheKey())) {
                    pageStateObject.mScmPre = UTPageHitHelper.getInstance().getLastCacheKeyScmUrl();
                }

                pageStateObject.mUtparamCnt = utparamCnt;
                // The new utparam-url carries forward the previous page's utparam-cnt entries
                // unless utParam overrides or blanks them.
                pageStateObject.mUtparamUrl = refreshUtParam(utParam, UTPageHitHelper.getInstance().getLastCacheKeyUtParamCnt());
                if (!TextUtils.isEmpty(UTPageHitHelper.getInstance().getLastCacheKeyUtParam())) {
                    pageStateObject.mUtparamPre = UTPageHitHelper.getInstance().getLastCacheKeyUtParam();
                }
            }

            // Set after the fill, so while this stays true for the object, later calls skip the
            // full fill and only fill empty URL fields.
            pageStateObject.mIsH5Page = TrackerHelper.instance.isFrontPage(page);
            copyPageStateObjectToUT(page, pageStateObject);
        }

    }

    /**
     * Counts both null and size zero as empty.
     */
    private static boolean isEmptyMap(Map<String, Object> utParamMap) {
        return utParamMap == null || utParamMap.size() < 1;
    }

    /**
     * Parses JSON text into a Map with fastjson; any parse failure is swallowed and gives null.
     */
    public static Map<String, Object> parseJsonToMap(String utTokenCnt) {
        Map<String, Object> ret = null;

        try {
            ret = JSON.parseObject(utTokenCnt, Map.class);
        } catch (Exception e) {
        }

        return ret;
    }
}
