/*
 * Forwards every APM callback to DefaultApmAdapter after logging it, and also turns three page
 * timings into a report. onStage keeps the wxNavigationStart and wxInteractionOpt timestamps.
 * onEnd combines them with the PagePerformance passed to setPageMetrics to compute router-init,
 * render and total times. A report goes out only if setPageMetrics and both stages arrive before
 * onEnd. Each stage time first passes through normalizeTimestamp, so the subtractions compare
 * values on the same clock.
 */
package dornetro.adapter;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import apm.TouchMode;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex.WeexInstanceImpl;

import app.dornetro.WeexConfig;
import app.dornetro.WeexLogger;

import dornetro.monitor.PagePerformance;

import app.view.touch.DispatchTarget;

import tracking.DefaultApmAdapter;

import java.util.Map;

@SuppressLint("RestrictedApi")
public class ApmAdapter extends DefaultApmAdapter {

  /**
   * Supplies the startTime and endTime used in onEnd; null until setPageMetrics is called, and
   * while null nothing is reported.
   */
  private PagePerformance pageMetrics = null;

  /**
   * Boxed so that null can mean the stage has not been seen yet; neither field is reset after
   * onEnd.
   */
  private Long navigationStart = null;
  private Long interactionOpt = null;

  /**
   * Decides whether a stage's time is passed through unchanged. The pipe-separated list comes from
   * config, or from the built-in list when config is empty.
   */
  private boolean isTrackedStage(String stage) {
    String apmStages = WeexConfig.getWeexApmTimeKeys();
    if (TextUtils.isEmpty(apmStages)) {
      apmStages = "|wxUnicornAreaCoverage|unicorn_measure_data_fetch|wxUniDomContentLoaded|wxUniFirstLayout|wxBundleUrl";
    }

    // This is a substring test on the whole list, so "wxBundle" matches because of "wxBundleUrl";
    // an empty or null stage is never tracked.
    return !TextUtils.isEmpty(stage) && apmStages.contains(stage);
  }

  // Converts uptime-based values to wall-clock time unless they already look like epoch millis.
  private long normalizeTimestamp(String stage, long value) {
    if (isTrackedStage(stage)) {
      return value;
    }

    // Any positive value whose decimal form is not 13 digits is taken as uptime and shifted onto
    // the wall clock. For example, with value 4000 and uptime 10000 the result is now minus 6000,
    // which is six seconds ago. Zero, negative values and 13-digit values are returned unchanged.
    if (value > 0 && ("" + value).length() != 13) {
      long uptime = SystemClock.uptimeMillis();
      long currentTime = System.currentTimeMillis();

      long timestamp = currentTime - uptime + value;

      return timestamp;
    }

    return value;
  }

  @Override
  public void addProperty(String name, Object value) {
    WeexLogger.logInfo("[dornetro]WMAPMAdapter", "addProperty name=" + name + " value=" + value);
    super.addProperty(name, value);
  }

  @Override
  public void onStage(String stage, long time) {
    WeexLogger.logInfo("[dornetro]WMAPMAdapter", "onStage name=" + stage + " value=" + time);
    super.onStage(stage, time);

    // The superclass gets the raw time, while the two fields below store the normalised one.
    long value = normalizeTimestamp(stage, time);

    if (TextUtils.equals(stage, "wxNavigationStart")) {
      navigationStart = value;
    } else if (TextUtils.equals(stage, "wxInteractionOpt")) {
      interactionOpt = value;
    }
  }

  @Override
  public void onEnd() {
    WeexLogger.logInfo("[dornetro]WMAPMAdapter", "onEnd");
    super.onEnd();

    // The fields are copied into locals so that the null check and the arithmetic use the same
    // values.
    Long navigationStart = this.navigationStart;
    Long interactionOpt = this.interactionOpt;

    PagePerformance performance = this.pageMetrics;

    if (navigationStart != null && interactionOpt != null && performance != null) {
      // Router init is startTime minus navigationStart, render is interactionOpt minus endTime,
      // and total is interactionOpt minus navigationStart.
      performance.withUnicorn(true)
        .withRouterInitTime(performance.startTime - navigationStart)
        .withRenderTime((interactionOpt - performance.endTime))
        .withTotalTime((interactionOpt - navigationStart))
        .report();

      WeexLogger.logInfo("[dornetro]WMAPMAdapter", "onEnd wxNavigationStart=" + navigationStart + " jsStart=" + performance.startTime + " renderStart=" + performance.endTime + " wxInteractionOpt=" + interactionOpt);
    }
  }

  @Override
  public String getName() {
    return super.getName();
  }

  @Override
  public void addBiz(String bizId, Map<String, Object> properties) {
    WeexLogger.logInfo("[dornetro]WMAPMAdapter", "addBiz bizId=" + bizId + "properties=" + properties);
    super.addBiz(bizId, properties);
  }

  @Override
  public void onStart(String instanceID, WeexInstanceImpl weexInstance) {
    WeexLogger.logInfo("[dornetro]WMAPMAdapter", "onStart instanceId");
    super.onStart(instanceID, weexInstance);
  }

  @Override
  public void pageApmOnStage(int pageHashCode, String name, long value) {
    WeexLogger.logInfo("[dornetro]WMAPMAdapter", "pageApmOnStage name=" + name + " value=" + value);
    super.pageApmOnStage(pageHashCode, name, value);
  }

  @Override
  public void pageApmAddBiz(int pageHashCode, String name, JSONObject jsonObject) {
    WeexLogger.logInfo("[dornetro]WMAPMAdapter", "pageApmAddBiz name=" + name + " value=" + jsonObject);
    super.pageApmAddBiz(pageHashCode, name, jsonObject);
  }

  @Override
  public void pageApmAddProperty(int pageHashCode, String name, String value) {
    WeexLogger.logInfo("[dornetro]WMAPMAdapter", "pageApmAddProperty name=" + name + " value=" + value);
    super.pageApmAddProperty(pageHashCode, name, value);
  }

  @Override
  public void onEvent(String name, Object param) {
    WeexLogger.logInfo("[dornetro]WMAPMAdapter", "onEnd name=" + name + " value=" + param);
    super.onEvent(name, param);
  }

  @Override
  public void onWindowAttached(
      int pageHashCode, View view, JSONObject jsonObject, DispatchTarget dispatchTarget,
      TouchMode touchMode) {
    Log.d("[dornetro]WMAPMAdapter", "onWindowAttached");
    super.onWindowAttached(pageHashCode, view, jsonObject, dispatchTarget, touchMode);
  }

  @Override
  public void onRumEnd() {
    WeexLogger.logInfo("[dornetro]WMAPMAdapter", "onRumEnd");
    super.onRumEnd();
  }

  @Override
  public void onSubProcedureEvent(String s, String s1) {
    WeexLogger.logInfo("[dornetro]WMAPMAdapter", "onSubProcedureEvent S:" + s + " s1:" + s1);
    super.onSubProcedureEvent(s, s1);
  }

  /**
   * Must be called before onEnd for that call to report anything.
   */
  public void setPageMetrics(PagePerformance performance) {
    pageMetrics = performance;
  }
}
