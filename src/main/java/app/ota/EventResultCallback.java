package app.ota;

import me.ele.aiot.sensor.internal.event.command.EventResult;

/**
 * Callback that gets raw bytes through onData and an EventResult through onResult.
 */
public interface EventResultCallback {
    void onData(byte[] data);

    void onResult(EventResult result);

}
