/*
 * Handles push type 7 by parsing the message into a PTMsgActivityDialogModel and showing it as a
 * dialog over the foreground activity. It does nothing when the model is null or when no activity
 * is in front.
 */
package me.ele.shopcenter.base.push;

import android.app.Activity;

import app.util10.JsonUtils2;
import app.lifecycle2.ForegroundActivityTracker;
import ui.dialog2.DialogHelper;

import me.ele.shopcenter.base.model.PTMsgActivityDialogModel;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;

public class MsgActivityDialogMessage extends PushMessageOperate {
    @Override
    public void operate(BasePushMessageModel pushMessageModel) {

        if (pushMessageModel == null){
            return;
        }
        Activity activity = ForegroundActivityTracker.getTopActivity();
        if (activity == null) {
            return;
        }
        PTMsgActivityDialogModel pushMessage = JsonUtils2.fromJson(pushMessageModel.getMessage(), PTMsgActivityDialogModel.class);
        // The top activity is looked up again here instead of reusing the value already checked. A
        // null parse result is passed on unchanged.
        DialogHelper.showActivityDialog(ForegroundActivityTracker.getTopActivity(),pushMessage, true);
    }

    @Override
    public int operateKey() {
        return 0x07;
    }
}
