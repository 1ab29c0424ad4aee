package voicespi;

/**
 * Configures the speech engine of the announcement service and tells whether sound is on.
 */
public interface IHBVoiceConfigSpi {
    void applyConfig(VoiceEngineConfig config);

    boolean isEnabled();
}
