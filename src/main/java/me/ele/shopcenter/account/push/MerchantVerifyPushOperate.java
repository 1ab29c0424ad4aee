/*
 * Base class for certification pushes. operate parses the push message into a
 * MerchantVerifyPushModel and posts a system notification, then handleVerifyModel picks a display
 * name and asks the subclass to show its dialog. Subclasses supply only showDialog and their key.
 * Both the notification and the dialog are skipped unless the application and the current context
 * are present, and any failure is caught and logged.
 */
package me.ele.shopcenter.account.push;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import app.util10.JsonUtils2;
import app.lifecycle2.ApplicationHolder;
import app.lifecycle2.ForegroundActivityTracker;
import logging.LogManager;

import me.ele.shopcenter.base.push.PushMessageOperate;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.service.NotificationService;

/**
 * 认证中心相关push基类
 */
public abstract class MerchantVerifyPushOperate extends PushMessageOperate {

    public void handleVerifyModel(MerchantVerifyPushModel res) {
        if (res == null) {
            return;
        }

        String merchantId;
        // Prefer the shop name; a null or empty name falls back to the merchant id, so a shop name
        // of "" with id "88" shows "88".
        if (!TextUtils.isEmpty(res.getShopName())) {
            merchantId = res.getShopName();
        } else {
            merchantId = res.getMerchantId();
        }

        // No dialog is shown when no activity is in the foreground or when both names are empty.
        if (ForegroundActivityTracker.getTopActivity() != null && !TextUtils.isEmpty(merchantId)) {
            showDialog(res.getVerifyCode(), merchantId, res.getPushTitle());
        }
    }

    protected abstract void showDialog(String verifyCode, String shopName, String pushTitle);

    @Override
    public void operate(BasePushMessageModel basePushMessageModel) {
        try {
            MerchantVerifyPushModel res = JsonUtils2.fromJson(basePushMessageModel.getMessage(), MerchantVerifyPushModel.class);
            if (res != null) {
                // Random id from 0 to 99, for example 0.573 gives 57; it serves as both the
                // notification id and the pending intent request code.
                int id = (int) (Math.random() * 100);
                if (ApplicationHolder.getApplication() != null && getCurrentContext() != null) {
                    // Targets the class of the current context, and SINGLE_TOP reuses that
                    // activity if it is already on top.
                    Intent intent = new Intent(ApplicationHolder.getApplication(), getCurrentContext().getClass());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    PendingIntent pendingIntent = PendingIntent.getActivity(ApplicationHolder.getApplication(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationService.getInstance()
                            .pushNotification(id, basePushMessageModel.getTitle(), basePushMessageModel.getAlert(), pendingIntent);
                    handleVerifyModel(res);
                }
            }
        } catch (Throwable e) {
            LogManager.getInstance().info("base", "MerchantVerifyBaseMessage", e.toString());
        }
    }
}
