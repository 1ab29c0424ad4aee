// Stand-in for the Alipay share SDK (not served): the receiver of Alipay's requests and replies.
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
