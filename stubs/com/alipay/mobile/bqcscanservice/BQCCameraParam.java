// Stand-in for the mPaaS scan SDK (Alipay, not served): camera and engine parameters.
package com.alipay.mobile.bqcscanservice;

public class BQCCameraParam {

    public enum MaEngineType {
        DEFAULT,
        ALL,
        QRCODE,
        BARCODE
    }
}
