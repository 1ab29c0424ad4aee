package me.ele.aiot.kernel.http.ota.net.model;

import java.util.List;
import java.util.Map;

/**
 * Body of an upgrade progress report: one record per module with its status and stages.
 */
public class CheckOTAProcessRequest {
    private String deviceCode;
    private String requestId;
    private List<Map> recordParams;

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRecordParams(List<Map> recordParams) {
        this.recordParams = recordParams;
    }

    @Override
    public String toString() {
        return "CheckOTAProcessRequest{deviceCode='" + deviceCode + "', requestId='" + requestId
                + "', recordParams=" + recordParams + '}';
    }
}
