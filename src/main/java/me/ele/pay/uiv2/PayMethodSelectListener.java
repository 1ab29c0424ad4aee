package me.ele.pay.uiv2;

import me.ele.pay.model.PayCampaign;
import me.ele.pay.model.PayCodeInfo;

/**
 * Callback for selection changes. A null method means the payment type was chosen without any
 * campaign.
 */
interface PayMethodSelectListener {
    /**
     * Called when the selected payment method changes.
     */
    void onPaymentMethodSelected(PayCodeInfo paymentType, PayCampaign method);
}
