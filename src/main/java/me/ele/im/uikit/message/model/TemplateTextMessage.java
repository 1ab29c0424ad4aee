/*
 * Builds a template text card from a received message. The constructor parses the custom content's
 * JSON with Gson into a temporary TemplateTextMessage and copies onto this instance the type,
 * title, icon, background colour, schema URL, extra map, target URLs, dispatch models, key-value
 * rows, style, title colour and size, and shop card. Rows and styles reuse TemplateTextBean's
 * TextKV and TextStyle, while the shop card uses its own class with the same field names as
 * TemplateTextBean.ShopCard, so the same JSON keys fill either one. There are no instrumented
 * getters; callers read the public fields.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.content.EIMCustomContentImpl;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.uikit.MemberInfo;

public class TemplateTextMessage extends CustomMessage {

    /**
     * 模板类型
     */
    public int type;

    public List<TemplateTextBean.TextKV> kvs;

    public TemplateTextBean.TextStyle style;

    /**
     * 标题颜色
     */
    public String titleColor;

    public String schemaUrl;

    /**
     * 标题字号
     */
    public String titleSize;

    /**
     * The field and its nested type share the name shopCard; inside this class, a bare shopCard
     * used as a value refers to the field.
     */
    public shopCard shopCard;

    public TemplateTextMessage(MemberInfo info, EIMMessage message) {
        super(info, message, 14);
        if (message != null) {
            TemplateTextMessage templateMessage = null;
            EIMCustomContentImpl content = (EIMCustomContentImpl) message.getContent();
            String json = content.getData();
            if (!TextUtils.isEmpty(json)) {
                try {
                    templateMessage = GsonUtils.singleton().fromJson(json, TemplateTextMessage.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (templateMessage != null) {
                    // type is 0 when the JSON has no type key.
                    type = templateMessage.type;
                    title = templateMessage.title;
                    icon = templateMessage.icon;
                    bgColor = templateMessage.bgColor;
                    schemaUrl = templateMessage.schemaUrl;
                    extra = templateMessage.extra;
                    targetUrls = templateMessage.targetUrls;
                    urlDispatchModels = templateMessage.urlDispatchModels;
                    kvs = templateMessage.kvs;
                    style = templateMessage.style;
                    titleColor = templateMessage.titleColor;
                    titleSize = templateMessage.titleSize;
                    shopCard = templateMessage.shopCard;
                }
            }
        }
    }

    /**
     * Same field names as TemplateTextBean.ShopCard, but this class does not implement
     * Serializable.
     */
    public static class shopCard {

        /**
         * 店铺名称
         */
        public String shopName;

        /**
         * 店铺logo
         */
        public String shopIcon;

        /**
         * 店铺信息1
         */
        public String shopDes1;

        /**
         * 店铺信息2
         */
        public String shopDes2;

        /**
         * 左下角信息
         */
        public String bottomLeft;

        /**
         * 右下角信息
         */
        public String bottomRight;

    }
}
