// Stand-in for the ANet network SDK: the hosts of its strategy dispatch server, which the stand-in never calls.
package anet.channel.strategy.dispatch;

public final class DispatchConstants {
    public static String[][] AMDC_SERVER_FIX_IPV6 = new String[0][];
    private static volatile String[] serverDomains = new String[0];
    private static volatile String[][] serverFixIps = new String[0][];

    private DispatchConstants() {
    }

    public static void setAmdcServerDomain(String[] domains) {
        serverDomains = domains;
    }

    public static void setAmdcServerFixIp(String[][] ips) {
        serverFixIps = ips;
    }
}
