/*
 * Parses a system-sent custom message whose JSON holds a text, a list of clickable items and a
 * list of per-role variants, twinMsg. The constructor copies these three values from a Gson-parsed
 * temporary instance. The static getSpecifiedMsg overloads pick the twinMsg entry whose role
 * equals the current user's role type and, when the entry names an app, whose upper-cased app name
 * equals the current app type's name. The first matching entry wins, and null means none matched.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.entity.MsgTargetUrl2;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.content.EIMCustomContentImpl;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.uikit.MemberInfo;

public class SystemMultiTextMessage extends CustomMessage {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The names of these three fields are the JSON keys that Gson matches when parsing.
     */
    public String content;
    public List<TextClickItem> textMsgList;
    public List<SpecifiedMsg> twinMsg;

    public SystemMultiTextMessage(EIMMessage message) {
        // Always uses MemberInfo.SYSTEM_INFO as the sender info, whatever the message itself
        // contains.
        super(MemberInfo.SYSTEM_INFO, message, 16);
        if (message != null) {
            EIMCustomContentImpl content = (EIMCustomContentImpl) message.getContent();
            String json = content.getData();
            if (!TextUtils.isEmpty(json)) {
                SystemMultiTextMessage textMessage = null;
                // A JsonSyntaxException leaves content, textMsgList and twinMsg all null.
                try {
                    textMessage = GsonUtils.singleton().fromJson(json, SystemMultiTextMessage.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (textMessage != null) {
                    this.content = textMessage.content;
                    this.textMsgList = textMessage.textMsgList;
                    this.twinMsg = textMessage.twinMsg;
                }
            }
        }
    }

    /**
     * 选择指定身份的内容
     *
     * @param message 消息体
     * @return twinMsg中的指定内容
     */
    public static SystemMultiText getSpecifiedMsg(SystemMultiTextMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (SystemMultiText) surgeon.surgeon$dispatch("4", new Object[]{message});
        }
        // A null message, or a null or empty twinMsg, returns null without reading any user or app
        // state.
        if(message != null){
            List<SpecifiedMsg> specifiedMsgList = message.getTwinMsg();
            if (specifiedMsgList  != null && specifiedMsgList .size() > 0) {
                return getSpecifiedMsg(specifiedMsgList);
            }
        }
        return null;
    }

    /**
     * 选择指定身份的内容
     *
     * @param list 多个身份消息
     * @return 指定身份的 SystemMultiText  可能为null
     */
    public static SystemMultiText getSpecifiedMsg(List<SpecifiedMsg> list){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (SystemMultiText) surgeon.surgeon$dispatch("5", new Object[]{list});
        }
        // Nothing can match unless EIMClient has a config. Note that curApp is read before the
        // list is checked for emptiness.
        if (EIMClient.getEimConfig() != null) {
            EIMRoleModel.EIMRoleType curType = EIMUserManager.INT().getCurrentRoleType();
            String curApp = AppNameTypeManager.getInstance().getCurrentType().name;
            if (curType != null && CollectionUtils.isNotEmpty(list)) {
                String msgApp;
                // For example, with current appType 2 and current app name "ABC": an entry {role
                // 2, appName ""} matches on role alone, {role 2, appName "abc"} matches after
                // upper-casing, and {role 3} is skipped. Entries are tried in list order.
                for (SpecifiedMsg message : list) {
                    msgApp = message.appName;
                    if (TextUtils.isEmpty(msgApp)) {
                        // 未指定应用名时仅按角色匹配
                        if (message.role == curType.appType) {
                            return message.data;
                        }
                    } else {
                        // Only the entry's app name is upper-cased, so this test passes only if
                        // curApp is itself in upper case.
                        if (message.role == curType.appType && curApp.equals(msgApp.toUpperCase())) {
                            return message.data;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取高亮次消息
     * @return {@link #textMsgList}
     */
    public List<TextClickItem> getClickMsgList(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List<TextClickItem>) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.textMsgList;
    }

    /**
     * 获取文本内容
     * @return {@link #content}
     */
    public String getContent(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.content;
    }

    /**
     * 获取并列信息
     * @return {@link #twinMsg}
     */
    public List<SpecifiedMsg> getTwinMsg(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (List<SpecifiedMsg>) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return twinMsg;
    }

    /**
     * One per-role variant. Its data is returned when role equals the current role type's appType
     * and appName is empty or matches the current app.
     */
    public static class SpecifiedMsg {
        public SystemMultiText data;
        public int role;
        public String appName;
    }

    /**
     * Same shape as the outer message's content and textMsgList, holding the text chosen for one
     * role.
     */
    public static class SystemMultiText {
        public String content;
        public List<TextClickItem> textMsgList;
    }

    /**
     * Carries an action name, an int index and its own dispatch models. Because the class is
     * non-static, creating one in code needs an enclosing SystemMultiTextMessage.
     */
    public class TextClickItem {
        public String actionName;
        public int index;
        public List<MsgTargetUrl2> urlDispatchModels;
    }

}
