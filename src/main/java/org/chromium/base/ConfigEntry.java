/*
 * Pairs an enabled flag, true on construction, with a string value.
 */
package org.chromium.base;

final class ConfigEntry {
    public boolean enabled;

    public String value = "";

    private ConfigEntry() {
        this.enabled = true;
    }
}
