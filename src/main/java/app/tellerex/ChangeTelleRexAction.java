/*
 * Handles the bridge call "changeTelleRex" for the card model passed in the bridge context. It
 * copies each recognised fold key found in the params onto that card's fold options. If the card
 * has no options yet, a new object is created. The options are written back to the model, and
 * success is reported.
 */
package app.tellerex;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;

import bridge.BridgePlugin.ActionCallback;
import bridge.JsApiBase;
import app.log6.ObleVelLogger;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.FoldOptions;

/**
 * Bridge action "changeTelleRex". It merges only the keys present in the params into the card's
 * fold options; absent keys keep their current values.
 */
public class ChangeTelleRexAction extends JsApiBase<Object> {

  @Override
  protected void doExecute(PageHost context, Object param, Map<String, Object> bridgeContext, ActionCallback callback) {
    // Any param that is not a JSONObject is rejected with ERROR_PARAMS, and the model is left
    // unchanged.
    if (!(param instanceof JSONObject)) {
      callback.onError(context, "ERROR_PARAMS", null);
      return;
    }
    try {
      // The card model must sit under "cardModel"; if it is missing, the null dereference below is
      // caught and reported as UNKNOWN.
      CardModel model = (CardModel) bridgeContext.get("cardModel");
      JSONObject apiParams = (JSONObject) param;
      FoldOptions foldOptions = model.getFoldOptions();
      if (foldOptions == null) {
        foldOptions = new FoldOptions();
      }
      // containsKey is true even for a key mapped to null. Such a key stores null for string
      // options, and getIntValue gives 0 for the numeric ones.
      if (apiParams.containsKey("initFoldStatus")) {
        foldOptions.setInitFoldStatus(apiParams.getString("initFoldStatus"));
      }
      if (apiParams.containsKey("foldLevel")) {
        foldOptions.setFoldLevel(apiParams.getString("foldLevel"));
      }
      if (apiParams.containsKey("foldOneHeight")) {
        foldOptions.setFoldOneHeight(apiParams.getIntValue("foldOneHeight"));
      }
      if (apiParams.containsKey("foldTwoHeight")) {
        foldOptions.setFoldTwoHeight(apiParams.getIntValue("foldTwoHeight"));
      }
      if (apiParams.containsKey("foldThresholdOffset")) {
        foldOptions.setFoldThresholdOffset(apiParams.getIntValue("foldThresholdOffset"));
      }
      if (apiParams.containsKey("foldHeight")) {
        foldOptions.setFoldHeight(apiParams.getIntValue("foldHeight"));
      }
      if (apiParams.containsKey("foldAnimationDuration")) {
        foldOptions.setFoldAnimationDuration(apiParams.getIntValue("foldAnimationDuration"));
      }
      if (apiParams.containsKey("firstChildViewHeight")) {
        foldOptions.setFirstChildViewHeight(apiParams.getIntValue("firstChildViewHeight"));
      }
      // Writing the options back attaches any newly created FoldOptions to the model.
      model.setFoldOptions(foldOptions);
      callback.onSuccess(context, null, null);
      ObleVelLogger.debugLog("ChangeTelleRex", "param:" + param);
    } catch (Throwable e) {
      // Any failure during the merge reports UNKNOWN, with the throwable passed under "throwable".
      callback.onError(context, "UNKNOWN", Collections.singletonMap("throwable", e));
    }

  }


  @Override
  public String getName() {
    return "changeTelleRex";
  }
}
