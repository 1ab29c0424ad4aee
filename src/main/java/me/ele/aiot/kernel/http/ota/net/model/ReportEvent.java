package me.ele.aiot.kernel.http.ota.net.model;

/**
 * Answer to a device event report. The outer code is the gateway's, the result's code the
 * service's: 200 accepted, 208 stop reporting events.
 */
public class ReportEvent {
    private int code;
    private Result result;

    public int getCode() {
        return code;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
