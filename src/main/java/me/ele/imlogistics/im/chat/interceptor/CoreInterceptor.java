/*
 * Sets the core chat screen options on the launch builder in one fluent chain. It takes the UI
 * version, title, conversation ids and extra parameters from OpenParams. It also registers this
 * module's callback and adapter classes for clicks, banners, image loading, custom and card
 * messages, tracing, forwarding, permissions, group kick-out, mist rendering, phrases and replies.
 * The remaining values are fixed: a legacy title bar, 5 custom phrases, 30 history messages per
 * pull-down, and the phrase and @ panels hidden.
 */
package me.ele.imlogistics.im.chat.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import me.ele.im.base.constant.EIMConversationTypeEnum;
import me.ele.im.limoo.activity.LIMLaunchIntent;
import me.ele.imlogistics.im.adapter.IMImageLoaderAdapter;
import me.ele.imlogistics.im.adapter.LIMBitmapLoaderAdapter;
import me.ele.imlogistics.im.chat.CustomMessageAdapter;
import me.ele.imlogistics.im.chat.EBMessageReplyListener;
import me.ele.imlogistics.im.chat.EIMCarMessageImpl;
import me.ele.imlogistics.im.chat.IMTrace;
import me.ele.imlogistics.im.chat.banner.BannerViewHelper;
import me.ele.imlogistics.im.chat.callback.IMGroupKickOutCallback;
import me.ele.imlogistics.im.chat.callback.IMMessageClickCallback;
import me.ele.imlogistics.im.chat.callback.IMOperatePhraseCallback;
import me.ele.imlogistics.im.chat.callback.IMPermissionCallback;
import me.ele.imlogistics.im.chat.callback.TestForwardMessageCallback;
import me.ele.imlogistics.im.chat.launcher.OpenParams;
import me.ele.imlogistics.im.mist.adapter.MistParseAdapter;

/**
 * im基础配置
 */
public class CoreInterceptor implements IMLaunchInterceptor {

    /**
     * The title comes from openParams.getTitle() unless that is null or empty, in which case the
     * conversation's name is used, so the conversation must be non-null then. The conversation is
     * always opened with the MULTI (group) type, whatever kind the id refers to. Callbacks are
     * passed as Class objects, not instances.
     */
    @Override
    public boolean intercept(@NonNull LIMLaunchIntent.Builder builder, @NonNull OpenParams openParams) {
        // 设置UI版本
        builder.setImVersion(openParams.getImSdkVersion())
                // 使用旧版TitleBar
                .setLegacyTitleBar(true)
                // 设置标题
                .setTitle(TextUtils.isEmpty(openParams.getTitle()) ? openParams.getConversation().getName() : openParams.getTitle())
                // 自定义消息点击事件处理
                .setMsgCallback(IMMessageClickCallback.class)
                // 提示条(走im消息通道的notice)
                .setBannerViewImpl(BannerViewHelper.class)
                // 图片加载
                .setImageLoaderAdapter(IMImageLoaderAdapter.class)
                // 自定义消息
                .setMessageAdapter(CustomMessageAdapter.class)
                // 显示自己的昵称
                .setShowSelfNickname(true)
                // 满足条件时同样显示title
                .setForceShowTitle(true)
                // 需要的自定义短语的数量
                .setCustomPhrasesCount(5)
                // 设置不展示快捷短语面板
                .setShowPhrasePanel(false)
                // 自定义不可对话时文案
                .setMessagingEnable(true, "\u65e0\u6cd5\u8fde\u63a5")
                // 直接打开群聊会话
                .setConversation(openParams.getRoleUserId(), openParams.getConversationId(), EIMConversationTypeEnum.MULTI.getValue())
                // 卡片消息回调
                .setCardMessageCallBack(EIMCarMessageImpl.class)
                // 正文区域主动下拉加载历史的消息数量
                .setRefreshCount(30)
                // 自定义埋点
                .setTrackerCallback(IMTrace.class)
                // 自定义接口所需参数
                .setExtraParams(openParams.getExtraParams())
                // 自定义ImageLoader
                .setBitmapLoaderAdapter(LIMBitmapLoaderAdapter.class)
                // 测试自定义转发回调实现
                .setMessageTransmitCallback(TestForwardMessageCallback.class)
                // 自定义权限回调实现
                .setPermissionCallback(IMPermissionCallback.class)
                // 自定义群聊被踢&解散提示语
                .setGroupKickoutAndDissmisCallback(IMGroupKickOutCallback.class)
                // mist容器接入
                .setMistLoadAdapter(MistParseAdapter.class)
                // 设置不允许@
                .setShowAtPanel(false)
                // 加载用户常用语
                .setLoadPhraseCallback(IMOperatePhraseCallback.class)
                // 消息回复
                .setMsgReplyListener(EBMessageReplyListener.class);

        // Returns false after configuring the builder. MenuInterceptor and PanelInterceptor return
        // true.
        return false;
    }
}
