// Stand-in for the mPaaS scan SDK (Alipay, not served): the code engine.
package com.alipay.mobile.mascanengine;

import com.alipay.mobile.bqcscanservice.BQCScanEngine;

public class MaEngineService {

    /** The engine class registered for code scanning. */
    public Class<? extends BQCScanEngine> getEngineClazz() {
        return MaEngine.class;
    }

    /** Recognises codes in the frames. */
    public static class MaEngine extends BQCScanEngine {
    }
}
