// Stand-in for the ANet network SDK: the statistics of one request.
package anet.channel.statist;

public class RequestStatistic {
    public String url = "";
    public String protocolType = "";
    public String host = "";
    public int statusCode;
}
