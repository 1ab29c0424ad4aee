/*
 * Turns a JSON string into a shortcut tag description that holds display fields (title, colors,
 * icon) and a nested action payload, then exposes them through getters that substitute defaults
 * for missing values. parse builds an instance with Gson. Callers then read through the getters,
 * which flatten the nested Data fields so no caller has to null-check actionData. Every method
 * first consults the shared static hook and, when it reports support for that method's key,
 * returns the hook's result instead of running its own logic.
 */
package me.ele.im.uikit.shortcut;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.JsonSyntaxException;

import me.ele.im.base.utils.GsonUtils;

//       "actionData": {
//       "msgContent": "content",
//       "requestType": 1,
//       "extension": "{}"
//       },
//       "actionType": 1
//       "bgColor":{背景色 HEX 格式的颜色 ，默认 #E6FFFFFF},
//       "bgFrameColor":{背景描边色 HEX 格式的颜色},
//       "icon": {标签的icon url},
//       "title": {标签的文案},
//       "titleColor": {标签文案的颜色 HEX 格式的颜色，默认 #333333},

public class MeterialShortCutBean {
    /**
     * Shared by all instances and read at the top of every method; each method passes its own
     * distinct key string to InstrumentAPI.support.
     */
    private static transient ISurgeon $surgeonFlag;
    // 标签文案的颜色 HEX 格式的颜色，默认 #333333
    public String titleColor ="#333333";
    // 背景色 HEX 格式的颜色 ，默认 #E6FFFFFF
    public String bgColor="#E6FFFFFF";
    // 背景描边色 HEX 格式的颜色
    public String bgFrameColor ;
    // 标签的 icon URL
    public String icon ;
    // 标签的文案
    public String title ;
    /**
     * Nested payload that stays null when the JSON lacks "actionData", which is why each action
     * getter guards it.
     */
    public Data actionData;
    /**
     * Boxed so an absent JSON key stays null; getActionType maps that case to -1.
     */
    public Integer actionType;

    public static MeterialShortCutBean parse(String jsonStr) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "1")){
            return (MeterialShortCutBean) surgeon.surgeon$dispatch("1", new Object[]{jsonStr});
        }
        // Null or "" input yields null without calling Gson, so callers must null-check the
        // result.
        if (TextUtils.isEmpty(jsonStr)){
            return null;
        }
        MeterialShortCutBean item =null;
        try{
            item = GsonUtils.singleton().fromJson(jsonStr, MeterialShortCutBean.class);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        return item;
    }

    public String getTitleColor() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")){
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Falls back on both null and "", e.g. a JSON "titleColor": "" yields "#333333" rather
        // than an empty color string.
        if(TextUtils.isEmpty(titleColor)){
            return "#333333";
        }
        return titleColor;
    }

    public String getBgColor() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "3")){
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Same fallback as getTitleColor: null or "" becomes "#E6FFFFFF".
        if(TextUtils.isEmpty(bgColor)){
            return "#E6FFFFFF";
        }
        return bgColor;
    }

    public String getBgFrameColor() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "4")){
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // No default here; null means no outline color was supplied.
        return bgFrameColor;
    }

    public String getIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "5")){
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return icon;
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "6")){
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return title;
    }

    public int getActionType(){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "7")){
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // Unboxes the stored value and uses -1 when it is absent, e.g. actionType null returns -1
        // and actionType 1 returns 1.
        return null == actionType ? -1:actionType;
    }

    public String getContent(){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "8")){
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        // The content, extension, url, request URI and param extension getters all return null,
        // not "", when actionData is missing.
        return null == actionData ? null:actionData.msgContent;
    }

    public String getExtension(){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "9")){
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return null == actionData ? null:actionData.extension;
    }

    public String getActionUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "10")){
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return null == actionData ? null:actionData.url;
    }

    public String getActionRequestUri() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "11")){
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return null == actionData?null:actionData.requestUri;
    }

    public String getActionParamExtension() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "12")){
            return (String) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return null == actionData?null:actionData.paramExtension;
    }

    public int getActionRequestType() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "13")){
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // Two-level fallback: a missing actionData or a missing requestType both produce 0, e.g.
        // {"actionData":{}} returns 0 while {"actionData":{"requestType":1}} returns 1.
        return null == actionData ? 0 : null == actionData.requestType ? 0 : actionData.requestType;
    }

    public String getActionDialogTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "14")){
            return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        // The dialog text getters return "" instead of null when either level is missing, so their
        // results can be shown directly.
        return null == actionData ? "" : null == actionData.dialogTitle ? "" : actionData.dialogTitle;
    }

    public String getActionDialogContent() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "15")){
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return null == actionData ? "" : null == actionData.dialogContent ? "" : actionData.dialogContent;
    }

    public String getActionDialogCancel() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "16")){
            return (String) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return null == actionData ? "" : null == actionData.dialogCancel ? "" : actionData.dialogCancel;
    }

    public String getActionDialogConfirm() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "17")){
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return null == actionData ? "" : null == actionData.dialogConfirm ? "" : actionData.dialogConfirm;
    }

    /**
     * Non-static inner class holding the fields of the "actionData" JSON object; the outer getters
     * read each of these fields behind a null check on actionData.
     */
    public class Data {
        public String msgContent;
        public String url;
        public String requestUri;
        public Integer requestType;
        public String extension;
        public String paramExtension;
        public String dialogTitle;
        public String dialogContent;
        public String dialogCancel;
        public String dialogConfirm;
    }
}
