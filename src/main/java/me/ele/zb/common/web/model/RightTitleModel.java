/*
 * Plain bean for a right-side title item: its text, icon, colour and the name of a callback, all
 * held as strings. It has no annotations, so JSON keys bind by field name.
 */
package me.ele.zb.common.web.model;

import java.io.Serializable;

public class RightTitleModel implements Serializable {

    private String title;
    private String icon;
    /**
     * Kept only as a name; this class never invokes it.
     */
    private String callbackName;
    private String color;


    public String getCallbackName() {
        return callbackName;
    }

    public String getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
