/*
 * Carries the reply to sending an auth code: the checksum flag, the first two payload bytes, and
 * the status mapped to an EventResult. ShortEventParser builds it for SEND_AUTH_CODE without
 * checking the status byte first.
 */
package sensor.event;

import me.ele.aiot.sensor.internal.event.command.EventResult;

public class SendAuthEvent implements ShortEventParser {

    private boolean dataValid;
    private byte[] authCode;
    private EventResult result;

    public SendAuthEvent(boolean dataValid, byte[] authCode, byte[] code) {
        this.dataValid = dataValid;
        this.authCode = authCode;
        this.result = EventResult.fromCode(code);
    }

    public EventResult getResult() {
        return result;
    }

    public byte[] getAuthCode() {
        return authCode;
    }

    @Override
    public String toString() {
        return "SendAuthEvent{" +
                "dataValid=" + dataValid +
                ", authCode=" + authCode +
                ", result=" + result +
                '}';
    }
}
