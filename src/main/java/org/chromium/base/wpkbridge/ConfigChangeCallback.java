/*
 * Forwards configuration changes to native code: given a Pair whose first element is a Message
 * with what equal to 1 and a String obj, it passes that string to
 * WPKStatsUtil.nativeOnConfigChanged, and it silently ignores any other shape or any exception.
 */
package org.chromium.base.wpkbridge;

import android.os.Message;
import android.util.Pair;
import android.webkit.ValueCallback;

final class ConfigChangeCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object messages) {
        Pair pair = (Pair) messages;
        try {
            Message source = (Message) pair.first;
            Object config = source.obj;
            if (source.what == 1 && (config instanceof String)) {
                WPKStatsUtil.nativeOnConfigChanged((String) config);
            }
        } catch (Exception e) {
        }
    }
}
