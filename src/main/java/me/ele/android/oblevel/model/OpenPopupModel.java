/*
 * Carries the settings for opening a popup in public, directly writable fields. An instance can be
 * built empty or with just its name, and it can be serialized.
 */
package me.ele.android.oblevel.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class OpenPopupModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    public PopupCardStyle style;
    public String popupName;
    public String id;
    public boolean isTransparentGestures;
    public boolean forbidMarginEventThrough;
    public boolean isNeedTouchNotification;//是否需要触摸楼层反馈
    public String popupId;

    public OpenPopupModel(String name) {
        this.popupName = name;
    }

    /**
     * Prints only popupName, id, style and popupId and leaves out the three boolean flags. For
     * example, new OpenPopupModel("a") prints OpenPopupModel{popupName='a', id='null', style=null,
     * popupId='null'}, because a null string concatenates as the text null.
     */
    @Override
    public String toString() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return "OpenPopupModel{" +
                "popupName='" + popupName + '\'' +
                ", id='" + id + '\'' +
                ", style=" + style +
                ", popupId='" + popupId + '\'' +
                '}';
    }

    public OpenPopupModel() {

    }
}
