/*
 * Sends page-level biz events from a JSON config keyed by page spm, with the format shown in the
 * class doc. For each entry that has a uefBiz, a uefId and a positive triggerTimes, trigger copies
 * selected page properties into renamed parameters, sends the event through UEFManager, and counts
 * sends per page object and uefBiz, so an entry fires at most triggerTimes times for each page
 * instance. resetTrigger drops those counts when the page goes away. trigger does nothing until
 * updatePageUEFConfig has supplied a non-empty config.
 */
package com.ralrolia.android.uef.base.page;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ralrolia.android.uef.UEFManager;

import app.util2.StringUtils2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面级别事件，配置格式
 * {
 * "pageSpm1":[
 * 	{
 * 	"uefBiz":"a2xyz.atest",
 * 	"uefId":"xxxx",
 * 	"uefPhase":"xxxx",
 * 	"triggerTimes":1,//最高触发次数
 * 	"args":{
 * 		"spm":"spm-cnt",//需要传递给埋点的参数,带入到页面级别的页面参数
 *        "utparam":"utparam-url"//需要传递给埋点的参数
 *    }
 * }
 * ]
 * "pageSpm2":[
 * 	{
 * 	"uefBiz":"xasdfafdfd.teasdfst",
 * 	"uefId":"xxxx",
 * 	"uefPhase":"xxxx",
 * 	"triggerTimes":2,//最高触发次数
 * 	"args":{
 * 		"spm":"spm-cnt",//需要传递给埋点的参数,带入到页面级别的页面参数
 *        "utparam":"utparam-url"//需要传递给埋点的参数
 *    }
 * }
 * ]
 *
 * }
 */
public enum  DynamicPageEvent {

    inst;

    /**
     * Maps objectKey + "__" + uefBiz to the number of sends, for example "K__a2xyz.atest" → 1.
     */
    private Map<String, Integer> triggedMap = new ConcurrentHashMap<String, Integer>();

    /**
     * 在页面onDestroy时调用
     * @param page
     */
    public void resetTrigger(Object page){
        if(page == null) {
            return;
        }
        String pageSpm = SpmUtils.getObjectKey(page);
        // Iterates over a copy of the keys, and the "__" separator limits removal to the keys
        // built for this page object.
        Set<String> triggedSpms = new HashSet<String>(triggedMap.keySet());
        for(String spm: triggedSpms){
            if(spm != null && spm.startsWith(pageSpm + "__")){
                triggedMap.remove(spm);
            }
        }
    }

    /**
     * 页面打开时候调用，完成页面级别事件的发送
     * @param page
     */
    public void trigger(Object page){
        if(pageUEFConfig == null || pageUEFConfig.isEmpty()) {
            return;
        }
        String pageSpm= LTracker.getPageSpm(page);
        JSONArray uefs = pageUEFConfig.getJSONArray(pageSpm);
        if(uefs== null || uefs.isEmpty()) {
            return ;
        }
        for(int i = 0 ;i < uefs.size(); i++){
            JSONObject uef = uefs.getJSONObject(i);
            if (uef == null || uef.isEmpty()) {
                continue;
            }
            String uefBiz = uef.getString("uefBiz");
            String uefId = uef.getString("uefId");
            if(!StringUtils2.isNotEmpty(uefBiz) || !StringUtils2.isNotEmpty(uefId)) {
                continue;
            }
            // getIntValue gives 0 when the field is missing, and the max > 0 test means entries
            // without a positive triggerTimes are never sent.
            int max = uef.getIntValue("triggerTimes");
            if(max > 0){
                // The count is keyed by the page object, not the spm, so two instances of the same
                // page are counted apart, while two config entries on one page with the same
                // uefBiz share one counter.
                String key = SpmUtils.getObjectKey(page) + "__" + uefBiz;
                Integer count = triggedMap.get(key);
                if(count != null && count >= max){
                    continue;
                }
                Map<String, String> p = new HashMap<String, String>();
                Map<String, String> prop = LTracker.getPageProperties(page);
                // With no page properties, the event is still sent, carrying only _uef_id.
                if(prop == null || prop.isEmpty()){
                    //nothing
                } else {
                    // Each args key names a page property and its value names the output
                    // parameter: with "spm":"spm-cnt" and the property spm="a.b", the parameters
                    // get "spm-cnt"="a.b". A pair is skipped if either name is empty or the
                    // property has no value.
                    JSONObject mapping = uef.getJSONObject("args");
                    if(mapping != null){
                        Set<String> keys = mapping.keySet();
                        for(String k : keys){
                            if(!StringUtils2.isNotEmpty(k)){
                                continue;
                            }
                            String tmp = mapping.getString(k);
                            if(!StringUtils2.isNotEmpty(tmp)){
                                continue;
                            }
                            String nk = prop.get(k);
                            if(StringUtils2.isNotEmpty(nk)){
                                p.put(mapping.getString(k),prop.get(k));
                            }
                        }
                    }
                }
                // Put last, so it overwrites a mapped parameter that has the same name.
                p.put("_uef_id", uefId);
                UEFManager.sendBizEvent(uefBiz, uef.getString("uefPhase"), p);
                // The count goes up only after the send, so the first send stores 1 and the send
                // that reaches max blocks any later send for that key.
                triggedMap.put(key, count == null ? 1 : count + 1);
            }
        }
    }

    /**
     * Stays null until updatePageUEFConfig is called, and each call replaces the whole config.
     */
    private JSONObject pageUEFConfig;

    public void updatePageUEFConfig(JSONObject config){
        this.pageUEFConfig = config;
    }

}
