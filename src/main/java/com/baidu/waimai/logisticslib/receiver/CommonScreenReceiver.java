package com.baidu.waimai.logisticslib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.waimai.logisticslib.message.CommonMessage;
import com.baidu.waimai.logisticslib.message.CommonMessageManager;

/** Passes the screen turning on and off to the observers of CommonMessageManager. */
public class CommonScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            CommonMessageManager.getInstance().notify(CommonMessage.Type.SCREEN_ON);
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            CommonMessageManager.getInstance().notify(CommonMessage.Type.SCREEN_OFF);
        }
    }
}
