/*
 * Subclasses must supply the IM version state, and every dynamic config lookup returns the
 * caller's default unless overridden.
 */
package me.ele.im.base;

import androidx.annotation.NonNull;

public abstract class EIMOnlineConfig implements iDynamicConfig {

    public abstract EIMAvailableState useIMVersion();

    @Override
    public <T> T getValue(String namespace, @NonNull String key, @NonNull T defaultValue) {
        return defaultValue;
    }
}
