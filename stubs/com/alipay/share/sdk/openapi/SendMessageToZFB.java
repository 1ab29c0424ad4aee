// Stand-in for the Alipay share SDK (not served): the request that sends a message to Alipay.
package com.alipay.share.sdk.openapi;

public class SendMessageToZFB {

    public static class Req extends BaseReq {
        public APMediaMessage message;
    }
}
