// Stand-in for the ANet network SDK: the statistics of one finished request.
package anetwork.channel.statist;

public class StatisticData {
    public String host = "";
    public int resultCode;
    public String connectionType = "";
    public boolean isRequestSuccess;
    public long totalSize;
    public long firstDataTime;
    public double oneWayTime_ANet;
    public double rtt = -1;
    public double dnsTime = -1;
    public String ip_port = "";
    public double recDataTime;
    public long processTime;
    public long sendBeforeTime;
}
