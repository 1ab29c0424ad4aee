/*
 * Handles push messages under key 1000. It plays the message's sound if allowed and parses the
 * JSON body into a BaozhuMessageModel. When system notifications are enabled, it posts a
 * notification that opens a web page at the model's URL and shows an in-app top hint. Each step
 * returns early on null or empty input.
 */
package me.ele.shopcenter.web.push;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.util10.JsonUtils2;
import me.ele.shopcenter.base.push.HintPushMessageOperate;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.service.NotificationService;
import me.ele.shopcenter.base.utils.ExtraKeys;
import me.ele.shopcenter.base.utils.SoundPlayUtil;
import me.ele.util.SharedPreferencesUtils;
import session.UserSession;
import app.toast.CustomToast;

public class BaozhuPushOperate extends HintPushMessageOperate {
    @Override
    public int operateKey() {
        return 1000;
    }

    @Override
    public void operate(BasePushMessageModel messageModel) {
        if (messageModel == null) {
            return;
        }
        // The sound plays before the body is checked, so a message with a sound but an empty or
        // unparsable body still plays it.
        if (isPlaySound() && !TextUtils.isEmpty(messageModel.getSound())) {
            SoundPlayUtil.playSound(messageModel.getSound());
        }
        if (TextUtils.isEmpty(messageModel.getMessage())) {
            return;
        }
        BaozhuMessageModel baozhuMessageModel = JsonUtils2.fromJson(messageModel.getMessage(), BaozhuMessageModel.class);
        if (baozhuMessageModel == null) {
            return;
        }
        // The preference defaults to true, so the notification and hint appear unless the key is
        // stored as false.
        if (SharedPreferencesUtils.getSharedPreferences().getBoolean("system_notification_enable", true)) {
            // Math.random() is below 1, so the request code is 0 to 99. A repeated code for the
            // same intent target updates the earlier PendingIntent's extras through
            // FLAG_UPDATE_CURRENT.
            int notifiRequestCode = (int) (Math.random() * 100);
            Intent intent = UserSession.getInstance().getWebIntent();
            intent.putExtra("url", baozhuMessageModel.getUrl());
            intent.putExtra("header", ExtraKeys.requestCode);
            intent.putExtra("title_bg_type", "blue");
            intent.putExtra("reload_on_restart", false);
            // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK
            // empties the existing task before the page opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pIntent = PendingIntent.getActivity(getContext(), notifiRequestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationService.getInstance().pushNotification(notifiRequestCode, messageModel.getTitle(), messageModel.getAlert(), pIntent);
            showBaozhuHint(baozhuMessageModel);
        }
    }

    public void showBaozhuHint(BaozhuMessageModel model) {
        if (model != null) {
            // Only showMessage is shown; the other slots are null and tapping the hint does
            // nothing.
            showTopHint(null, model.showMessage, null, null, new CustomToast.ClickListener() {
                @Override
                public void onclick(View view) {

                }
            });
        }
    }
}
