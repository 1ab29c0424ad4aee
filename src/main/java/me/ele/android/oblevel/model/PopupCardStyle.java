/*
 * Serializable style data for a popup card. The only logic is a default animation type written
 * back on read, and a text form of the main fields.
 */
package me.ele.android.oblevel.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.Map;

public class PopupCardStyle implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * 动画类型
     */
    public String animationType;
    /**
     * 边缘间距
     */
    public Margin margin;


    /**
     * 蒙层
     */
    public Mask mask;

    /**
     * 圆角
     */
    public CornerRadius cornerRadius;

    /**
     * 区域background颜色
     */
    public String contentBackgroundColor;

    /**
     * 是否不支持背景蒙版/空白区域点击关闭
     */
    public boolean disableAutoClose;

    /**
     * 初始值数据
     */
    public Map<String, Object> initValue;

    public Map<String, Object> extraData;

    /**
     * A plain string; nothing in this class checks it against LEVEL_PAGE or LEVEL_WINDOW.
     */
    public String level;
    /**
     * 页面级弹层
     */
    public static final String LEVEL_PAGE = "page";
    /**
     * 窗口级弹层
     */
    public static final String LEVEL_WINDOW = "window";

    /**
     * A null or empty value is replaced by "center" and stored in the field, so later toString
     * calls show "center" as well.
     */
    public String getAnimationType() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "1")) {
            return (String) $surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        if (TextUtils.isEmpty(animationType)) {
            animationType = "center";
        }
        return animationType;
    }

    @Override
    public String toString() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "2")) {
            return (String) $surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Leaves out initValue and extraData.
        return "PopupCardStyle{" +
                "animationType='" + animationType + '\'' +
                ", margin=" + margin +
                ", mask=" + mask +
                ", cornerRadius=" + cornerRadius +
                ", contentBackgroundColor='" + contentBackgroundColor + '\'' +
                ", disableAutoClose=" + disableAutoClose +
                ", level='" + level + '\'' +
                '}';
    }

    /**
     * Holds the mask colour as a plain string; its format is not checked here.
     */
    public static class Mask implements Serializable {
        public String color;
    }

}
