/*
 * Enumerates the payment channels, each mapped by Gson from the JSON string in its @SerializedName
 * and bound to the PayApi that carries it out, plus enabled and disabled icon IDs. The
 * Alipay-family methods use AliPayApi.getInstance(), balance and gift card use
 * NativePayApi.getInstance(), and PROMOTION_PAY gets its own new PromotionPayApi. Every constant
 * passes a null result handler, so getResultHandler returns null for each of them.
 */
package me.ele.pay.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import app.resources.DrawableIds;
import pay2.AliPayApi;
import pay2.NativePayApi;
import pay2.PayApi;
import pay2.PayResultHandler;
import pay2.PromotionPayApi;
import pay2.WeixinPayApi;

public enum PayMethod {
    @SerializedName("INTERNAL_ACCT")
    INTERNAL_ACCT(NativePayApi.getInstance(), null, DrawableIds.pay_icon_balance, DrawableIds.pay_icon_balance_disabled),
    @SerializedName("GCARD_PAY")
    GCARD_PAY(NativePayApi.getInstance(), null, DrawableIds.pay_icon_gcard, DrawableIds.pay_icon_gcard_disabled),
    @SerializedName("ALI_PAY")
    ALI_PAY(AliPayApi.getInstance(), null, DrawableIds.pay_icon_alipay, DrawableIds.pay_icon_alipay_disable),
    @SerializedName("PROMOTION_PAY")
    PROMOTION_PAY(new PromotionPayApi(), null, DrawableIds.pay_icon_alipay, DrawableIds.pay_icon_alipay_disable),
    @SerializedName("HUABEI_PAY")
    HUABEI_PAY(AliPayApi.getInstance(), null, DrawableIds.pay_icon_huabei, DrawableIds.pay_icon_huabei_disable),
    @SerializedName("ANTC_PAY")
    ANTC_PAY(AliPayApi.getInstance(), null, DrawableIds.pay_icon_loan, DrawableIds.pay_icon_loan_disabled),
    @SerializedName("WEIXIN_PAY")
    WEIXIN_PAY(WeixinPayApi.getInstance(), null, DrawableIds.pay_icon_wechat, DrawableIds.pay_icon_wechat_disable);

    /**
     * Leaves iconDisabled at 0, which getIconDisabled treats as unset.
     */
    PayMethod(PayApi api, PayResultHandler resultHandler, int icon) {
        this.api = api;
        this.icon = icon;
        this.resultHandler = resultHandler;
    }

    PayMethod(PayApi api, PayResultHandler resultHandler, int icon, int iconDisabled) {
        this.api = api;
        this.icon = icon;
        this.iconDisabled = iconDisabled;
        this.resultHandler = resultHandler;
    }

    /**
     * Maps a name to one of the three Alipay methods and defaults to ALI_PAY for anything else,
     * e.g. "WEIXIN_PAY" gives ALI_PAY. A null value throws NullPointerException at the first
     * equals.
     */
    public static PayMethod getAliPayMethod(String value) {
        PayMethod aliMethod = PayMethod.ALI_PAY;
        if (value.equals(PayMethod.ALI_PAY.name())) {
            return PayMethod.ALI_PAY;
        } else if (value.equals(PayMethod.HUABEI_PAY.name())) {
            return PayMethod.HUABEI_PAY;
        } else if (value.equals(PayMethod.ANTC_PAY.name())) {
            return PayMethod.ANTC_PAY;
        } else {
            return aliMethod;
        }
    }

    /**
     * PROMOTION_PAY is not counted here even though it shows Alipay icons.
     */
    public static boolean isAlipay(PayMethod method) {
        return method == PayMethod.ALI_PAY || method == PayMethod.HUABEI_PAY || method == PayMethod.ANTC_PAY;
    }

    private PayApi api;

    private int icon;

    private int iconDisabled;

    @Nullable
    private PayResultHandler resultHandler;

    public PayApi getApi() {
        return this.api;
    }

    public int getIcon() {
        return this.icon;
    }

    // Falls back to the normal icon when no disabled icon is set
    public int getIconDisabled() {
        if (this.iconDisabled != 0) {
            return this.iconDisabled;
        }
        return this.icon;
    }

    @Nullable
    public PayResultHandler getResultHandler() {
        return this.resultHandler;
    }

    /**
     * Identity check against NativePayApi.getInstance(), the api that INTERNAL_ACCT and GCARD_PAY
     * were built with.
     */
    public boolean isNativePay() {
        return this.api == NativePayApi.getInstance();
    }
}
