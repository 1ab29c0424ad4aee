/*
 * Handles a click on the first right title-bar button that a web page set with navRightButtons,
 * and reports that button's id back to the page through the bridge. onClick passes the view to
 * NavRightClickListener_lancet, whose hook calls a.b with the view and then handleClick here.
 * handleClick builds an object holding the id, then either answers the page's callback or notifies
 * the button's listener. All state is fixed at construction.
 */
package com.baidu.waimai.logisticslib.web;

import android.view.View;

import com.baidu.waimai.logisticslib.web.model.WebTitleModel;
import com.baidu.waimai.websdk.WMBridgeManager;

import org.json.JSONObject;

 class NavRightClickListener implements View.OnClickListener {


    final WebSDKManager webSdkManager;
    final WebTitleModel rightTextModel;
    final WMBridgeManager wmBridgeManager;
    /**
     * Bridge callback name from the navRightButtons request; it is used only when the model asks
     * for a callback reply.
     */
    final String callback;

     NavRightClickListener(WebSDKManager webSdkManager, WebTitleModel rightTextModel, WMBridgeManager wmBridgeManager, String callback) {
        this.webSdkManager = webSdkManager;
        this.rightTextModel = rightTextModel;
        this.wmBridgeManager = wmBridgeManager;
        this.callback = callback;
    }

    /**
     * A null model makes the click do nothing. When isUseCallback is true, the bare {id} object
     * goes to callback with status 1; otherwise it is wrapped as {result: {id}} and sent to the
     * model's listener. Any exception, such as a JSON error, is printed and swallowed.
     */
    final void handleClick(View v) {

        if (rightTextModel != null) {
            try {

                JSONObject jsonObject = new JSONObject();
                JSONObject result = new JSONObject();
                result.put("id", rightTextModel.getId());
                if (rightTextModel.isUseCallback()) {
                    wmBridgeManager.sendMessage(callback, 1, result);
                } else {
                    jsonObject.put("result", result);
                    wmBridgeManager.notifyListener(rightTextModel.getListener(), jsonObject);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every Throwable from the hook goes through rethrow, so a checked one leaves onClick
        // unchanged even though onClick declares none.
        try {
            NavRightClickListener_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable itself is thrown. The
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
