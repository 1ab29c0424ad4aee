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
            Object obj = source.obj;
            if (source.what == 1 && (obj instanceof String)) {
                WPKStatsUtil.nativeOnConfigChanged((String) obj);
            }
        } catch (Exception e) {
        }
    }
}
