// Stand-in for the Alipay share SDK (not served): a text message body.
package com.alipay.share.sdk.openapi;

public class APTextObject implements APMediaMessage.IMediaObject {

    public String text;
}
