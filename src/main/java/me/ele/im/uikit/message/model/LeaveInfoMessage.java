/*
 * Builds a card-style chat message from a custom IM message whose payload is a JSON string. The
 * constructor hands the payload to the shared Gson instance, which fills a second
 * LeaveInfoMessage, and then copies that object's card fields onto this one. The nested static
 * classes give Gson the shape of each card section. A missing raw message, an empty payload or
 * malformed JSON leaves every card field null, so renderers must check each field before use.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import me.ele.im.base.entity.MsgTargetUrl2;
import me.ele.im.base.entity.MultiTerminalProtocol;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.content.EIMCustomContentImpl;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.uikit.MemberInfo;

/**
 * The public card fields below are filled by Gson and then copied onto this object; each one stays
 * null when its key is absent from the payload.
 */
public class LeaveInfoMessage extends Message {

    private static final String TAG = "LeaveInfoMessage";
    /**
     * 短卡片title
     * 本条消息在消息列表上的title
     */
    public String shortTitle;
    /**
     * 整体样式
     * 该字段用于控制整体卡片显示的视觉样式
     */
    public String cardsType;
    /**
     * 卡片行业
     */
    public String industryType;
    /**
     * 标题Icon
     */
    public String titleIcon;
    /**
     * 主标题
     */
    public String mainTitle;
    /**
     * 活动图片-卡片中图片
     */
    public ActivityPicData activityPicData;
    /**
     * 列表信息-卡片中大卡片多列信息列表
     */
    public ActivityListData activityListData;
    /**
     * 电话信息
     */
    public PhoneInfo phoneInfo;
    /**
     * 副标题
     */
    public String subTitle;
    /**
     * 提交按钮
     */
    public SubmitBtn submitBtn;
    /**
     * 卡片底部修改提示文案
     */
    public ModifyTip modifyTip;

    public LeaveInfoMessage(MemberInfo member, EIMMessage raw) {
        super(member, raw, 19);

        // With no raw message there is nothing to parse; super has already run, so the object
        // exists with all card fields null.
        if (raw == null) {
            return;
        }
        // The cast assumes custom content. Any other content type throws ClassCastException out of
        // the constructor, because this cast is not inside the try block.
        String data = ((EIMCustomContentImpl) raw.getContent()).getData();
        if (!TextUtils.isEmpty(data)) {
            Log.d(TAG, data);
            // Gson creates its own instance, so the payload is parsed into a temporary object and
            // its fields are copied across one by one. A field added to the class must also be
            // added to the copy list below, or it will stay null.
            LeaveInfoMessage tempLeaveInfoMessage = null;
            try {
                tempLeaveInfoMessage = GsonUtils.singleton().fromJson(data, LeaveInfoMessage.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (tempLeaveInfoMessage != null) {
                this.shortTitle = tempLeaveInfoMessage.shortTitle;
                this.cardsType = tempLeaveInfoMessage.cardsType;
                this.industryType = tempLeaveInfoMessage.industryType;
                this.titleIcon = tempLeaveInfoMessage.titleIcon;
                this.mainTitle = tempLeaveInfoMessage.mainTitle;
                this.activityPicData = tempLeaveInfoMessage.activityPicData;
                this.activityListData = tempLeaveInfoMessage.activityListData;
                this.phoneInfo = tempLeaveInfoMessage.phoneInfo;
                this.subTitle = tempLeaveInfoMessage.subTitle;
                this.submitBtn = tempLeaveInfoMessage.submitBtn;
                this.modifyTip = tempLeaveInfoMessage.modifyTip;
            }
        }
    }

    public static class RemoteSubmitBtn {

        /**
         * 按钮名称
         */
        public String title;
        /**
         * true表示有效，false表示无效
         */
        public boolean enable;

    }

    public static class RemoteModifyTip {

        /**
         * 文案内容
         */
        public String content;
        /**
         * 图标url
         */
        public String icon;
        /**
         * 文案颜色
         */
        public String color;
    }

    public static class ModifyTip {

        /**
         * 文案可见范围
         */
        public List<MultiTerminalProtocol> visible;
    }

    public static class SubmitBtn {

        /**
         * 更新url
         */
        public List<MsgTargetUrl2> actionUrl;
        /**
         * 文案可见范围
         */
        public List<MultiTerminalProtocol> visible;
    }

    public static class PhoneInfo {
        /**
         * 真实电话
         */
        public String phone;
        /**
         * 更新按钮
         */
        public ModifyBtnTitle modifyBtnTitle;
        /**
         * 文案可见范围
         */
        public List<MultiTerminalProtocol> visible;

        public static class ModifyBtnTitle {

            /**
             * 更新按钮的文案
             */
            public String title;
            /**
             * 更新按钮的跳转链接
             */
            public List<ActionUrl> actionUrl;

            /**
             * ActionUrl inherits the fields of MultiTerminalProtocol, so each jump entry carries
             * those terminal fields plus two link strings.
             */
            public static class ActionUrl extends MultiTerminalProtocol {

                /**
                 * 跳转链接
                 */
                public String url1;
                /**
                 * 跳转链接
                 */
                public String url2;

            }
        }
    }

    public static class ActivityListData {

        /**
         * 列表背景图
         */
        public String background;
        public List<ListItem> list;

        public static class ListItem {

            public String title;
            public String content;
            public String icon;
        }

    }

    /**
     * widthHeightRatio is held as the raw string from the payload and is not parsed into a number
     * here.
     */
    public static class ActivityPicData {

        public String picUrl;
        public String widthHeightRatio;
        public List<MsgTargetUrl2> urlDispatchModels;
    }

}
