package lifecycle2;

/**
 * What the host app tells the shared modules about itself; found through ServiceLocator.
 */
public interface IApp {

    String getChannel();

    String getAppKey();

    String getAppId();

    String getSecret();

    String getRegion();

    String getEndpoint();

    String getDeviceType();
}
