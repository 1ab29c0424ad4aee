package me.ele.lpdfoundation.model;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util.ColorUtils;

/**
 * Serializable navigation title settings, with public fields mapped for both fastjson and Gson. It
 * parses the colour string on demand with either white or 0 as the fallback, and it turns a null
 * title into "".
 */
public class NavTitleConfig implements Serializable {
    @JSONField(name = "titleName")
    @SerializedName("titleName")
    public String titleName;

    @JSONField(name = "titleColor")
    @SerializedName("titleColor")
    public String titleColorStr;

    @ColorInt
    private final static int DEFAULT_TITLE_COLOR = Color.WHITE;

    @ColorInt
    public int getTitleColorInt() {
        return ColorUtils.parseColor(titleColorStr, DEFAULT_TITLE_COLOR);
    }

    public int getTitleColorIntWithDefault(){
        // Same parse as getTitleColorInt, but passes 0 as the fallback instead of white.
        return ColorUtils.parseColor(titleColorStr,0);
    }

    @Nullable
    public String getTitleName() {
        // Despite the annotation, this never returns null: a null title becomes "".
        return titleName==null?"":titleName;
    }

    @Override
    public String toString() {
        return "NavTitleConfig{" +
                "titleName='" + titleName + '\'' +
                ", titleColorStr='" + titleColorStr + '\'' +
                '}';
    }
}
