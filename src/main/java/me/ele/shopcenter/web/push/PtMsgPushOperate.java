/*
 * Handles push key 5 by parsing the body into a PTMsgListModel.Item. When system notifications are
 * enabled, it posts a notification and a top hint, both leading to a titled web page for the item.
 * The two paths build the page URL differently: the notification uses the item's URL as is, while
 * the hint prefixes the configured base URL.
 */
package me.ele.shopcenter.web.push;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.env.AppConfig;
import app.util10.JsonUtils2;
import me.ele.shopcenter.base.push.HintPushMessageOperate;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.service.NotificationService;
import me.ele.util.SharedPreferencesUtils;
import session.UserSession;
import app.toast.CustomToast;

public class PtMsgPushOperate extends HintPushMessageOperate {
    @Override
    public int operateKey() {
        return 5;
    }

    @Override
    public void operate(BasePushMessageModel messageModel) {
        PTMsgListModel.Item model = JsonUtils2.fromJson(messageModel.getMessage(), PTMsgListModel.Item.class);
        if (model == null) {
            return;
        }
        if (SharedPreferencesUtils.getSharedPreferences().getBoolean("system_notification_enable", true)) {
            int notifiRequestCode = (int) (Math.random() * 100);
            // The titled web intent carries the item's url and title plus target_on_finish set to
            // MainActivity, which the hint's Bundle does not include.
            Intent intent = UserSession.getInstance().getTitledWebIntent();
            intent.putExtra("url", model.getUrl());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("target_on_finish", "MainActivity");
            // Only NEW_TASK is added, without the CLEAR_TASK that BaozhuPushOperate uses, so an
            // existing task is kept rather than emptied.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pIntent = PendingIntent.getActivity(getContext(), notifiRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationService.getInstance().pushNotification(notifiRequestCode, model.getTitle(), model.getContent(), pIntent);
            showPtMsgHint(model);
        }
    }

    private void showPtMsgHint(final PTMsgListModel.Item model) {
        if (model != null) {
            showTopHint(model.getTitle(), model.getContent(), null, null, new CustomToast.ClickListener() {
                @Override
                public void onclick(View view) {
                    // The base URL is joined by plain concatenation: a base ending in "/" and an
                    // item URL starting with "/" give a double slash, and no separator is added
                    // when neither has one.
                    String url = AppConfig.getInstance().getBaseUrl() + model.getUrl();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", model.getTitle());
                    UserSession.getInstance().openWebPage(bundle);
                }
            });
        }
    }
}
