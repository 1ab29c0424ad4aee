/*
 * Implements the export-package Settings interface over com.uc.media.Settings with four overloads,
 * for boolean, int, float and String. Each passes its key and default unchanged and returns the
 * wrapped result.
 */
package com.uc.media.glue;

import com.uc.webview.export.media.Settings;

final class SettingsAdapter implements Settings {
    final com.uc.media.Settings settings;

    @Override // com.uc.webview.export.media.Settings
    public final boolean get(String key, boolean defaultValue) {
        return this.settings.get(key, defaultValue);
    }

    @Override // com.uc.webview.export.media.Settings
    public final int get(String key, int defaultValue) {
        return this.settings.get(key, defaultValue);
    }

    @Override // com.uc.webview.export.media.Settings
    public final float get(String key, float defaultValue) {
        return this.settings.get(key, defaultValue);
    }

    @Override // com.uc.webview.export.media.Settings
    public final String get(String key, String defaultValue) {
        return this.settings.get(key, defaultValue);
    }

    /**
     * GlueMediaPlayerFactory.initFactory builds one of these around the settings it receives.
     */
    SettingsAdapter(com.uc.media.Settings settings) {
        this.settings = settings;
    }
}
