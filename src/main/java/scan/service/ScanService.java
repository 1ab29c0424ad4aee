package scan.service;

import com.alipay.mobile.bqcscanservice.MPaasScanService;

/**
 * The app's scan service: the mPaaS service with the choice of running the second (ML Kit)
 * engine beside the Alipay one.
 */
public class ScanService extends MPaasScanService {

    private boolean doubleEngineMode;
    private boolean useEngineM;

    public void setDoubleEngineMode(boolean doubleEngineMode) {
        this.doubleEngineMode = doubleEngineMode;
    }

    public boolean isDoubleEngineMode() {
        return doubleEngineMode;
    }

    public void setUseEngineM(boolean useEngineM) {
        this.useEngineM = useEngineM;
    }

    public boolean isUseEngineM() {
        return useEngineM;
    }
}
