// Stand-in for the mPaaS scan SDK (Alipay, not served): a recognition engine run on the camera's frames.
package com.alipay.mobile.bqcscanservice;

public abstract class BQCScanEngine {

    /** What an engine reports to. */
    public interface EngineCallback {
    }
}
