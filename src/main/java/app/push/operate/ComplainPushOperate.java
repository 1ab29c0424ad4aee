/*
 * Handles push messages for key 8 by parsing the JSON payload into a ComplainRecordModel. When
 * system notifications are enabled, it posts a notification titled with the complaint id and
 * worded with the complaint reason. It then shows a top hint that opens order detail on tap. Both
 * the notification and the hint route to order detail using the complaint time value.
 */
package app.push.operate;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import app.toast.CustomToast;
import session.UserSession;
import app.util10.JsonUtils2;

import me.ele.shopcenter.base.push.HintPushMessageOperate;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.service.NotificationService;
import me.ele.shopcenter.order.push.ComplainRecordModel;
import me.ele.util.SharedPreferencesUtils;

public class ComplainPushOperate extends HintPushMessageOperate {

    /**
     * 接收到消息之后的操作
     *
     * @param baseModel 消息
     */
    @Override
    public void operate(BasePushMessageModel baseModel) {
        ComplainRecordModel complainRecordModel = JsonUtils2.fromJson(baseModel.getMessage(), ComplainRecordModel.class);

        // A null parse result ends handling before any notification or hint.
        if (complainRecordModel == null) {
            return;
        }

        boolean systemNotificationEnable = SharedPreferencesUtils.getSharedPreferences().getBoolean("system_notification_enable", true);

        if (systemNotificationEnable) {
            // Random request code in 0 to 99 (0.42 × 100 = 42.0, cast to 42). With
            // FLAG_UPDATE_CURRENT, a matching pending intent that has the same code keeps its
            // identity but takes the new extras.
            int requestCode = (int) (Math.random() * 100.0d);
            Intent intent = UserSession.orderRouter().getOrderDetailIntent(complainRecordModel.getComplainTime(), true);
            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationService.getInstance().pushNotification(requestCode, complainRecordModel.getComplainId(), complainRecordModel.getComplainReason(), pendingIntent);

            showComplainHint(complainRecordModel);
        }
    }

    /**
     * 顶部投诉消息
     */
    private void showComplainHint(final ComplainRecordModel model) {

        // Guards direct calls; operate already returns before this point when the model is null.
        if (model == null) {
            return;
        }

        String title = model.getComplainId();
        String content = model.getComplainReason();

        // The two null arguments pass through to showTopHint unchanged. The click listener
        // captures model, which is why the parameter is final.
        showTopHint(title, content, null, null, new CustomToast.ClickListener() {
            @Override
            public void onclick(View v) {
                UserSession.orderRouter().openOrderDetail(model.getComplainTime());
            }
        });
    }

    @Override
    public int operateKey() {
        return 8;
    }
}
