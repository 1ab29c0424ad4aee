package com.uc.media.glue;

import com.uc.webview.export.media.Settings;

/**
 * Exposes the media settings through the exported Settings interface, passing each key and default
 * straight through.
 */
final class SettingsAdapter implements Settings {
    final com.uc.media.Settings settings;

    @Override // com.uc.webview.export.media.Settings
    public final boolean get(String str, boolean z) {
        return this.settings.get(str, z);
    }

    @Override // com.uc.webview.export.media.Settings
    public final int get(String str, int i) {
        return this.settings.get(str, i);
    }

    @Override // com.uc.webview.export.media.Settings
    public final float get(String str, float f) {
        return this.settings.get(str, f);
    }

    @Override // com.uc.webview.export.media.Settings
    public final String get(String str, String str2) {
        return this.settings.get(str, str2);
    }

    SettingsAdapter(com.uc.media.Settings settings) {
        this.settings = settings;
    }
}
