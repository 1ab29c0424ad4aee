package settings;

/**
 * What the hybrid web core starts with: the app's identity and the core download switches.
 */
public class UcInitParams {

    public String deviceId;
    public String subscriberId;
    public String channelId;
    public String appKey;
    public String appVersion;
    public String panelUrl;
    public boolean open4GDownload;
    public boolean open5GDownload;
    public String[] extraParams = new String[0];
}
