// Stand-in for the ANet network SDK: the event of a finished request.
package anetwork.channel.aidl;

import anet.channel.statist.RequestStatistic;

public class DefaultFinishEvent {
    public RequestStatistic rs;
    private final int httpCode;
    private final String desc;

    public DefaultFinishEvent(int httpCode, String desc, RequestStatistic rs) {
        this.httpCode = httpCode;
        this.desc = desc;
        this.rs = rs;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getDesc() {
        return desc;
    }
}
