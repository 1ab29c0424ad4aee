/*
 * Converts a result cast to t4_2 into a map from each key to a MemoryRangeHolder and hands that
 * map to the stored ValueCallback.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

import org.chromium.base.Callback;

final class ValueMapCallback implements Callback {

    final ValueCallback<Map<String, MemoryRangeHolder>> callback;

    ValueMapCallback(ValueCallback<Map<String, MemoryRangeHolder>> callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        org.chromium.android_webview.t4_2 snapshot = (org.chromium.android_webview.t4_2) result;
        Map<String, MemoryRangeHolder> hashMap = new HashMap<>();
        // Keys come from a, and each value pairs c[i] then b[i] at the same index, so b and c must
        // be at least as long as a. A repeated key keeps only its last pair.
        for (int i = 0; i < snapshot.a.length; ++i) {
            String key = snapshot.a[i];
            long used = snapshot.c[i];
            long limit = snapshot.b[i];
            hashMap.put(key, new MemoryRangeHolder(used, limit));
        }
        this.callback.onReceiveValue(hashMap);
    }

    // Wraps this callback and the given result into a Runnable.
    @Override
    public final Runnable a(Object result) {
        return org.chromium.base.t_2.a(this, result);
    }
}
