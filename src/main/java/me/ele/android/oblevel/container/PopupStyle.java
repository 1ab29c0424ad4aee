/*
 * Holds popup appearance and behaviour settings as a Serializable value. Some setters return this
 * for chaining and others return void, so a chain has to end before a void setter.
 */
package me.ele.android.oblevel.container;

import android.text.TextUtils;

import java.io.Serializable;

import me.ele.android.oblevel.model.CornerRadius;
import me.ele.android.oblevel.model.Margin;

public class PopupStyle implements Serializable {
    private CornerRadius cornerRadius;
    private Margin margin;
    /**
     * Kept as the raw colour string; nothing here parses or checks it.
     */
    private String maskColor;
    /**
     * False unless set.
     */
    private boolean disableAutoClose;
    private String contentBackgroundColor;
    /**
     * Both sizes default to 0 when never set.
     */
    private int contentWidth;
    private int contentHeight;
    private boolean eventThrough;
    private String animationType;

    public CornerRadius getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Replaces a null or empty value with "center" and stores it, so later reads and serialization
     * see "center"; for example, setAnimationType("") followed by this getter returns "center".
     */
    public String getAnimationType() {
        if (TextUtils.isEmpty(animationType))
            animationType = "center";
        return animationType;
    }

    public PopupStyle setAnimationType(String animationType) {
        this.animationType = animationType;
        return this;
    }

    public PopupStyle setCornerRadius(CornerRadius radius) {
        this.cornerRadius = radius;
        return this;
    }

    public Margin getMargin() {
        return margin;
    }

    public PopupStyle setMargin(Margin margin) {
        this.margin = margin;
        return this;
    }

    public String getMaskColor() {
        return maskColor;
    }

    public PopupStyle setMaskColor(String maskColor) {
        this.maskColor = maskColor;
        return this;
    }

    public boolean isDisableAutoClose() {
        return disableAutoClose;
    }

    public PopupStyle setDisableAutoClose(boolean disableAutoClose) {
        this.disableAutoClose = disableAutoClose;
        return this;
    }

    public String getContentBackgroundColor() {
        return contentBackgroundColor;
    }

    /**
     * Returns void, unlike the fluent setters above, so it cannot continue a chain.
     */
    public void setContentBackgroundColor(String contentBackgroundColor) {
        this.contentBackgroundColor = contentBackgroundColor;
    }

    public boolean isEventThrough() {
        return eventThrough;
    }

    public void setEventThrough(boolean eventThrough) {
        this.eventThrough = eventThrough;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }
}
