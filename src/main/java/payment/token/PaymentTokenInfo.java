/*
 * Gson model for a payment token response that extends PayCommonResult. It adds a token, a base
 * URL, a remaining-attempt count and a password lock time. The lock time is stored as an int and
 * widened to long by its getter.
 */
package payment.token;

import com.google.gson.annotations.SerializedName;

import me.ele.pay.model.PayCommonResult;

public class PaymentTokenInfo  extends PayCommonResult{
    @SerializedName("token")
    private String token;
    @SerializedName("restAttempts")
    private  int restAttempts;
    @SerializedName("paymentPwdLockRemainTime")
    private  int paymentPwdLockRemainTime;
    @SerializedName("baseUrl")
    private String baseUrl;



    public long getPaymentPwdLockRemainTime() {
        return paymentPwdLockRemainTime ;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
    public String getToken() {
        return token;
    }
}
