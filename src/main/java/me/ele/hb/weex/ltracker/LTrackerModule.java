/*
 * Bridges tracking calls from Weex script to LTracker and LTrackerPageHelper. onInit stores the
 * module interface, which later calls use to reach the instance, its Context and its
 * LTRACKER_WEEX_FRAGMENT tag. commit fills default arguments and hands off to commitut, which
 * turns the JSONObject properties into a String map, tags it with _bridgeName, and picks a handler
 * by the type string. Page helpers resolve a page context first, preferring the tag over the
 * Context. Each method first asks InstrumentAPI whether $surgeonFlag handles its key; if so, the
 * call is dispatched there and the body below is skipped.
 */
package me.ele.hb.weex.ltracker;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.UTMonitor.LTrackerPageHelper;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.taobao.android.weex.WeexMethod;
import com.taobao.android.weex.WeexModule;
import com.taobao.android.weex.e_2;
import com.taobao.android.weex.r_2;
import com.taobao.statistic.CT;

import app.text.StringUtils2;

import stats.ActivityStack;

import java.util.HashMap;
import java.util.Map;

/**
 * LTracker weex 埋点 Module
 * <pre>
 *     可使用 userTrack 模块调用，如下：
 *      @example
 *      const userTrack = weex.requireModule('userTrack');
 *      userTrack.commit(type, pageName, arg2, properties);
 *     userTrack.commit('enter', 'NewV2Page', '', {});
 *     userTrack.pageAppear();
 *     userTrack.pageDisAppear();
 *     userTrack.skipPage();
 *     userTrack.updatePageUtparam(utParam);
 *     userTrack.updateNextPageUtparam(utParam);
 *     userTrack.updatePageProperties({spmPre： 'xxx', spmUrl: 'yyy'});
 *     userTrack.getPageSpmUrl((url) => {
 *        console.log(url);
 *     });
 *     userTrack.getPageSpmPre((spmPre) => {
 *         console.log(spmPre);
 *     });
 * </pre>
 */
@Keep
public class LTrackerModule implements WeexModule {

  /**
   * Assigned only in onInit and null before it; instanceIllegal treats null as a reason to drop
   * the call.
   */
  private r_2 weexModuleInterface;

  public static final String MODULE_NAME = "userTrack";
  /**
   * Tag key read in getPageContext; when the instance carries an object under it, that object
   * becomes the page context instead of the Context.
   */
  public static final String LTRACKER_WEEX_FRAGMENT = "_ltracker_weex_fragment_";
  /**
   * Type values commitut compares with equals; note CUSTOM is the string "other", so the script
   * must send 'other' to reach custom.
   */
  public static final String CLICK = "click";
  public static final String EXPOSE = "expose";
  public static final String ENTER = "enter";
  public static final String CUSTOM = "other";
  public static final String UPDATE_NEXT_PROP = "updateNextProp";
  public static final String CLICK_WITH_PAGENAME = "clickWithPageName";


  @WeexMethod
  public void commit(String type, @Nullable String pageName, @Nullable String arg2,
      @Nullable JSONObject properties) {
    // Key "5" names this method for dispatch; the array passes this first, then the arguments in
    // declared order.
    if (InstrumentAPI.support($surgeonFlag, "5")) {
      $surgeonFlag.surgeon$dispatch("5", new Object[] { this, type, pageName, arg2, properties });
      return;
    }
    // controlName "-1" makes expose fall back to event id 2201, and eventAction, arg1 and arg3
    // become empty strings.
    commitut(type, "-1", pageName, arg2, "", "", "", properties);
  }

  @WeexMethod
  public void commitut(String type, String controlName, @Nullable String pageName,
      @Nullable String arg2, @Nullable String eventAction,
      @Nullable String arg1, @Nullable String arg3, @Nullable JSONObject properties) {
    if (InstrumentAPI.support($surgeonFlag, "6")) {
      $surgeonFlag.surgeon$dispatch("6", new Object[] { this, type, controlName, pageName, arg2,
          eventAction, arg1, arg3, properties });
      return;
    }
    if (instanceIllegal()) {
      return;
    }

    // Always a new map, never null, even when properties is null, so the handlers below receive a
    // writable map.
    Map<String, String> props = this.toStringMap(properties);

    // Written after conversion, so it replaces any _bridgeName the script sent.
    props.put("_bridgeName", "WeexBridge");

    if (CLICK.equals(type)) {
      this.click(pageName, arg2, props);
    } else if (EXPOSE.equals(type)) {
      // eventAction lands in expose's arg2 slot and is then passed to customAdvance as the third
      // argument; an unknown type falls through every branch and nothing is tracked.
      this.expose(pageName, controlName, eventAction, arg1, arg3, props);
    } else if (ENTER.equals(type)) {
      this.enter(pageName, arg2, props);
    } else if (CUSTOM.equals(type)) {
      this.custom(pageName, eventAction, props);
    } else if (UPDATE_NEXT_PROP.equals(type)) {
      this.updateNextProp(props);
    } else if (CLICK_WITH_PAGENAME.equals(type)) {
      // type is fixed to CLICK and arg2 serves as the control name; a null pageName or arg2 makes
      // clickWithPageName return without tracking.
      this.clickWithPageName(pageName, CLICK, arg2, props);
    }
  }

  /**
   * Unlike commitut, there is no instanceIllegal check here, so this tracks even without a module
   * interface; eventId 2101 is sent as "2101".
   */
  @WeexMethod
  public void customAdvance(String pageName, int eventId, String arg1, String arg2,
      String arg3, JSONObject properties) {
    if (InstrumentAPI.support($surgeonFlag, "8")) {
      $surgeonFlag.surgeon$dispatch("8", new Object[] { this, pageName, eventId, arg1, arg2, arg3,
          properties });
      return;
    }
    Map<String, String> stringMap = toStringMap(properties);

    stringMap.put("_bridgeName", "WeexBridge");

    LTracker.customAdvance(String.valueOf(eventId), pageName, arg1, arg2, arg3, stringMap);
  }

  /**
   * event becomes the page name and arg1 the event name given to custom.
   */
  @WeexMethod
  public void commitEvent(String event, int eventCode, String arg1, String arg2, String arg3,
      JSONObject properties) {
    if (InstrumentAPI.support($surgeonFlag, "7")) {
      $surgeonFlag.surgeon$dispatch("7", new Object[] { this, event, eventCode, arg1, arg2, arg3,
          properties });
      return;
    }
    Map<String, String> props = this.toStringMap(properties);

    props.put("_bridgeName", "WeexBridge");

    this.custom(event, arg1, props);
  }

  /**
   * 页面进入
   * {@link LTrackerPageHelper#pageAppearDonotSkip(Object)}
   */
  @WeexMethod
  public void pageAppear() {
    if (InstrumentAPI.support($surgeonFlag, "9")) {
      $surgeonFlag.surgeon$dispatch("9", new Object[] { this });
      return;
    }
    if (instanceIllegal()) {
      return;
    }

    // Like the other page calls, this is dropped when instanceIllegal holds, for example when the
    // instance Context is not an Activity.
    LTrackerPageHelper.pageAppearDonotSkip(getPageContext());
  }

  /**
   * 页面离开
   * {@link LTrackerPageHelper#pageDisAppear(Object)}
   */
  @WeexMethod
  public void pageDisAppear() {
    if (InstrumentAPI.support($surgeonFlag, "10")) {
      $surgeonFlag.surgeon$dispatch("10", new Object[] { this });
      return;
    }
    if (instanceIllegal()) {
      return;
    }

    LTrackerPageHelper.pageDisAppear(getPageContext());
  }

  /**
   * 跳过该页面的页面统计
   * {@link LTrackerPageHelper#skipPage(Object)}
   */
  @WeexMethod
  public void skipPage() {
    if (InstrumentAPI.support($surgeonFlag, "14")) {
      $surgeonFlag.surgeon$dispatch("14", new Object[] { this });
      return;
    }
    if (instanceIllegal()) {
      return;
    }

    LTrackerPageHelper.skipPage(getPageContext());
  }

  /**
   * 更新页面utparam
   * {@link LTrackerPageHelper#updatePageUtparam(Object, String)}
   */
  @WeexMethod
  public void updatePageUtparam(String utparam) {
    if (InstrumentAPI.support($surgeonFlag, "13")) {
      $surgeonFlag.surgeon$dispatch("13", new Object[] { this, utparam });
      return;
    }
    if (instanceIllegal()) {
      return;
    }

    LTrackerPageHelper.updatePageUtparam(getPageContext(), utparam);
  }

  /**
   * 更新下一个页面的utparam
   * {@link LTrackerPageHelper#updateNextPageUtparam(String)}
   */
  @WeexMethod
  public void updateNextPageUtparam(String utparam) {
    if (InstrumentAPI.support($surgeonFlag, "11")) {
      $surgeonFlag.surgeon$dispatch("11", new Object[] { this, utparam });
      return;
    }
    if (instanceIllegal()) {
      return;
    }

    // Only utparam is passed; no page context is resolved here.
    LTrackerPageHelper.updateNextPageUtparam(utparam);
  }

  /**
   * 更新页面属性
   * {@link LTrackerPageHelper#updatePageProperties(Object, Map)}
   */
  @WeexMethod
  public void updatePageProperties(JSONObject props) {
    if (InstrumentAPI.support($surgeonFlag, "12")) {
      $surgeonFlag.surgeon$dispatch("12", new Object[] { this, props });
      return;
    }
    if (instanceIllegal()) {
      return;
    }

    Map<String, String> stringMap = toStringMap(props);
    LTrackerPageHelper.updatePageProperties(getPageContext(), stringMap);
  }

  /**
   * 页面 spm-pre，固定回调空字符串
   */
  @WeexMethod
  public void getPageSpmPre(e_2 callback) {
    if (InstrumentAPI.support($surgeonFlag, "16")) {
      $surgeonFlag.surgeon$dispatch("16", new Object[] { this, callback });
      return;
    }
    // The result carries one key, spmPre, before being handed to callback.a.
    JSONObject result = new JSONObject();
    result.put("spmPre", "");
    callback.a(result);
  }

  /**
   * 页面 spm-url，固定回调空字符串
   */
  @WeexMethod
  public void getPageSpmUrl(e_2 callback) {
    if (InstrumentAPI.support($surgeonFlag, "15")) {
      $surgeonFlag.surgeon$dispatch("15", new Object[] { this, callback });
      return;
    }
    JSONObject result = new JSONObject();
    result.put("spmUrl", "");
    callback.a(result);
  }

  /**
   * event is the page name and arg1 the control name; from commit('click', 'Home', 'btn', {}) the
   * map gets _key_ut_pagename=Home and _key_ut_arg1=btn, while an empty arg1 drops the click.
   */
  protected void click(String event, String arg1, Map<String, String> properties) {
    if (InstrumentAPI.support($surgeonFlag, "17")) {
      $surgeonFlag.surgeon$dispatch("17", new Object[] { this, event, arg1, properties });
      return;
    }
    //当时用click时，必须指定controlName
    if (TextUtils.isEmpty(arg1)) {
      return;
    }
    if (properties == null) {
      properties = new HashMap<>();
    }
    properties.put("_key_ut_pagename", event);
    properties.put("_key_ut_arg1", arg1);

    // Uses the properties' spm value when that key exists, otherwise an empty string.
    LTracker.trackClick(null, properties.containsKey("spm")
        ? properties.get("spm") : "", properties);
  }


  /**
   * Needs weexModuleInterface and its instance to be non-null, which callers reach through
   * instanceIllegal.
   */
  private Object getPageContext() {
    if (InstrumentAPI.support($surgeonFlag, "24")) {
      return $surgeonFlag.surgeon$dispatch("24", new Object[] { this });
    }
    Context context = weexModuleInterface.getInstance().getContext();
    Object object = weexModuleInterface.getInstance().getTag(LTRACKER_WEEX_FRAGMENT);
    if (object != null) {
      return object;
    } else {
      return context;
    }
  }

  protected void expose(String event, String controlName, String arg2, String arg1, String arg3,
      Map<String, String> properties) {
    if (InstrumentAPI.support($surgeonFlag, "18")) {
      $surgeonFlag.surgeon$dispatch("18", new Object[] { this, event, controlName, arg2, arg1, arg3,
          properties });
      return;
    }
    // Default id when controlName is not a positive integer: "-1" and "0" keep 2201, "abc" throws,
    // is logged, and keeps 2201, while "2101" gives 2101.
    int eventId = 2201;
    try {
      int idParse = Integer.parseInt(controlName);
      if (idParse > 0) {
        eventId = idParse;
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    // Argument order differs from the expose parameters: arg2 goes before arg1 here.
    LTracker.customAdvance(String.valueOf(eventId), event, arg2, arg1, arg3, properties);
  }

  protected void enter(String pageName, String url, Map<String, String> properties) {
    if (InstrumentAPI.support($surgeonFlag, "19")) {
      $surgeonFlag.surgeon$dispatch("19", new Object[] { this, pageName, url, properties });
      return;
    }
    // getPageContext weex activity 的话返回 activity，如果加载在 containerFragment 的话，则返回 fragment
    Object pageContext = getPageContext();
    LTrackerPageHelper.pageAppearDonotSkip(pageContext);
    // Empty spm-url and spm-pre entries are removed, so only non-empty values reach
    // updatePageProperties.
    if (properties != null) {
      if(properties.containsKey("spm-url")
          && StringUtils2.isEmpty(properties.get("spm-url"))){
        properties.remove("spm-url");
      }
      if(properties.containsKey("spm-pre")
          && StringUtils2.isEmpty(properties.get("spm-pre"))){
        properties.remove("spm-pre");
      }
    }
    //更新页面属性
    LTrackerPageHelper.updatePageProperties(pageContext, properties);

    // A non-empty spm-cnt is turned into a page spm by SpmUtils and reported through onPageResume
    // for the same context.
    if (properties != null && properties.containsKey("spm-cnt")
        && StringUtils2.isNotEmpty(properties.get("spm-cnt"))) {
      //更新pageSpm
      LTracker.onPageResume(pageContext,
          SpmUtils.getPageSpmBySpmId(properties.get("spm-cnt")));
    }

    //更新页面名称
    if (StringUtils2.isNotEmpty(pageName)) {
      LTrackerPageHelper.updatePageName(pageContext, pageName);
    }

    // Page name and URL are each updated only when non-empty; the URL string is parsed with
    // Uri.parse.
    if (!TextUtils.isEmpty(url)) {
      LTrackerPageHelper.updatePageUrl(pageContext, Uri.parse(url));
    }
  }

  /**
   * event goes in as _key_ut_pagename and arg2 is the event name sent to trackEvent with 0L.
   */
  protected void custom(String event, String arg2, Map<String, String> properties) {
    if (InstrumentAPI.support($surgeonFlag, "20")) {
      $surgeonFlag.surgeon$dispatch("20", new Object[] { this, event, arg2, properties });
      return;
    }
    if (properties == null) {
      properties = new HashMap<>();
    }

    properties.put("_key_ut_pagename", event);
    LTracker.trackEvent(arg2, 0L, properties);
  }

  /**
   * Sends the map with no page context.
   */
  protected void updateNextProp(Map<String, String> properties) {
    if (InstrumentAPI.support($surgeonFlag, "21")) {
      $surgeonFlag.surgeon$dispatch("21", new Object[] { this, properties });
      return;
    }
    LTrackerPageHelper.updateNextPageProperties(properties);
  }

  /**
   * Any null argument ends the call silently.
   */
  public void clickWithPageName(String pageName, String type, String controlName, Map<String, String> properties) {
    if (InstrumentAPI.support($surgeonFlag, "22")) {
      $surgeonFlag.surgeon$dispatch("22", new Object[] { this, pageName, type, controlName,
          properties });
      return;
    }
    if(pageName == null || type == null || controlName == null || properties == null){
      return;
    }
    try{
      // Entries are joined as key=value with a trailing comma, for example
      // "a=1,_bridgeName=WeexBridge,"; order follows the map's iteration.
      StringBuffer propSb = new StringBuffer();
      for (Map.Entry<String, String> entry : properties.entrySet()) {
        propSb.append(entry.getKey()).append("=").append(entry.getValue()).append(",");
      }
      ActivityStack.trackControlClick(pageName, CT.Button, controlName, propSb.toString());
    } catch (Throwable e){
      e.printStackTrace();
    }
  }

  /**
   * Returns an empty map for null input.
   */
  protected Map<String, String> toStringMap(@Nullable JSONObject properties) {
    if (InstrumentAPI.support($surgeonFlag, "23")) {
      return (Map) $surgeonFlag.surgeon$dispatch("23", new Object[] { this, properties });
    }
    Map<String, String> map = new HashMap<>();
    if (properties == null) {
      return map;
    }

    for (Map.Entry<String, Object> entry : properties.entrySet()) {
      // String.valueOf turns a null value into "null" and a number 5 into "5"; nested objects
      // become their toString text.
      map.put(entry.getKey(), String.valueOf(entry.getValue()));
    }

    return map;
  }

  /**
   * Static, so one value serves every module instance; each dispatch check reads it.
   */
  private static transient ISurgeon $surgeonFlag;

  /**
   * True when there is no module interface, no instance, or a Context that is not an Activity.
   */
  protected boolean instanceIllegal() {
    if (InstrumentAPI.support($surgeonFlag, "4")) {
      return (Boolean) $surgeonFlag.surgeon$dispatch("4", new Object[] { this });
    }

    return weexModuleInterface == null || weexModuleInterface.getInstance() == null
        || !(weexModuleInterface.getInstance().getContext() instanceof Activity);
  }

  @Override
  public void onInit(String instanceId, r_2 moduleInterface) {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      $surgeonFlag.surgeon$dispatch("1", new Object[] { this, instanceId, moduleInterface });
      return;
    }

    // Must run before the page methods; until then instanceIllegal returns true and they do
    // nothing.
    weexModuleInterface = moduleInterface;
  }

  @Override
  public void onJSThreadDestroy() {
    // Besides the dispatch check, nothing is released; weexModuleInterface keeps its reference.
    if (InstrumentAPI.support($surgeonFlag, "2")) {
      $surgeonFlag.surgeon$dispatch("2", new Object[] { this });
      return;
    }

  }

  @Override
  public void onMainThreadDestroy() {
    if (InstrumentAPI.support($surgeonFlag, "3")) {
      $surgeonFlag.surgeon$dispatch("3", new Object[] { this });
      return;
    }

  }
}
