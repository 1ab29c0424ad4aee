package paytransact;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import me.ele.pay.model.IPayInfo;
import me.ele.pay.model.PayCommonResult;
import me.ele.pay.model.PayMethod;
import me.ele.pay.model.PayStatusInfo;

/**
 * Answer of /v3/mergepay: the pay status of the order and of each pay code, the third-party pay
 * data by pay code name (params, extras), and after a wrong password the retries left, the new
 * signing token and the reset page.
 */
public class TransactResult extends PayCommonResult implements PayStatusInfo {
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("payStatus")
    private IPayInfo.PayStatus payStatus;
    @SerializedName("payInfos")
    private PayInfo[] payInfos;
    @SerializedName("params")
    private Map<String, String> params;
    @SerializedName("extras")
    private Map<String, String> extras;
    @SerializedName("retryCount")
    private int retryCount;
    @SerializedName("token")
    private String token;
    @SerializedName("baseUrl")
    private String baseUrl;
    @SerializedName("paymentPwdLockRemainTime")
    private int paymentPwdLockRemainTime;

    @Override
    public IPayInfo.PayStatus getPayStatus() {
        return payStatus;
    }

    @Override
    public Map getExtras() {
        return extras;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public Map getParams() {
        return params;
    }

    public IPayInfo[] getPayInfos() {
        return payInfos;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getToken() {
        return token;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getPaymentPwdLockRemainTime() {
        return paymentPwdLockRemainTime;
    }

    /** One pay code of the transaction. */
    public static class PayInfo implements IPayInfo {
        @SerializedName("payCode")
        private PayMethod payCode;

        @Override
        public PayMethod getPayMethod() {
            return payCode;
        }
    }
}
