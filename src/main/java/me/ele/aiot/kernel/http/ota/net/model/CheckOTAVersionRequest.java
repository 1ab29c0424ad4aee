package me.ele.aiot.kernel.http.ota.net.model;

import java.util.List;
import java.util.Map;

/**
 * Body of the firmware version check: the device, its modules with their versions, and who asks.
 */
public class CheckOTAVersionRequest {
    private String requestId;
    private String timestamp;
    private String deviceCode;
    private String osType;
    private String productKey;
    private String productTypeKey;
    private String size;
    private String selfDeveloped;
    private int cityId;
    private List<Map> modules;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setProductTypeKey(String productTypeKey) {
        this.productTypeKey = productTypeKey;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSelfDeveloped(String selfDeveloped) {
        this.selfDeveloped = selfDeveloped;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setModules(List<Map> modules) {
        this.modules = modules;
    }

    @Override
    public String toString() {
        return "CheckOTAVersionRequest{requestId='" + requestId + "', deviceCode='" + deviceCode
                + "', productKey='" + productKey + "', productTypeKey='" + productTypeKey
                + "', cityId=" + cityId + ", modules=" + modules + '}';
    }
}
