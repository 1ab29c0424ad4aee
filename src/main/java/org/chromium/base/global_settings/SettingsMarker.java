/*
 * Declares an empty interface with no methods or constants.
 */
package org.chromium.base.global_settings;

public interface SettingsMarker {
}
