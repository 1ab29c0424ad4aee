package lifecycle2;

/**
 * The host app's identity, as the framework reads it through AppProvider.
 */
public interface IApp {

    String getAppId();

    String getAppKey();

    String getSecret();

    String getRegion();

    String getEndpoint();

    String getDeviceType();

    String getChannel();
}
