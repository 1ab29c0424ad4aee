/*
 * Handles push type 24 by parsing the message into a RouterMessage and then discarding it. Any
 * parse exception is caught and logged, so a bad payload never reaches the caller.
 */
package me.ele.shopcenter.base.push;

import android.util.Log;

import app.util10.JsonUtils2;

import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.model.RouterMessage;

public class CommonRouterMessage extends HintPushMessageOperate {

    private static final String TAG = "CommonRouterMessage";
    @Override
    public void operate(BasePushMessageModel pushMessageModel) {
        try {
            // 只解析消息，不做后续处理
            RouterMessage pushMessage = JsonUtils2.fromJson(pushMessageModel.getMessage(), RouterMessage.class);
        } catch (Throwable e) {
            Log.e(TAG, "operate", e);
        }
    }

    @Override
    public int operateKey() {
        // 0x18 is 24. The factory adds this key with a plain put, so no duplicate check applies to
        // it.
        return 0x18;
    }
}
