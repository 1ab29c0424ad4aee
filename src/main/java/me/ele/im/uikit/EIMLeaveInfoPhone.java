package me.ele.im.uikit;

import android.app.Activity;
import android.content.Context;

/**
 * 留资卡片：提交、修改联系电话
 */
public interface EIMLeaveInfoPhone {
    void submitPhone(Context context, String url, String phone, String cardsType, String industryType,
                     String conversationId, String messageId, EIMLeaveInfoPhoneCallback callback);

    void modifyPhone(Activity activity, String cardsType, String industryType, String url, String phone,
                     EIMLeaveInfoPhoneCallback callback);
}
