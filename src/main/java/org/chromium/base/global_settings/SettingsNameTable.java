/*
 * Maps a core setting id to its name through SettingKeyIndex.names.
 */
package org.chromium.base.global_settings;

public abstract class SettingsNameTable {
    public static String getSettingName(int id) {
        assert id >= 0 && id < 281;
        return SettingKeyIndex.names[id];
    }
}
