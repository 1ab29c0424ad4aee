/*
 * Serializable request naming a popup to close; the one-argument constructor fills only popupName,
 * and animation starts as true.
 */
package me.ele.android.oblevel.model;

import java.io.Serializable;

/**
 * 主动关闭某个弹窗
 */
public class ClosePopupModel implements Serializable {
    public String id;
    public boolean animation = true;
    public String closedPopupId;
    public String popupName;

    public ClosePopupModel() {

    }

    public ClosePopupModel(String name) {
        this.popupName = name;
    }
}
