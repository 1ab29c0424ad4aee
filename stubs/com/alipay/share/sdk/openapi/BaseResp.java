// Stand-in for the Alipay share SDK (not served): Alipay's reply (0 done, -2 cancelled).
package com.alipay.share.sdk.openapi;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
}
