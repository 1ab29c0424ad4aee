// Stand-in for the QQ wallet pay SDK (mobileqq openpay, not served): the response to a payment.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
}
