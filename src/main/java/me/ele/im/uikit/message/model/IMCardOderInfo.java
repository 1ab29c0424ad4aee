/*
 * Serializable holder for order card data that is read or written with Gson. Each field is bound
 * to the JSON key named in its SerializedName annotation: one holds the card to send, and the
 * other holds the nested NeedSendCard details.
 */
package me.ele.im.uikit.message.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMCardOderInfo implements Serializable {

    @SerializedName("sendCard")
    private TemplateTextBean sendCard;
    @SerializedName("needSendCard")
    private NeedSendCard needSendCard;

    public NeedSendCard getNeedSendCard() {
        return needSendCard;
    }

    public TemplateTextBean getSendCard() {
        return sendCard;
    }

    public void setNeedSendCard(NeedSendCard needSendCard) {
        this.needSendCard = needSendCard;
    }

    /**
     * Despite its name, this setter assigns the sendCard field, the same field getSendCard reads.
     */
    public void setTemplateTextBean(TemplateTextBean sendCard) {
        this.sendCard = sendCard;
    }

    /**
     * Order summary fields for the card. All four, including the quantity and pay amount, are kept
     * as strings just as they appear in the JSON, with no numeric parsing here.
     */
    public static class NeedSendCard implements Serializable {
        @SerializedName("skuPicUrl")
        private String skuPicUrl;
        @SerializedName("totalQuantity")
        private String totalQuantity;
        @SerializedName("totalPay")
        private String totalPay;
        @SerializedName("items")
        private String items;

        public String getItems() {
            return items;
        }

        public String getSkuPicUrl() {
            return skuPicUrl;
        }

        public String getTotalPay() {
            return totalPay;
        }

        public String getTotalQuantity() {
            return totalQuantity;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public void setSkuPicUrl(String skuPicUrl) {
            this.skuPicUrl = skuPicUrl;
        }

        public void setTotalPay(String totalPay) {
            this.totalPay = totalPay;
        }

        public void setTotalQuantity(String totalQuantity) {
            this.totalQuantity = totalQuantity;
        }
    }
}
