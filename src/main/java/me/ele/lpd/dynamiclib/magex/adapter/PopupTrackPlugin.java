/*
 * Bridge action "trackPopAppear": for a JSON object with a non-empty page_name, it sends a popup
 * appear event carrying bizParams. Other input gets onError with "ERROR_PARAMS"; an empty
 * page_name sends nothing but still reports success.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import bridge.BridgePlugin;
import me.ele.android.oblevel.PageHost;
import app.util10.UtTrackerBuilder;

public class PopupTrackPlugin implements BridgePlugin<Object> {

    @Override
    public Object execute(PageHost pageHost, Object inputData, Map<String, Object> map, ActionCallback actionCallback) {
        try {
            if (!(inputData instanceof JSONObject)) {
                actionCallback.onError(pageHost, "ERROR_PARAMS", null);
                return null;
            }
            JSONObject paramsObject = (JSONObject) inputData;
            String pageName = paramsObject.getString("page_name");
            if (!TextUtils.isEmpty(pageName)) {
                // A missing bizParams passes null on; a non-Map value throws ClassCastException,
                // which is caught, so no event and no callback follow.
                Map bizParams = (Map) paramsObject.get("bizParams");
                new UtTrackerBuilder().popup(true).pageName(pageName).bizParams(bizParams).sendAppear();
            }

            actionCallback.onSuccess(pageHost, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getName() {
        return "trackPopAppear";
    }

}
