package app.adapter;

/**
 * Device details the hybrid core may ask the app for.
 */
public interface DeviceInfoAdapter {
}
