/*
 * Describes one entry of an auto-consult message: its item type, payload, action, URL dispatch
 * list and tag. Type and action are kept as raw strings. The enums in AutoConsultBean turn such
 * strings into constants, and unknown strings give the UNDEF values.
 */
package me.ele.im.uikit.message.model;

import java.util.List;

import me.ele.im.base.entity.MsgTargetUrl2;

public class AutoConsultMsg {
    private String itemType;

    private AutoConsultItemData itemData;

    private String action;

    private List<MsgTargetUrl2> urlDispatchModels;

    private String msgTag;

    /**
     * Stores all five references exactly as passed, with no copying and no null checks.
     */
    public AutoConsultMsg(String itemType, AutoConsultItemData itemData, String action, List<MsgTargetUrl2> urlDispatchModels, String msgTag) {
        this.itemType = itemType;
        this.itemData = itemData;
        this.action = action;
        this.urlDispatchModels = urlDispatchModels;
        this.msgTag = msgTag;
    }

    public String getAction() {
        return action;
    }

    public AutoConsultItemData getItemData() {
        return itemData;
    }

    public String getItemType() {
        return itemType;
    }

    public String getMsgTag() {
        return msgTag;
    }

    public List<MsgTargetUrl2> getUrlDispatchModels() {
        return urlDispatchModels;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setItemData(AutoConsultItemData itemData) {
        this.itemData = itemData;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }

    public void setUrlDispatchModels(List<MsgTargetUrl2> urlDispatchModels) {
        this.urlDispatchModels = urlDispatchModels;
    }
}
