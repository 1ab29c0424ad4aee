// Stand-in for the Alipay share SDK (not served): an image message body.
package com.alipay.share.sdk.openapi;

public class APImageObject implements APMediaMessage.IMediaObject {

    public byte[] imageData;
    public String imageUrl;
    public String imagePath;
}
