/*
 * Handles a click on the first action of a title bar that the page set with its title request. A
 * click sends {result: {id}} to that action's listener through the bridge. onClick routes through
 * TitleRightClickListener_lancet, which calls a.b with the view before handleClick. Unlike the nav
 * variant, it never replies through a callback.
 */
package com.baidu.waimai.logisticslib.web;

import android.view.View;

import com.baidu.waimai.logisticslib.web.model.WebTitleModel;
import com.baidu.waimai.websdk.WMBridgeManager;

import org.json.JSONObject;

 class TitleRightClickListener implements View.OnClickListener {


    final WebSDKManager webSdkManager;
    final WebTitleModel rightTextModel;
    final WMBridgeManager wmBridgeManager;

     TitleRightClickListener(WebSDKManager webSdkManager, WebTitleModel rightTextModel, WMBridgeManager wmBridgeManager) {
        this.webSdkManager = webSdkManager;
        this.rightTextModel = rightTextModel;
        this.wmBridgeManager = wmBridgeManager;
    }

    final void handleClick(View v) {

        // A null model skips the click entirely, and JSON or bridge exceptions are printed and
        // dropped, so a click never fails the UI thread.
        if (rightTextModel != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject result = new JSONObject();
                result.put("id", rightTextModel.getId());
                jsonObject.put("result", result);
                wmBridgeManager.notifyListener(rightTextModel.getListener(), jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The hook's Throwable is rethrown as-is through rethrow, so checked exceptions are
            // neither wrapped nor declared.
            TitleRightClickListener_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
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
