// Stand-in for the MTOP SDK's network timing of a call (Taobao mtop, not served by a registry).
package mtopsdk.network.domain;

public class NetworkStats {
    public long processTime;
    public long sendWaitTime;
    public long oneWayTime_ANet;
    public long dataSpeed;
    public String ip_port;
    public int retryTimes;
    public long recvSize;
    public String connectionType;
    public long firstDataTime;
    public long serverRT;
    public long recDataTime;
}
