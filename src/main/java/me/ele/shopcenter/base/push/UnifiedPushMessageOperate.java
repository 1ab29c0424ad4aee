/*
 * Handles push messages in the unified JSON format. operate parses the message body into a
 * UnifiedPushMessageModel and decides from msg_type and the store selection in AccountCache
 * whether to act. If it acts, it hands the model to OrderPushNotifier and may ask the home list to
 * refresh through a local broadcast. As the two preferences allow, it then posts a system
 * notification through NotificationService and plays TTS. Every method first checks the static
 * surgeon hook; when the hook supports that method's key, the call goes to the hook and the body
 * is skipped.
 */
package me.ele.shopcenter.base.push;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.socks.library.KLog;

import app.config4.AppContext2;
import app.orderutil.OrderPushNotifier;
import app.util11.TtsUtil;

import merchant.account.AccountCache;

import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.model.UnifiedPushMessageModel;
import me.ele.shopcenter.base.push.service.NotificationService;
import me.ele.util.SharedPreferencesUtils;

import session.UserSession;

import app.util10.JsonUtils2;

/**
 * 统一格式的消息的处理
 */

public class UnifiedPushMessageOperate extends HintPushMessageOperate {
    /**
     * Shared by all three methods of this class, each of which checks it under its own string key.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "UnifiedPushMessage";


    /**
     * Sends an in-process broadcast, so only receivers registered with LocalBroadcastManager see
     * it. The index travels inside a TemplateObject under the "params" extra, and nothing is sent
     * while the application is not available.
     */
    private void sendMistRefreshIndexListNotification(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, index});
            return;
        }
        KLog.i(TAG, "hb_mist_refresh_index_list_notification() execute");
        Application application = AppContext2.getApplication();
        if (application != null) {
            Intent intent = new Intent();
            TemplateObject bundle = new TemplateObject();
            bundle.put("index", index);
            intent.setAction("hb_mist_refresh_index_list_notification");
            intent.putExtra("params", bundle);
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
        }
    }


    @Override
    public void operate(BasePushMessageModel basePushMessageModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, basePushMessageModel});
            return;
        }
        Log.d(TAG, "operate: basePushMessageModel = " + basePushMessageModel);

        // A null result ends handling with an error log, and nothing is notified or played.
        UnifiedPushMessageModel pushMessage = JsonUtils2.fromJson(basePushMessageModel.getMessage(), UnifiedPushMessageModel.class);
        if (pushMessage != null){

            // chainstore_id must hold a decimal long, since parseLong throws on null or other text
            // before any filtering happens.
            boolean shopIdValid = AccountCache.getInstance().getSelectedStoreIds().contains(Long.parseLong(pushMessage.getChainstore_id()));
            // Any one condition is enough. For example, msg_type 31 for a store outside the
            // selection still passes when at least one store is selected; it is dropped only when
            // the selection count is 0 and the store id is not among the selected ids.
            boolean shouldShowPush = basePushMessageModel.msg_type == 47
                    || basePushMessageModel.msg_type == 48
                    || shopIdValid
                    || AccountCache.getInstance().getSelectedCount() != 0;

            if (shouldShowPush){

                OrderPushNotifier.notifyOrderStatusFromModel(pushMessage);
                // Only msg_type 31 triggers the list refresh, and it always asks for index 0.
                if (basePushMessageModel.msg_type==31) {
                    // mist 更新首页订单列表
                    sendMistRefreshIndexListNotification(0);
                }

                SharedPreferences preferences = SharedPreferencesUtils.getSharedPreferences();
                // Both switches read as true when they were never stored.
                boolean shouldPushNotification = preferences.getBoolean("system_notification_enable", true);
                boolean shouldPlayTTS = preferences.getBoolean("notification_voice_enable", true);
                // Either a title or a text is enough here, but NotificationService posts nothing
                // when the text is empty, while the pop window below still shows. The request code
                // falls in 0 to 99 and doubles as the notification id. Two pushes that draw the
                // same number therefore share one notification and, through FLAG_UPDATE_CURRENT,
                // one PendingIntent.
                if (shouldPushNotification && (!TextUtils.isEmpty(pushMessage.getShow_title()) || !TextUtils.isEmpty(pushMessage.getShow_text()))) {
                    //推送通知栏
                    int requestCode = (int) (Math.random() * 100);
//                  通知栏点击跳转
                    boolean showSnackBar = true;
                    Intent intent = UserSession.getInstance().getOrderIntent(pushMessage.getOrder_no(), showSnackBar);
                    PendingIntent guide2DetailPI = PendingIntent.getActivity(getContext(), requestCode, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationService.getInstance().pushNotification(requestCode, pushMessage.getShow_title(), pushMessage.getShow_text(), guide2DetailPI);
                    showPushStatusPopWindow(pushMessage);
                }
                // TTS depends neither on the notification switch nor on the title and text.
                // TtsUtil.play is called repeat_count times with the same PlayParams, so a count
                // of 0 or below plays nothing.
                if (shouldPlayTTS) {
                    // tts 播放
                    TtsUtil.PlayParams playParams = new TtsUtil.PlayParams("sence_timeout_remind_tts_", pushMessage.getTts_content(), pushMessage.getSound(),
                            0, 1, 1800000, false);
                    for (int i = 0; i < pushMessage.getRepeat_count(); i++) {
                        TtsUtil.play(playParams);
                    }
                }
            } else {
                Log.e(TAG, "operate: shouldShowPush = false");
            }
        } else {
            Log.e(TAG, "operate: pushMessage is null");
        }
    }

    @Deprecated
    @Override
    public int operateKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        //本类处理很多种msg_type，此处无意义
        Log.e(TAG, "本类处理很多种msg_type，此处无意义");
        // -1 is returned whenever the hook does not take the call.
        return -1;
    }


}
