/*
 * Supplies the configuration that UEFManager.init applies: page, home-page spm, dispatch and cache
 * JSON.
 */
package com.ralrolia.android.uef;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface UEFConfigProvider {
    JSONObject getPageUefConfig();
    String getHomePageSpm();
    JSONArray getDispatchConfig();
    JSONArray getCacheConfig();
}
