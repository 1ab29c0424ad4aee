/*
 * Bridge plugin named "runLogicMethod" that sends the page's query extras, the page bridge's
 * previous data and caller-supplied JSON to the page bridge's bind. On success it re-renders the
 * page with the result unless the data sets forbiddenRefresh. If the page host, its controller or
 * the page bridge is missing, the call stops early with onError.
 */
package app.logic;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import app.log6.BundleUtil;

import component.BindCallback;
import component.ComponentInstance;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.mist.MistPageController;

import bridge.BridgePlugin;

public class RunLogicMethodHandler implements BridgePlugin<Void> {
  private static transient ISurgeon $surgeonFlag;

  @Override
  public String getName() {
    ISurgeon surgeon = $surgeonFlag;
    // When the instrumentation hook reports support for this id, its result replaces the plugin's
    // own name.
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return "runLogicMethod";
  }

  @Override
  public Void execute(final PageHost pageHost, Object data, Map<String, Object> options,
      final ActionCallback callback) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (Void) surgeon.surgeon$dispatch("2", new Object[]{this, pageHost, data, options, callback});
    }
    // The callback may be null, so every report below is guarded.
    if (pageHost == null) {
      if (callback != null) {
        callback.onError(null/* pageHost */, data, options);
      }
      return null;
    }

    MistPageController mistPageController = pageHost.getMistController();
    if (mistPageController == null) {
      if (callback != null) {
        callback.onError(pageHost, data, options);

      }
      return null;
    }

    ComponentInstance bridge = mistPageController.getPageBridge();
    if (bridge == null) {
      if (callback != null) {
        callback.onError(pageHost, data, options);
      }
      return null;
    }
    Bundle bundle = pageHost.getExtras();

    // Caller data is merged last with putAll, so data containing "lastData" or "queryParams"
    // overwrites the values set here; for example, data {"lastData":1} leaves params.lastData as
    // 1.
    JSONObject params = new JSONObject();
    if (bundle != null) {
      JSONObject bundleObj = BundleUtil.bundleToJsonObject(bundle);
      params.put("queryParams", bundleObj);
    }
    params.put("lastData", bridge.getData());

    JSONObject parsedData = null;
    if (data != null) {
      // The toString() form of data must be JSON object text.
      JSONObject jsonObject = JSON.parseObject(data.toString());
      params.putAll(jsonObject);
      parsedData = jsonObject;
    }

    boolean isForbidden = isRefreshForbidden(parsedData);

    // The result reaches the caller only through the callback; the method itself returns null.
    bridge.bind(params, new BindCallback() {
      @Override
      public void success(Object result) {
        // The controller is looked up again when the callback runs rather than reusing the earlier
        // reference.
        if (!isForbidden && pageHost.getMistController() != null) {
          pageHost.getMistController().renderPage(result);
        }
        if (callback != null) {
          callback.onSuccess(pageHost, result, null);
        }
      }

      @Override
      public void fail(int code, String msg) {
        // Failure ignores code and msg and reports the original data and options.
        if (callback != null) {
          callback.onError(pageHost, data, options);
        }
      }
    });
    return null;
  }

  private static boolean isRefreshForbidden(Object data) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{data});
    }
    //检查是否禁止刷新
    if (data instanceof JSONObject) {
      JSONObject jsonObject = (JSONObject) data;
      Object f = (jsonObject.get("forbiddenRefresh"));
      if (f != null) {
        return Boolean.parseBoolean(f.toString());
      }
    }
    return false;
  }

}
