package me.ele.aiot.kernel.http.ota.net.model;

import java.util.List;

/**
 * Answer to the version check: code 200 with the upgrades the device can take, first one first.
 */
public class CheckOTAVersionResponse {
    private int code;
    private List<OTAUpgradeVersionInfo> content;

    public int getCode() {
        return code;
    }

    public List<OTAUpgradeVersionInfo> getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "CheckOTAVersionResponse{code=" + code + ", content=" + content + '}';
    }

    /**
     * One firmware upgrade: which module, which version, where to download it and its size.
     */
    public static class OTAUpgradeVersionInfo {
        private String upgradeOtaRecordId;
        private String modelType;
        private String version;
        private String url;
        private long fileSize;

        public String getUpgradeOtaRecordId() {
            return upgradeOtaRecordId;
        }

        public String getModelType() {
            return modelType;
        }

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public long getFileSize() {
            return fileSize;
        }

        @Override
        public String toString() {
            return "OTAUpgradeVersionInfo{upgradeOtaRecordId='" + upgradeOtaRecordId + "', modelType='"
                    + modelType + "', version='" + version + "', url='" + url + "', fileSize=" + fileSize + '}';
        }
    }
}
