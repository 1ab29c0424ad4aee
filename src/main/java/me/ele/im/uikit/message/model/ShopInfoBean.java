/*
 * Holds the data for one shop card: identifier, icon, name, sales count, positive-rating rate,
 * current and original price, an optional list of MsgTargetUrl2 dispatch models, and the extra map
 * and target URL list kept in the base class. Values come in through one of two constructors or
 * the setters and go out through the getters, with no parsing or validation. Every accessor, and
 * toString, first asks InstrumentAPI whether the shared static ISurgeon supports the method's own
 * key string. If it does, the call goes to surgeon$dispatch and that result is returned, and the
 * field is not read or written.
 */
package me.ele.im.uikit.message.model;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;
import java.util.Map;

import me.ele.im.base.entity.MsgTargetUrl2;

public class ShopInfoBean extends BaseSendCustomBean {
    /**
     * Shared by all instances and checked at the start of every method below. Being static and
     * transient, it is left out by serializers such as Gson.
     */
    private static transient ISurgeon $surgeonFlag;
    private String shopId;
    private String shopIcon;
    private String shopName;
    /**
     * Counts, rates and prices are kept exactly as the strings supplied, so any formatting, such
     * as a currency sign, is up to the reader.
     */
    private String saleCount;
    private String goodEvaluationRate;
    private String realPrice;
    private String originPrice;
    /**
     * Set only by the ten-argument constructor or by setUrlDispatchModels; an object built with
     * the nine-argument constructor has null here.
     */
    private List<MsgTargetUrl2> urlDispatchModels;

    /**
     * Fills every field except urlDispatchModels. The list and map are stored by reference, so
     * later changes the caller makes to them show through this object.
     */
    public ShopInfoBean(String shopId, String shopIcon, String shopName, String saleCount,
                        String goodEvaluationRate, String realPrice,
                        String originPrice, List<MsgTargetUrl> targetUrls,
                        Map<String, String> extra) {
        this.shopId = shopId;
        this.shopIcon = shopIcon;
        this.shopName = shopName;
        this.saleCount = saleCount;
        this.goodEvaluationRate = goodEvaluationRate;
        this.realPrice = realPrice;
        this.originPrice = originPrice;
        // extra and targetUrls are fields of BaseSendCustomBean, assigned here like the local
        // ones.
        this.extra = extra;
        this.targetUrls = targetUrls;
    }

    /**
     * Same as the nine-argument form, but also stores the given dispatch-model list by reference.
     */
    public ShopInfoBean(String shopId, String shopIcon, String shopName,
                        String saleCount,
                        String goodEvaluationRate, String realPrice,
                        String originPrice, List<MsgTargetUrl> targetUrls,
                        List<MsgTargetUrl2> urlDispatchModels, Map<String,String> extra) {
        this.shopId = shopId;
        this.shopIcon = shopIcon;
        this.shopName = shopName;
        this.saleCount = saleCount;
        this.goodEvaluationRate = goodEvaluationRate;
        this.realPrice = realPrice;
        this.originPrice = originPrice;
        this.extra = extra;
        this.targetUrls = targetUrls;
        this.urlDispatchModels = urlDispatchModels;
    }

    /**
     * Overrides the base accessor so that reading the extra map also passes through this class's
     * dispatch check. With no dispatch it returns the stored map, which may be null.
     */
    @Override
    public Map<String, String> getExtra() {
        ISurgeon surgeon = $surgeonFlag;
        // When key "17" is supported, the receiver is passed in a one-element array and the
        // dispatch result is cast to the map type. The getters below follow this same pattern,
        // each with its own key.
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return extra;
    }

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


    /**
     * Returns null for objects built with the nine-argument constructor, unless the setter has
     * been called since.
     */
    public List<MsgTargetUrl2> getUrlDispatchModels() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (List<MsgTargetUrl2>) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return urlDispatchModels;
    }

    /**
     * Setters pass the receiver and the new value to the dispatch and then return at once, so when
     * dispatch applies, the field is not assigned here.
     */
    @Override
    public void setExtra(Map<String, String> extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, extra});
            return;
        }
        this.extra = extra;
    }

    public void setGoodEvaluationRate(String goodEvaluationRate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, goodEvaluationRate});
            return;
        }
        this.goodEvaluationRate = goodEvaluationRate;
    }

    public void setOriginPrice(String originPrice) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, originPrice});
            return;
        }
        this.originPrice = originPrice;
    }

    public void setRealPrice(String realPrice) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, realPrice});
            return;
        }
        this.realPrice = realPrice;
    }

    public void setSaleCount(String saleCount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, saleCount});
            return;
        }
        this.saleCount = saleCount;
    }

    public void setShopIcon(String shopIcon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, shopIcon});
            return;
        }
        this.shopIcon = shopIcon;
    }

    public void setShopId(String shopId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, shopId});
            return;
        }
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, shopName});
            return;
        }
        this.shopName = shopName;
    }

    public void setUrlDispatchModels(List<MsgTargetUrl2> urlDispatchModels) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, urlDispatchModels});
            return;
        }
        this.urlDispatchModels = urlDispatchModels;
    }

    @NonNull
    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        // Builds a one-line summary that includes targetUrls but not extra or urlDispatchModels;
        // string concatenation prints null fields as "null".
        return "ShopInfoBean{" +
                "shopId=" + shopId +
                ",shopIcon=" + shopIcon +
                ",shopName=" + shopName +
                ",saleCount=" + saleCount +
                ",goodEvaluationRate=" + goodEvaluationRate +
                ",realPrice=" + realPrice +
                ",originPrice=" + originPrice +
                ",targetUrls=" + targetUrls +
                "}";
    }
}
