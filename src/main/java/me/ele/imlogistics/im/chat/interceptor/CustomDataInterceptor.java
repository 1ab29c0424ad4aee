/*
 * Passes the conversation id and order id to the chat screen as a custom-data Bundle and, when
 * query arguments are given, asks the screen to scroll to a specific message. Nothing is set if
 * OpenParams has no conversation.
 */
package me.ele.imlogistics.im.chat.interceptor;

import android.os.Bundle;

import androidx.annotation.NonNull;

import me.ele.im.limoo.activity.LIMLaunchIntent;
import me.ele.imlogistics.im.IMUtils;
import me.ele.imlogistics.im.chat.launcher.ConversationAdapter;
import me.ele.imlogistics.im.chat.launcher.OpenParams;

/**
 * 传递自定义参数
 */
public class CustomDataInterceptor implements IMLaunchInterceptor {

    @Override
    public boolean intercept(@NonNull LIMLaunchIntent.Builder builder, @NonNull OpenParams openParams) {

        ConversationAdapter chatUser = openParams.getConversation();
        // 传入会话参数，并按需定位到某条消息
        if (chatUser != null) {
            // The caller's own Bundle is reused when present, so the two keys below are written
            // into that same object. A fresh Bundle is used only when none was supplied.
            Bundle bundle = null;
            if (openParams.getCustomData() == null) {
                bundle = new Bundle();
            } else {
                bundle = openParams.getCustomData();
            }
            bundle.putString(IMUtils.IM_VIEW_CID_DATA, chatUser.getId());
            bundle.putString(IMUtils.IM_VIEW_ORDER_ID, openParams.getOrderId());
            builder.setCustomData(bundle);
            // Message location is optional. Without query arguments the screen opens with no
            // target message.
            if (openParams.getMessageQueryArgs() != null) {
                builder.setLocateMsg(openParams.getMessageQueryArgs());
            }
        }
        // Always returns false, whether or not a conversation was present.
        return false;
    }
}
