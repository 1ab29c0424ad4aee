package impl;

import app.adapter.DeviceInfoAdapter;

/**
 * The app's device details for the hybrid core.
 */
public class DeviceInfoAdapterImpl implements DeviceInfoAdapter {
}
