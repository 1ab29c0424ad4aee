/*
 * Receives callbacks from the Agoo push service and relays each incoming message to the app as a
 * broadcast that keeps the same id and body extras and is limited to this package. Error,
 * registration and unregistration callbacks are only logged.
 */
package me.ele.mt.push.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.taobao.agoo.TaobaoBaseIntentService;

import me.ele.mt.push.utils.AgooLog;

@Keep
public class ReceiveAgooService extends TaobaoBaseIntentService {

    private static final String TAG = "DEMO.DemoAgooService";

    @Override
    protected void onError(Context context, String errorMessage) {
        AgooLog.d(TAG, "测试错误接收：" + errorMessage);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {

        // 获取到消息ID
        String id = intent.getStringExtra("id");
        // 获取到消息内容
        String body = intent.getStringExtra("body");

        Intent intent1 = new Intent();
        // The action is prefixed with the package name, so for a package a.b it is
        // a.b:mt.ele.mt.push.agoo, and receivers must register for that exact per-app action.
        intent1.setAction(context.getPackageName() + ":mt.ele.mt.push.agoo");
        // Limits delivery to components of this app.
        intent1.setPackage(context.getPackageName());
        intent1.putExtra("body", body);
        intent1.putExtra("id", id);
        // 发消息内容发送到对于接收广播中
        sendBroadcast(intent1);
        // Logging runs after the broadcast has been sent, and any exception it throws is
        // swallowed, so a logging failure cannot undo delivery.
        try {
            AgooLog.d(TAG, "测试接收消息：" + id + ":" + body + ":" + (context.getPackageName() + ":mt.ele.mt.push.agoo"));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        AgooLog.d(TAG, "测试注册接收：" + registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        AgooLog.d(TAG, "测试反注册接收：" + registrationId);
    }

}
