/*
 * Adds a "report" item to the chat screen's top-right menu, registers IMMenuCallback for menu
 * clicks, and stores the conversation id in the custom-data Bundle.
 */
package me.ele.imlogistics.im.chat.interceptor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.resources.DrawableIds;

import me.ele.im.limoo.activity.LIMLaunchIntent;
import me.ele.imlogistics.helper.IMLoginUtils;
import me.ele.imlogistics.im.IMUtils;
import me.ele.imlogistics.im.chat.callback.IMMenuCallback;
import me.ele.imlogistics.im.chat.launcher.ConversationAdapter;
import me.ele.imlogistics.im.chat.launcher.OpenParams;

/**
 * 顶边栏
 */
public class MenuInterceptor implements IMLaunchInterceptor {

    @Override
    public boolean intercept(@NonNull LIMLaunchIntent.Builder builder, @NonNull OpenParams openParams) {
        // 在会话右上角menu中添加“投诉”项
        final Resources resources = IMLoginUtils.getInstance().getApplicationContext().getResources();
        // The icon bitmap is decoded from the application's resources each time intercept runs.
        Bitmap reportBitmap = BitmapFactory.decodeResource(resources,
                DrawableIds.im_icon_menu_report);
        // The item uses id 11, the label "投诉" and a true flag. IMMenuCallback receives the clicks
        // for this item.
        builder.addMenuItem(11, reportBitmap, "投诉", true);
        builder.setMenuCallback(IMMenuCallback.class);

        ConversationAdapter chatUser = openParams.getConversation();
        // As in CustomDataInterceptor, the caller's Bundle is reused when present. Here only the
        // conversation id is written, not the order id.
        if (openParams.getConversation() != null) {
            Bundle bundle = null;
            if (openParams.getCustomData() == null) {
                bundle = new Bundle();
            } else {
                bundle = openParams.getCustomData();
            }
            bundle.putString(IMUtils.IM_VIEW_CID_DATA, chatUser.getId());
            builder.setCustomData(bundle);
        }
        // Returns true, whereas CoreInterceptor, CustomDataInterceptor and EmojiInterceptor return
        // false.
        return true;
    }
}
