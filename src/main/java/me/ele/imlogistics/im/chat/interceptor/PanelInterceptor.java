/*
 * Configures the chat input panel. It writes five feature switches to false, routes panel events
 * to CustomPanelCallback, and adds gallery and camera entries using the SDK's own keys and icons.
 */
package me.ele.imlogistics.im.chat.interceptor;

import androidx.annotation.NonNull;

import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.limoo.activity.LIMLaunchIntent;
import me.ele.im.limoo.activity.extension.ExtensionUtils;
import me.ele.imlogistics.im.chat.callback.CustomPanelCallback;
import me.ele.imlogistics.im.chat.launcher.OpenParams;

/**
 * 面板
 */
public class PanelInterceptor implements IMLaunchInterceptor {

    @Override
    public boolean intercept(@NonNull LIMLaunchIntent.Builder builder, @NonNull OpenParams openParams) {
        // 控制视频、相册、语音输入和短语开关
        LimooSwitchManager.getInstance().setSwitchValue("Ban_video_switch",false);
        LimooSwitchManager.getInstance().setSwitchValue("Ban_send_video_switch",false);
        LimooSwitchManager.getInstance().setSwitchValue("Gallery_switch",false);
        LimooSwitchManager.getInstance().setSwitchValue("speech_input_switch",false);
        LimooSwitchManager.getInstance().setSwitchValue("Phrase_switch",false);
        // 设置面板事件
        builder.setPanelCallback(CustomPanelCallback.class);
        // 添加面板相册/拍摄
        builder.addExtraPanelItem("相册", ExtensionUtils.GALLERY, ExtensionUtils.GALLERY_ICON);
        // Entries are added in call order, so the gallery entry is added before the camera entry.
        builder.addExtraPanelItem("拍摄", ExtensionUtils.CAMERA, ExtensionUtils.CAMERA_ICON);

        // Returns true after the panel setup, like MenuInterceptor.
        return true;
    }
}
