// Stand-in for the mPaaS scan SDK (Alipay, not served): the codes found in one frame.
package com.alipay.mobile.mascanengine;

public class MultiMaScanResult {

    public MaScanResult[] maScanResults;

    public MultiMaScanResult(MaScanResult[] results) {
        this.maScanResults = results;
    }
}
