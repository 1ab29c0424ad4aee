/*
 * Handles a Pair of request and reply Messages. When the request has what equal to 4 and carries a
 * Pair of a String and a HashMap, it unpacks them as a URL and parameters, and reads an integer
 * setting and a random value from 0 to 99. Whenever nothing throws, the reply's obj is cleared.
 * Any exception is rethrown as a RuntimeException, whereas ConfigChangeCallback swallows them.
 */
package org.chromium.base.wpkbridge;

import android.os.Message;
import android.util.Pair;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Random;

import org.chromium.base.global_settings.GlobalSettings2;

final class PairMessageCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object messages) {
        Pair pair = (Pair) messages;
        try {
            Pair<String, HashMap> originInfo;
            Message source = (Message) pair.first;
            Message target = (Message) pair.second;
            Object payload = source.obj;
            if (source.what == 4 && (payload instanceof Pair) && (((Pair) payload).first instanceof String) && (((Pair) payload).second instanceof HashMap)) {
                originInfo = (Pair<String, HashMap>) payload;
                String url = originInfo.first;
                HashMap params = originInfo.second;
                int requestIndex = GlobalSettings2.getIntSetting169();
                int ranValue = new Random().nextInt(100);
            }
            target.obj = null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
