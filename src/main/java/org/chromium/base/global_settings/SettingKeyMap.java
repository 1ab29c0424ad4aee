/*
 * Creates one SettingKeyIndexMap when the class initializes and returns that same instance on
 * every call.
 */
package org.chromium.base.global_settings;

import java.util.Map;

abstract class SettingKeyMap {
    private static final Map keyIndexMap = new SettingKeyIndexMap();

    static Map getKeyIndexMap() {
        return keyIndexMap;
    }
}
