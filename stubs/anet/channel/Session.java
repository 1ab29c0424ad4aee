// Stand-in for the ANet network SDK: a long-lived connection to a host.
package anet.channel;

public class Session {
    private final String ip;

    public Session(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
