/*
 * Implements Settings by looking each key up through e_2 in org.chromium.base.global_settings.
 * Only the String getter uses its second argument, returned when the lookup is null or empty.
 */
package com.uc.media;

import android.text.TextUtils;

final class SettingsAdapter implements Settings {
    SettingsAdapter() {
    }

    @Override
    public final boolean get(String key, boolean meta) {
        return org.chromium.base.global_settings.e_2.a(key);
    }

    @Override
    public final int get(String key, int meta) {
        return org.chromium.base.global_settings.e_2.c(key);
    }

    @Override
    public final float get(String key, float meta) {
        return org.chromium.base.global_settings.e_2.b(key);
    }

    @Override
    public final String get(String key, String meta) {
        String rv = org.chromium.base.global_settings.e_2.d(key);
        if (TextUtils.isEmpty(rv)) {
            return meta;
        }
        return rv;
    }
}
