/*
 * Reads boolean key from the fixed hb_camera_component_config section through ConfigReader,
 * passing def along.
 */
package app.util10;

import config.ConfigReader;

public class CameraConfig {

    public static boolean getBoolean(String key, boolean def) {
        return ConfigReader.getBoolean("hb_camera_component_config", key, def);
    }
}
