/*
 * Serializable description of one navigation menu entry, mapped with the same JSON keys for both
 * fastjson and Gson. It keeps the colour as the raw string and parses it to an ARGB int only when
 * asked, with white as the fallback. A missing or empty name tells callers to hide the menu.
 */
package me.ele.lpdfoundation.model;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util.ColorUtils;

public class NavMenuConfig implements Serializable {
    @JSONField(name = "menuName")
    @SerializedName("menuName")
    private String menuName;

    @JSONField(name = "callbackName")
    @SerializedName("callbackName")
    private String callbackName;

    /**
     * The JSON key is menuColor, but the field, and its setter setMenuColorStr, use the Str
     * suffix. getMenuColor returns this raw string.
     */
    @JSONField(name = "menuColor")
    @SerializedName("menuColor")
    private String menuColorStr;

    @ColorInt
    private final static int DEFAULT_MENU_COLOR = Color.WHITE;

    public String getCallbackName() {
        return callbackName;
    }

    public String getMenuColor() {
        return menuColorStr;
    }

    @ColorInt
    public int getMenuColorInt() {
        // Passes white as the fallback argument to ColorUtils.parseColor, for a null or unparsable
        // string.
        return ColorUtils.parseColor(menuColorStr, DEFAULT_MENU_COLOR);
    }

    @Nullable
    public String getMenuName() {
        return menuName;
    }

    public boolean hideMenu() {
        // TextUtils.isEmpty is true only for null or "". A name of " " still shows the menu.
        return TextUtils.isEmpty(menuName);
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public void setMenuColorStr(String menuColorStr) {
        this.menuColorStr = menuColorStr;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    @Override
    public String toString() {
        // callbackName is not included in this output.
        return "NavMenuConfig{" +
                "menuName='" + menuName + '\'' +
                ", menuColorStr='" + menuColorStr + '\'' +
                '}';
    }
}
