package me.ele.pay.thirdparty;

import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import me.ele.pay.PayEventDispatcher;
import me.ele.pay.model.PayLabels;
import pay2.ThirdPartyPayTracker;

/**
 * Where QQ wallet pay results arrive (qqapi CallbackActivity) and are passed on to the cashier
 * through PayEventDispatcher. QQ wallet is no PayMethod of this cashier, so a success carries none.
 */
public class ThirdPartyGateway {
    private static final ThirdPartyGateway INSTANCE = new ThirdPartyGateway();
    private static String appId;

    private ThirdPartyGateway() {
    }

    public static ThirdPartyGateway getInstance() {
        return INSTANCE;
    }

    /** The QQ app id the callback API is opened with; none is configured in this app. */
    public static String getAppId() {
        return appId;
    }

    public void onPayResponse(final PayResponse response) {
        if (response.isSuccess()) {
            ThirdPartyPayTracker.reportSuccess("QQ_PAY", null);
            PayEventDispatcher.notifySuccess(null);
        } else {
            ThirdPartyPayTracker.reportFailure("QQ_PAY", null, response.retCode + response.retMsg);
            PayEventDispatcher.notifyFailure(new PayLabels() {
                @Override
                public String getTitle() {
                    return response.retMsg;
                }

                @Override
                public String getSubtitle() {
                    return String.valueOf(response.retCode);
                }
            });
        }
    }
}
