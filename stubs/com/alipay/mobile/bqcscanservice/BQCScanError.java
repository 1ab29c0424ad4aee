// Stand-in for the mPaaS scan SDK (Alipay, not served): a camera or engine error.
package com.alipay.mobile.bqcscanservice;

public class BQCScanError {

    public final int code;
    public final String msg;

    public BQCScanError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
