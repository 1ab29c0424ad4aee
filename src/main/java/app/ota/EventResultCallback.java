package app.ota;

import me.ele.aiot.sensor.internal.event.command.EventResult;

/**
 * Callback that gets raw bytes through onSuccess and an EventResult through onFail.
 */
public interface EventResultCallback {
    void onSuccess(byte[] data);

    void onFail(EventResult result);

}
