/*
 * Receives a text message on success or an EventResult on failure.
 */
package app.ota;

import me.ele.aiot.sensor.internal.event.command.EventResult;

public interface EventResponseListener {
    void onSuccess(String message);

    void onFail(EventResult result);
}
