/*
 * Receives a network response's status code and headers, its body in indexed chunks, and a final
 * finish event.
 */
package app.net;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.List;
import java.util.Map;

public interface NetworkCallback {

    void onResponseCode(int code, Map<String, List<String>> headers);

    void onData(int index, int size, ByteArray data);

    void onFinish(DefaultFinishEvent event);

}
