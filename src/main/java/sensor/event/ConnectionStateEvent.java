/*
 * Records a connection state together with the time it was created; Gson serializes the two values
 * under the JSON keys eventAt and connected.
 */
package sensor.event;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.google.gson.annotations.SerializedName;

import util.Clock;

public class ConnectionStateEvent implements Event {

    /**
     * Static and transient, so Gson leaves it out of the JSON.
     */
    private static transient ISurgeon $surgeonFlag;

    @SerializedName("eventAt")
    private long timestamp;

    @SerializedName("connected")
    private boolean connected;

    /**
     * Private, so only the nested subclasses can build instances. Each of the three passes false,
     * and timestamp takes Clock.now() at that moment.
     */
    private ConnectionStateEvent(boolean connected) {
        this.timestamp = Clock.now();
        this.connected = connected;
    }

    public static class ConnectionStateEventDefault extends ConnectionStateEvent {
        public ConnectionStateEventDefault() {
            super(false);
        }
    }

    public static class ConnectionStateEventAlt extends ConnectionStateEvent {
        public ConnectionStateEventAlt() {
            super(false);
        }
    }

    public static class ConnectionStateEventProtected extends ConnectionStateEvent {
        protected ConnectionStateEventProtected() {
            super(false);
        }
    }
}
