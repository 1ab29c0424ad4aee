/*
 * Builds a shop card from a received message. The constructor reads the JSON string in the
 * message's custom content, parses it with Gson into a temporary ShopInfoMessage, and copies the
 * shop strings, target URLs, dispatch models and extra map onto this instance. It also sets the
 * icon size to a 40dp square. The getters return the parsed strings, and getShowOriginPrice adds a
 * leading yen sign for display. Each method first offers the call to the static ISurgeon through
 * InstrumentAPI.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.JsonSyntaxException;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.content.EIMCustomContentImpl;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.internal.Utils;

public class ShopInfoMessage extends CustomMessage {
    private static transient ISurgeon $surgeonFlag;
    private String shopId;
    private String shopIcon;
    private String shopName;
    private String saleCount;
    private String goodEvaluationRate;
    private String realPrice;
    private String originPrice;

    public ShopInfoMessage(MemberInfo info, EIMMessage message) {
        super(info, message, 12);
        // 40dp is converted to pixels with the context held by AppContext, and the result is used
        // for both the width and the height of the icon quality.
        int size = Utils.dp2px(AppContext.singleton().getContext(), 40);
        iconQuality = new EIMImageLoaderAdapter.Quality(size, size);
        if (message != null) {
            ShopInfoMessage shopInfoMessage = null;
            // The content is cast without a check, so a message with any other content type throws
            // ClassCastException here.
            EIMCustomContentImpl content = (EIMCustomContentImpl) message.getContent();
            String json = content.getData();
            if (!TextUtils.isEmpty(json)) {
                // Only JsonSyntaxException is caught. After one, shopInfoMessage stays null and
                // the shop fields keep their null defaults.
                try {
                    shopInfoMessage = GsonUtils.singleton().fromJson(json, ShopInfoMessage.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (shopInfoMessage != null) {
                    shopId = shopInfoMessage.getShopId();
                    shopIcon = shopInfoMessage.getShopIcon();
                    shopName = shopInfoMessage.getShopName();
                    saleCount = shopInfoMessage.getSaleCount();
                    goodEvaluationRate = shopInfoMessage.getGoodEvaluationRate();
                    realPrice = shopInfoMessage.getRealPrice();
                    originPrice = shopInfoMessage.getOriginPrice();
                    targetUrls = shopInfoMessage.getTargetUrls();
                    // This value is read directly from the field, while the others are read
                    // through getters and so pass through those getters' dispatch checks.
                    urlDispatchModels = shopInfoMessage.urlDispatchModels;
                    extra = shopInfoMessage.getExtra();
                }
            }
        }
    }

    /**
     * Reads the field directly rather than through getOriginPrice. For example, "25.5" gives
     * "¥25.5", "¥25.5" is returned unchanged, and null or "" gives "".
     */
    public String getShowOriginPrice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        if (TextUtils.isEmpty(originPrice)) {
            return "";
        }
        if (originPrice.startsWith("¥")) {
            return originPrice;
        }
        return "¥" + originPrice;
    }

    /**
     * These getters return the parsed value, or null when the JSON lacked the key or failed to
     * parse.
     */
    public String getGoodEvaluationRate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return goodEvaluationRate;
    }

    public String getOriginPrice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return originPrice;
    }

    public String getRealPrice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return realPrice;
    }

    public String getSaleCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return saleCount;
    }

    public String getShopIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return shopIcon;
    }

    public String getShopId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return shopId;
    }

    public String getShopName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return shopName;
    }
}
