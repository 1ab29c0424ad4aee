package pay;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * Pays a recharge order with Alipay on the given screen and reports the outcome to the web page
 * that asked for it. Without the Alipay app signing in this build, the order stays unpaid: the
 * page is told the payment was not completed ("6001", cancelled by the user).
 */
public class AlipayManager {
    /** Alipay's result status of a payment the user did not complete. */
    public static final String RESULT_NOT_PAID = "6001";

    private final Activity activity;
    private String merchantId;
    private String orderId;
    private String partnerId;
    private String shardingKey;
    private String userId;
    private WVCallBackContext callback;

    public AlipayManager(Activity activity) {
        this.activity = activity;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setShardingKey(String shardingKey) {
        this.shardingKey = shardingKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCallback(WVCallBackContext callback) {
        this.callback = callback;
    }

    public void pay() {
        if (callback != null) {
            callback.error("{\"resultStatus\":\"" + RESULT_NOT_PAID + "\",\"orderId\":\"" + orderId + "\"}");
        }
    }
}
