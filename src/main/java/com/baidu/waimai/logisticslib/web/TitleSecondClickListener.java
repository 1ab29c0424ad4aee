/*
 * Handles a click on the second action of a title bar that the page set with its title request.
 * onClick routes through TitleSecondClickListener_lancet, which calls a.b with the view and then
 * handleClick. handleClick reads the action at index 1 from titleBarModel and notifies that
 * action's own listener with {result: {id}} through the bridge.
 */
package com.baidu.waimai.logisticslib.web;

import android.view.View;

import com.baidu.waimai.logisticslib.web.model.WebTitleBarModel;
import com.baidu.waimai.logisticslib.web.model.WebTitleModel;
import com.baidu.waimai.websdk.WMBridgeManager;

import org.json.JSONObject;

 class TitleSecondClickListener implements View.OnClickListener {


    final WebSDKManager webSdkManager;
    final WebTitleBarModel titleBarModel;
    final WMBridgeManager wmBridgeManager;

     TitleSecondClickListener(WebSDKManager webSdkManager, WebTitleBarModel titleBarModel, WMBridgeManager wmBridgeManager) {
        this.webSdkManager = webSdkManager;
        this.titleBarModel = titleBarModel;
        this.wmBridgeManager = wmBridgeManager;
    }

    final void handleClick(View v) {

        try {
            // A list with fewer than two entries, or a null second entry, leaves the click without
            // effect. A null model or list throws into the catch, which prints the exception and
            // swallows it.
            if (titleBarModel.getActionList().size() > 1 && titleBarModel.getActionList().get(1) != null) {
                WebTitleModel item = titleBarModel.getActionList().get(1);
                JSONObject jsonObject = new JSONObject();
                JSONObject result = new JSONObject();
                result.put("id", item.getId());
                jsonObject.put("result", result);
                wmBridgeManager.notifyListener(item.getListener(), jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Failures from the hook pass through rethrow, so the original Throwable reaches the
            // caller unchanged.
            TitleSecondClickListener_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
