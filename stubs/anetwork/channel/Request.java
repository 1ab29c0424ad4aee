// Stand-in for the ANet network SDK: a request handed to it (address, method, headers, body, timeouts).
package anetwork.channel;

import java.util.Map;

import anet.channel.request.BodyEntry;

public interface Request {

    String getUrlString();

    String getMethod();

    void setMethod(String method);

    /** Header names with their values, in the order added. */
    Map<String, String> getHeaders();

    void addHeader(String name, String value);

    BodyEntry getBodyEntry();

    boolean getFollowRedirects();

    void setFollowRedirects(boolean followRedirects);

    /** Milliseconds; 0 for the default. */
    int getConnectTimeout();

    /** Milliseconds; 0 for the default. */
    int getReadTimeout();

    int getRetryTime();
}
