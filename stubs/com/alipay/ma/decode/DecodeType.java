// Stand-in for the Alipay code decoder of the mPaaS scan SDK (not served): which kinds of code to look for.
package com.alipay.ma.decode;

public enum DecodeType {
    DEFAULTCODE(0),
    QRCODE(1),
    BARCODE(2);

    private final int codeType;

    DecodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getCodeType() {
        return codeType;
    }
}
