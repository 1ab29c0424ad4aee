/*
 * Holds the payload of one auto-consult entry, which is either plain text or shop-card figures.
 * The one-argument constructor sets only content and leaves the card fields null. The six-argument
 * constructor sets the card fields and leaves content null. Counts, rates and prices are kept as
 * strings, exactly as given, with no parsing or validation.
 */
package me.ele.im.uikit.message.model;

public class AutoConsultItemData {

    private String content;

    private String shopIcon;

    private String shopName;

    private String saleCount;

    private String goodEvaluationRate;

    private String realPrice;

    private String originPrice;

    public AutoConsultItemData(String content) {
        this.content = content;
    }

    /**
     * All six parameters are strings, so swapped arguments, such as realPrice and originPrice,
     * compile without error. The order given here must match each caller.
     */
    public AutoConsultItemData(String shopIcon, String shopName, String saleCount, String goodEvaluationRate, String realPrice, String originPrice) {
        this.shopIcon = shopIcon;
        this.shopName = shopName;
        this.saleCount = saleCount;
        this.goodEvaluationRate = goodEvaluationRate;
        this.realPrice = realPrice;
        this.originPrice = originPrice;
    }

    public String getContent() {
        return content;
    }

    public String getGoodEvaluationRate() {
        return goodEvaluationRate;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getShopName() {
        return shopName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGoodEvaluationRate(String goodEvaluationRate) {
        this.goodEvaluationRate = goodEvaluationRate;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
