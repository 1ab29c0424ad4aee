// Stand-in for the QQ wallet pay SDK (mobileqq openpay, not served): a response from QQ.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public int retCode = -1;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
