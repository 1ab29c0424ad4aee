/*
 * Represents a component message whose look comes from a Mist template. The constructor parses the
 * custom content's JSON into a temporary MistMessage and keeps its template reference and short
 * title. It then immediately asks MistTemplateMananger for the template that matches the layout
 * id, the layout version and this message's id. Rendering combines getMistTemplate, which repeats
 * that lookup lazily while it keeps returning null, with getMistData, which reads the remote
 * extension "mistData" and adds user and conversation fields. isSystemSend reports a message whose
 * type is at or above MistUtils.MIDDLE_TYPE as a system message, and getErrorInfo supplies the
 * fallback text.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.JsonSyntaxException;

import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMClient;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.content.EIMCustomContentImpl;
import me.ele.im.base.mist.MistTemplateMananger;
import me.ele.im.base.mist.MistUtils;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.uikit.MemberInfo;

/**
 * 组件消息，按 Mist 模板渲染
 */
public class MistMessage extends Message {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Shown when the template carries no error text of its own.
     */
    public static final String DEFAULT_ERROR = "[当前消息不支持，请升级版本]";
    public MistTemplate mistTemplate;
    /**
     * Cache of the template JSON: it is filled in the constructor and looked up again by
     * getMistTemplate for as long as it is still null.
     */
    private JSONObject mTemplateJson;
    public String shortTitle;
    // 是否是中间状态的消息，中间状态的消息按系统消息处理
    private boolean isMiddle = false;

    public MistMessage(MemberInfo member, EIMMessage message, int msgType) {
        super(member, message, 20);

        if (message == null || message.getContent() == null) {
            return;
        }

        String data = ((EIMCustomContentImpl) message.getContent()).getData();
        if (!TextUtils.isEmpty(data)) {
            MistMessage tempMessage = null;
            try {
                tempMessage = GsonUtils.singleton().fromJson(data, MistMessage.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // A payload without a mistTemplate object leaves every field at its default, so
            // getMistTemplate, getPlaceHolder and isLoading fall back to null or false.
            if (tempMessage != null) {
                if (null != tempMessage.mistTemplate) {
                    this.shortTitle = tempMessage.shortTitle;
                    this.mistTemplate = tempMessage.mistTemplate;
                    // 按消息维度获取模板
                    String id = getId();
                    mTemplateJson = MistTemplateMananger.INT().getTemplate(mistTemplate.layoutId, mistTemplate.layoutVersion, id);
                    // isMiddle is computed only when a template is present; otherwise it stays
                    // false and the message is not treated as sent by the system.
                    this.isMiddle = msgType >= MistUtils.MIDDLE_TYPE;
                }
            }
        }
    }

    @Override
    public boolean isSystemSend() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return isMiddle;
    }

    public static class MistTemplate {

        public String layoutId;
        public String layoutVersion;
        public PlaceHolder placeHolder;
        public String error;
    }

    public static class PlaceHolder {
        public String width;
        public String hight;
    }

    private String getExtendMistData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        if (null != getRawMessage()) {
            // A missing extension yields "" through the default argument.
            return getRawMessage().getRemoteExt("mistData", "");
        }
        return "";
    }

    /**
     * 返回模板中的错误提示，没有时返回默认提示
     */
    public String getErrorInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        if (null != mistTemplate && !TextUtils.isEmpty(mistTemplate.error)) {
            return mistTemplate.error;
        }
        return DEFAULT_ERROR;
    }

    public JSONObject getMistData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (JSONObject) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        try {
            // mistData 需要加上一些通用字段供渲染使用
            String mistData = getExtendMistData();
            // An empty or malformed string makes parsing fail or yield no object. The exception
            // that follows is swallowed below and null is returned, so callers must handle a null
            // data object.
            JSONObject json = JSON.parseObject(mistData);
            // Each put overwrites any key of the same name that is already in mistData.
            json.put("role", EIMUserManager.INT().getCurRoleCode());
            json.put("appName", AppNameTypeManager.getInstance().getCurrentType().name);
            json.put("userId", EIMClient.getCurrentUserId());
            json.put("messageId", this.getId());
            json.put("cId", this.getConvId());
            return json;
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    public JSONObject getMistTemplate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (JSONObject) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        if (null == mistTemplate) {
            return null;
        }
        // If the constructor's lookup returned null, the lookup is repeated on each call until it
        // returns a template, which is then cached for later calls.
        if (null == mTemplateJson) {
            String id = getId();
            JSONObject tem = MistTemplateMananger.INT().getTemplate(mistTemplate.layoutId, mistTemplate.layoutVersion, id);
            mTemplateJson = tem;
        }
        return mTemplateJson;
    }

    public PlaceHolder getPlaceHolder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (PlaceHolder) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return null == mistTemplate ? null : mistTemplate.placeHolder;
    }

    public boolean isLoading() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        if (null == mistTemplate) {
            return false;
        }
        // The loading key is layoutId and layoutVersion joined with no separator; for example,
        // "order" and "3" give "order3".
        return MistTemplateMananger.INT().isLoading(mistTemplate.layoutId + mistTemplate.layoutVersion);
    }
}
