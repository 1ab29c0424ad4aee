/*
 * Describes a template text card as public Gson-mapped fields: a type code, a title with its
 * colour and size, key-value rows, dispatch models, a button text, icon, schema URL, style,
 * business type and an optional shop card. Each TextKV row holds a key, a list of value strings, a
 * row style, per-value styles keyed by Integer, and a sort number. TextStyle pairs a size with a
 * colour, both kept as strings. The constructor sets only the type; every other field stays null
 * or zero until assigned.
 */
package me.ele.im.uikit.message.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import me.ele.im.base.entity.MsgTargetUrl2;

public class TemplateTextBean extends BaseSendCustomBean {

    /**
     * The only type constant defined here; the constructor accepts any int.
     */
    public static final int TYPE_FEEDBACK = 1;//工单反馈

    /**
     * 模板类型
     */
    public int type;

    /**
     * 标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 标题颜色
     */
    @SerializedName("titleColor")
    public String titleColor;

    /**
     * 标题字号
     */
    @SerializedName("titleSize")
    public String titleSize;

    @SerializedName("kvs")
    public List<TextKV> kvs;

    @SerializedName("urlDispatchModels")
    public List<MsgTargetUrl2> urlDispatchModels;

    public String buttonText;
    public String icon;
    public String schemaUrl;
    public TextStyle style;

    /**
     * 业务类型
     */
    @SerializedName("bizType")
    public String bizType;

    @SerializedName("shopCard")
    public ShopCard shopCard;

    public TemplateTextBean(int type) {
        this.type = type;
    }


    public static class ShopCard implements Serializable {

        /**
         * 店铺名称
         */
        @SerializedName("shopName")
        public String shopName;

        /**
         * 店铺logo
         */
        @SerializedName("shopIcon")
        public String shopIcon;

        /**
         * 店铺信息1
         */
        @SerializedName("shopDes1")
        public String shopDes1;

        /**
         * 店铺信息2
         */
        @SerializedName("shopDes2")
        public String shopDes2;

        /**
         * 左下角信息
         */
        @SerializedName("bottomLeft")
        public String bottomLeft;

        /**
         * 右下角信息
         */
        @SerializedName("bottomRight")
        public String bottomRight;

    }

    public static class TextKV implements Serializable {

        public String key;

        public List<String> value;

        public TextStyle style;

        /**
         * Kept apart from style, which covers the whole row; the map is keyed by Integer, not by
         * the value strings.
         */
        public HashMap<Integer, TextStyle> valueStyle;

        public long sort;

        /**
         * Leaves style and valueStyle null and sort at 0.
         */
        public TextKV(String key, List<String> value) {
            this.key = key;
            this.value = value;
        }
    }

    public static class TextStyle implements Serializable {
        public String size;
        public String color;
    }

}
