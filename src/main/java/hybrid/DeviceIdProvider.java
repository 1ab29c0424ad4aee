package hybrid;

/**
 * Supplies the device's advertising id (OAID) handed to pages.
 */
public interface DeviceIdProvider {

    String getOaid();
}
