/*
 * Routes two WindVane bridge actions from web pages to native logging. execute matches the action
 * name and hands the raw JSON parameter string to dogger or logCount, and returns false for any
 * other name. dogger writes a tag and message pair to HybridLog. logCount maps a parsed
 * SLSLogParamModel onto an APFAnswersLogLevel and forwards it to VelveTro's event tracking. Both
 * handlers parse first; on a throw or a null result they call callback.e with WVResult.f and stop,
 * otherwise they end with callback.t.
 */
package me.ele.hb.hybird.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import app.util.HybridLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import me.ele.hb.hybird.model.SLSLogParamModel;
import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HBLogBridge extends WVApiPlugin {
  private final static String TAG = HBLogBridge.class.getSimpleName();

  private void dogger(String paramJson, WVCallBackContext callback) {
    JSONObject json = null;
    try {
      json = JSON.parseObject(paramJson);
    } catch (Exception exception) {
      HybridLog.logThrowable(TAG, exception);
    }
    // A parse exception is only logged and leaves json null, so a throw and a null parse result
    // both end in this branch. Missing tag or message keys give null from getString, which is
    // passed to logInfo unchanged.
    if (json == null) {
      callback.e(WVResult.f);
      return;
    }
    String tag = json.getString("tag");
    String message = json.getString("message");
    HybridLog.logInfo(tag, message);
    callback.t();
  }

  private void logCount(String json, WVCallBackContext callback) {
    SLSLogParamModel model = null;
    try {
      model = JSON.parseObject(json, SLSLogParamModel.class);
    } catch (Exception e) {
      HybridLog.logThrowable(TAG, e);
    }
    if (model == null) {
      callback.e(WVResult.f);
      return;
    }
    APFAnswersLogLevel logLevel ;
    // Only 1 and 2 select Warning and Error; 0 and any other value, such as 3 or -1, fall back to
    // Info.
    switch (model.getLogLevel()){
      case 1 :
        logLevel = APFAnswersLogLevel.Warning;
        break;
      case 2 :
        logLevel = APFAnswersLogLevel.Error;
        break;
      case 0 :
      default:
        logLevel = APFAnswersLogLevel.Info;
        break;
    }
    VelveTro.getInstance().trackEventWithLevel(model.getLogId(),model.getExtras(),model.getTags(),model.getModule(),logLevel);
    callback.t();
  }

  @Override
  protected boolean execute(String action, String paramJson, WVCallBackContext callback) {
    if (TextUtils.equals(action, "dogger")) {
      dogger(paramJson, callback);
      return true;
    } else if (TextUtils.equals(action, "logCount")) {
      logCount(paramJson, callback);
      return true;
    } else {
      return false;
    }
  }
}
