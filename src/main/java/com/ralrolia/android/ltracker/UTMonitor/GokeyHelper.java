/*
 * Splits a tracking event's extra fields into two groups: fields moved to top-level keys of the
 * returned map, and the rest packed into one URL-encoded "key=value&..." string stored under
 * "gokey". setGokeyWhiteList fills two shared static maps from a JSON config, and flatGokey reads
 * them on every call. Until a config with a non-empty white list is loaded, flatGokey returns its
 * input untouched. gokeyMap2Str builds the packed string, and gokeyStr2Map parses one back into an
 * ordered map.
 */
package com.ralrolia.android.ltracker.UTMonitor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.ltracker.utils.LTrackerUtils;
import com.ralrolia.android.ltracker.utils.SpmUtils;

import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * gokey 适配打标方案
 */
public class GokeyHelper {

     //白名单 从 gokey 中平铺出来
    private static Map<String, HandleConfig> gokeyWhiteList = new ConcurrentHashMap<>();

     //黑名单 默认留在 gokey
    private static Map<String, HandleConfig> gokeyBlackList = new ConcurrentHashMap<>();

    /**
     * 按白名单 / 黑名单把 ext 中的字段平铺到返回的 map 中, 其余字段编码为 gokey
     *
     * @param ext 额外的字段放到 ext 参数下
     */
    public static  Map<String, String> flatGokey(Map<String, String> originMap, Map<String, String> ext, String pageSpm) {
        // Returns originMap itself, not a copy, when originMap or ext is null, when ext is empty,
        // or when no white list is loaded.
        if (originMap != null && ext != null && !ext.isEmpty()) {

            if (gokeyWhiteList == null || gokeyWhiteList.isEmpty()) {
                return originMap;
            }

            // The moved fields go into a copy, so the caller's originMap is never written to.
            Map<String, String> backData = new HashMap<>(originMap);

            //ext 是可读可写的 不能影响原 ext
            Map<String, String> tmpExt = new LinkedHashMap<>(ext);

            // An "spm" field inside ext overrides the pageSpm argument, and the page spm taken
            // from it is what the allow and forbidden lists are matched against.
            String spm = tmpExt.get("spm");
            if (StringUtils2.isNotEmpty(spm)) {
                pageSpm = SpmUtils.getPageSpmBySpmId(spm, false);
            }

            //白名单是全量模式 只有在黑名单内 才留在 gokey 里面
            if (gokeyWhiteList.containsKey("*")) {

                // With "*" white-listed, only the black list is consulted, and a black-listed
                // field stays in gokey unless the current page is in its allow list. Example:
                // black_list {"uid":{"allow":["a.b"]}} flattens uid on page "a.b" and packs it
                // into gokey on any other page.
                List<String> blackKeys = new ArrayList<>();

                if (gokeyBlackList != null && !gokeyBlackList.isEmpty()) {
                    for (String key : gokeyBlackList.keySet()) {
                        HandleConfig config = gokeyBlackList.get(key);
                        if (StringUtils2.isNotEmpty(key) && !config.allowList.contains(pageSpm)) {
                            blackKeys.add(key);
                        }
                    }
                }

                // Keys are collected here and removed from tmpExt after the loop, because removing
                // entries while iterating its keySet would throw ConcurrentModificationException.
                // Fields with an empty key are never moved and stay in tmpExt.
                List<String> temp = new ArrayList<>();
                for (String key : tmpExt.keySet()) {
                    if (StringUtils2.isNotEmpty(key) && !blackKeys.contains(key)) {
                        backData.put(key, tmpExt.get(key));
                        temp.add(key);
                    }
                }

                for (String key : temp) {
                    tmpExt.remove(key);
                }

            }else {
                // Without "*", only fields named in the white list are moved, each one unless the
                // current page is in its forbidden list; the black list plays no part in this
                // mode.
                for (String key : gokeyWhiteList.keySet()) {
                    if (!tmpExt.containsKey(key)) {
                        continue;
                    }

                    HandleConfig config = gokeyWhiteList.get(key);
                    if (config != null && !config.forbidList.contains(pageSpm)) {
                        // remove returns the value, so the field leaves the gokey map and enters
                        // the result in one step.
                        backData.put(key, tmpExt.remove(key));
                    }
                }
            }

            // Whatever is left in tmpExt becomes the gokey value; when every field was moved the
            // string is empty and no "gokey" key is added.
            String gokey = gokeyMap2Str(tmpExt);
            if (StringUtils2.isNotEmpty(gokey)) {
                backData.put("gokey", gokey);
            }

            return backData;
        }

        return originMap;
    }



    /**
     * Joins entries as key=value separated by "&" in the map's iteration order, writing null
     * values as empty text and skipping empty keys, then URL-encodes the whole string once.
     * Example: {a=1, b=null} gives "a=1&b=" before encoding. A null or empty map gives "". Keys
     * and values are not escaped one by one, so a "&" or "=" inside them splits differently when
     * read back by gokeyStr2Map.
     */
    public static String gokeyMap2Str(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            int index = 0;

            for (String key : map.keySet()) {
                if (StringUtils2.isNotEmpty(key)) {
                    String value = map.get(key);
                    if (value == null) {
                        value = "";
                    }

                    stringBuilder.append(key);
                    stringBuilder.append("=");
                    stringBuilder.append(value);
                    if (index < map.size() - 1) {
                        stringBuilder.append("&");
                    }
                }
                ++index;
            }

            return LTrackerUtils.urlEncode(stringBuilder.toString());
        } else {
            return "";
        }
    }

    /**
     * Reverses gokeyMap2Str: URL-decodes, splits on "&", then splits each item on "=". Returns
     * null for null or empty input, or when the decoded text splits into nothing, such as "&&".
     * Otherwise it returns a LinkedHashMap in string order, which may be empty.
     */
    public static Map<String, String> gokeyStr2Map(String string) {
        if (StringUtils2.isEmpty(string)) {
            return null;
        } else {
            string = LTrackerUtils.urlDecode(string);
            String[] gokeys = string.split("&");
            if (gokeys.length <= 0) {
                return null;
            } else {
                Map<String, String> resultMap = new LinkedHashMap<>();

                for (String item : gokeys) {
                    if (StringUtils2.isNotEmpty(item)) {
                        String[] kv = item.split("=");
                        // String.split drops trailing empty parts, so "a=" yields one part and
                        // maps to an empty value. "=x" has an empty key and is skipped, and
                        // "a=b=c" keeps only "b".
                        if (kv.length >= 1 && StringUtils2.isNotEmpty(kv[0])) {
                            if (kv.length == 1) {
                                resultMap.put(kv[0], "");
                            } else {
                                if (kv[1] == null) {
                                    kv[1] = "";
                                }

                                resultMap.put(kv[0], kv[1]);
                            }
                        }
                    }
                }

                return resultMap;
            }
        }
    }


    /**
     * Rebuilds both lists from a JSON config. Null or empty text, or JSON that parses to null or
     * an empty object, leaves the current lists in place. Otherwise both lists are cleared and
     * refilled, so a config without "black_list" leaves the black list empty.
     */
    public static void setGokeyWhiteList(String productionConfig) {

        if (StringUtils2.isNotEmpty(productionConfig)) {

            JSONObject root = JSON.parseObject(productionConfig);
            if (root == null || root.isEmpty()) {
                return;
            }

            gokeyWhiteList.clear();
            JSONObject whiteObj = root.getJSONObject("white_list");
            if (whiteObj != null && !whiteObj.isEmpty()) {
                // Keys of "white_list" are field names matched against ext keys in flatGokey, with
                // "*" switching to flatten-everything mode; each value object may carry a
                // "forbidden" array of page spms.
                for (String pageSpm : whiteObj.keySet()) {

                    if (StringUtils2.isNotEmpty(pageSpm)) {
                        JSONObject pageConfig = whiteObj.getJSONObject(pageSpm);
                        if (pageConfig != null) {
                            HandleConfig config = new HandleConfig();
                            if (pageConfig.containsKey("forbidden")) {
                                JSONArray array = pageConfig.getJSONArray("forbidden");
                                if (array != null && !array.isEmpty()) {
                                    // Without a non-empty "forbidden" array the default empty list
                                    // stays, so the field is flattened on every page.
                                    config.forbidList = array.toJavaList(String.class);
                                }
                            }

                            gokeyWhiteList.put(pageSpm, config);
                        }
                    }
                }
            }


            gokeyBlackList.clear();
            JSONObject blackObj = root.getJSONObject("black_list");
            if (blackObj != null && !blackObj.isEmpty()) {
                // Keys of "black_list" are field names as well; each value's optional "allow"
                // array lists the pages where that field is flattened anyway.
                for (String pageSpm : blackObj.keySet()) {

                    if (StringUtils2.isNotEmpty(pageSpm)) {
                        JSONObject pageConfig = blackObj.getJSONObject(pageSpm);
                        if (pageConfig != null) {
                            HandleConfig config = new HandleConfig();
                            if (pageConfig.containsKey("allow")) {
                                JSONArray array = pageConfig.getJSONArray("allow");
                                if (array != null && !array.isEmpty()) {
                                    config.allowList = array.toJavaList(String.class);
                                }
                            }
                            
                            gokeyBlackList.put(pageSpm, config);
                        }
                    }
                }
            }
            
        }
    }

    /**
     * Holds per-field page lists. Both start as empty lists, so flatGokey can call contains
     * without a null check when the config omits the arrays.
     */
    static class HandleConfig {
        //该字段不平铺的页面列表
        public List<String> forbidList = new ArrayList<>();

        //该字段允许平铺的页面列表
        public List<String> allowList = new ArrayList<>();
    }
}
