// Stand-in for the Alipay code decoder of the mPaaS scan SDK (not served): the text of a code found in an image.
package com.alipay.ma.decode;

public class DecodeResult {

    public String strCode;
    public String format;

    public DecodeResult(String strCode, String format) {
        this.strCode = strCode;
        this.format = format;
    }
}
