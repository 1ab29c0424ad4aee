package voicespi;

/**
 * Account and workspace of the speech engine, as handed to IHBVoiceConfigSpi.applyConfig.
 */
public class VoiceEngineConfig {
    public String appKey;
    public String token;
    public String url;
    public int serviceMode;
    public String deviceId;
    public String workspace;
}
